/*
 * Tests the category editor that opens from a new record's category picker. EditTypeActivity keeps
 * its list of categories in the static type_edit_compoment.dataType_ll. Its static pager shows
 * that list on page 0 and the add and edit form edit_page2 on page 1. The first test edits a
 * category and then returns to IndexActivity to check that a hidden category no longer shows in
 * the picker.
 */
package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import compoment.type_edit_compoment;
import compoment.type_select_compoment;

import org.junit.Test;

/** Job 9: categories. */
public class CategoryTest extends AppTestBase {

    /** From a new record's category picker, its edit row opens EditTypeActivity. */
    static EditTypeActivity openCategories(IndexActivity index) {
        // textView41 opens the new-record input, and edit_cl opens its category picker, whose edit
        // entry starts EditTypeActivity.
        click(view(R.id.textView41));
        click(view(R.id.edit_cl));
        click(index, R.string.text_pop_out_edit);
        return next(EditTypeActivity.class);
    }

    static View row(int i) {
        return type_edit_compoment.dataType_ll.getChildAt(i);
    }

    @Test
    public void addEditAndHideACategory() {
        IndexActivity index = user();
        EditTypeActivity edit = openCategories(index);
        assertFalse(type_select_compoment.is_type_select_compoment);
        assertEquals(string(R.string.text_pop_out_edit), text(edit.getWindow().getDecorView(), R.id.title_label2));
        // A new account has no categories, so the list starts empty.
        assertEquals(0, type_edit_compoment.dataType_ll.getChildCount());

        click(edit, R.string.text_pop_add_edit);
        assertEquals(1, EditTypeActivity.edit_main_pager.getCurrentItem());
        EditTypeActivity.edit_page2.title_text.setText("Books");
        // class3 picks the icon the row then shows, drawable out3. Saving returns the pager to
        // page 0.
        click(EditTypeActivity.edit_page2.findViewById(R.id.class3));
        click(EditTypeActivity.edit_page2.ok_img);
        assertEquals(0, EditTypeActivity.edit_main_pager.getCurrentItem());
        assertEquals("Books", text(row(0), R.id.textView5));
        assertEquals(R.drawable.out3, shadowOf(((ImageView) row(0).findViewById(R.id.imageView4)).getDrawable()).getCreatedFromResId());

        click(row(0).findViewById(R.id.edit_img));
        assertEquals("Books", EditTypeActivity.edit_page2.title_text.getText().toString());
        EditTypeActivity.edit_page2.title_text.setText("Novels");
        System.setProperty("ledger.api", "http://127.0.0.1:9");
        click(EditTypeActivity.edit_page2.ok_img);
        System.setProperty("ledger.api", "http://127.0.0.1:" + System.getProperty("ledger.port"));
        assertEquals(string(R.string.code_100), toast());
        click(EditTypeActivity.edit_page2.ok_img);
        assertEquals("Novels", text(row(0), R.id.textView5));
        assertEquals(R.drawable.eye_open, eye());

        // Each click on the eye toggles it, open to closed and back; the third click leaves the
        // category hidden.
        click(row(0).findViewById(R.id.eye_img));
        assertEquals(R.drawable.eye_closed, eye());
        click(row(0).findViewById(R.id.eye_img));
        assertEquals(R.drawable.eye_open, eye());
        click(row(0).findViewById(R.id.eye_img));
        // Back on IndexActivity, the picker must hide "Novels" but still offer the edit entry.
        edit.finish();
        resume(index);
        click(view(R.id.edit_cl));
        assertNull(find(index.getWindow().getDecorView(), "Novels"));
        assertNotNull(find(index.getWindow().getDecorView(), string(R.string.text_pop_out_edit)));
        ViewGroup picker = (ViewGroup) view(R.id.data_ll);
        // Clicking the picker's last row must leave the select flag off and the picker list gone.
        click(picker.getChildAt(picker.getChildCount() - 1));
        assertFalse(type_select_compoment.is_type_select_compoment);
        assertNull(view(R.id.data_ll));
    }

    /** The picture the first row's eye shows. */
    static int eye() {
        // Reads which drawable resource the eye was set from, through its shadow.
        return shadowOf(((ImageView) row(0).findViewById(R.id.eye_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCategoryNeedsATitle() {
        EditTypeActivity edit = openCategories(user());
        click(edit, R.string.text_pop_add_edit);
        // Saving with no title gives text_pop_type_input, and no row is added.
        click(EditTypeActivity.edit_page2.ok_img);
        assertEquals(string(R.string.text_pop_type_input), toast());
        assertEquals(0, ((ViewGroup) type_edit_compoment.dataType_ll).getChildCount());
    }
}
