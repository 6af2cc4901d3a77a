/*
 * Tests the income and expense record lists, the new-record form, and editing and deleting from
 * both a list and a category's statistics. Categories and records are made through Http_post by
 * AppTestBase's category() and pay(). The lists are then read through rows(), which lays out the
 * RecyclerView so that every row exists. shown() turns each row into one comparable string.
 */
package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 6 to 8: record lists, adding a record, editing and deleting records. */
public class RecordTest extends AppTestBase {

    /** What each row of a record list shows: title or note, amount, time. */
    static List<String> shown(int listId) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(listId)) {
            // A list with no records shows a single TextView placeholder instead of record rows. A
            // record row shows its note, or the category title when the note is empty.
            shown.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : text(row, R.id.textView5) + " " + text(row, R.id.textView37) + " " + text(row, R.id.textView36));
        }
        return shown;
    }

    /** A record row's edit area and delete icon (the adapter gives them the row's position as id). */
    static View edit(View row) {
        return ((ViewGroup) row).getChildAt(0);
    }

    static View delete(View row) {
        return ((ViewGroup) row).getChildAt(1);
    }

    @Test
    public void recordListsByEntryAndByTime() {
        IndexActivity index = user();
        // Before any record, the list shows only the text_common_Null placeholder.
        assertEquals(List.of(string(R.string.text_common_Null)), shown(R.id.recycle_list));
        String food = category("Food", "out");
        String salary = category("Salary", "in");
        pay(food, "30", "lunch", "202601021200", "out");
        pay(food, "12", "", "202512311800", "out");
        pay(salary, "1000", "", "202601050900", "in");

        click(index, R.string.text_index_out);
        // The default order puts the newest entry first: the 12 entered after lunch comes first,
        // and its empty note shows "Food".
        assertEquals(List.of("Food 12 $ 2025/12/31  18:00", "lunch 30 $ 2026/01/02  12:00"), shown(R.id.recycle_list));
        click(index, R.string.text_input_list_sortorder);
        assertEquals(string(R.string.text_input_list_sorttime), text(index.getWindow().getDecorView(), R.id.textView38));
        // After the sort toggle, rows go by record time, latest first: lunch on 2026/01/02 comes
        // before the one on 2025/12/31.
        assertEquals(List.of("lunch 30 $ 2026/01/02  12:00", "Food 12 $ 2025/12/31  18:00"), shown(R.id.recycle_list));
        click(index, R.string.text_index_in);
        assertEquals(List.of("Salary 1000 $ 2026/01/05  09:00"), shown(R.id.recycle_list));
    }

    @Test
    public void addARecordWithCategoryDateTimeAndNote() {
        IndexActivity index = user();
        category("Food", "out");
        click(view(R.id.textView41));
        type(R.id.money_edit, "45.5");
        click(view(R.id.edit_cl));
        click(index, "Food");
        click(view(R.id.constraintLayout7));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December, shown as 2025/12/24. Time 9:05 shows
        // as 09:05.
        date.updateDate(2025, 11, 24);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(view(R.id.constraintLayout7d));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        type(R.id.tip_deit, "gift \"A\"");
        click(index, R.string.label_ok);
        assertEquals(string(R.string.code_01), toast());
        assertEquals(List.of("gift \"A\" 45.5 $ 2025/12/24  09:05"), shown(R.id.recycle_list));
    }

    @Test
    public void editAndDeleteFromTheListAndFromCategoryStatistics() {
        IndexActivity index = user();
        String food = category("Food", "out");
        String today = Common_Function.getYYYYMMdd();
        String shownToday = today.substring(0, 4) + "/" + today.substring(4, 6) + "/" + today.substring(6);
        // Three expenses are added today at 08:00, 09:00 and 10:00. Newest entry comes first, so
        // rows are tea, taxi, lunch, and row 2 is lunch at 30.
        pay(food, "30", "lunch", today + "0800", "out");
        pay(food, "20", "taxi", today + "0900", "out");
        pay(food, "5", "tea", today + "1000", "out");
        click(index, R.string.text_index_out);

        click(edit(rows(R.id.recycle_list).get(2)));
        assertEquals("30", text(index.getWindow().getDecorView(), R.id.money_edit));
        type(R.id.money_edit, "35");
        click(index, R.string.label_ok);
        assertEquals("lunch 35 $ " + shownToday + "  08:00", shown(R.id.recycle_list).get(2));
        // Deleting row 1 removes taxi and leaves tea and lunch.
        click(delete(rows(R.id.recycle_list).get(1)));
        assertEquals(List.of("tea 5 $ " + shownToday + "  10:00", "lunch 35 $ " + shownToday + "  08:00"), shown(R.id.recycle_list));

        expenseStatistics(index);
        // The first statistics row is the Food category; its bg_cl opens that category's records
        // in the same list, with total 35 + 5 = 40.
        click(rows(R.id.constraintLayout8).get(0).findViewById(R.id.bg_cl));
        assertEquals("40 $", text(index.getWindow().getDecorView(), R.id.textView46));
        click(edit(rows(R.id.constraintLayout8).get(0)));
        type(R.id.money_edit, "6");
        click(index, R.string.label_ok);
        // Row 0 is tea, so changing 5 to 6 gives 35 + 6 = 41. Deleting row 1 (lunch) leaves tea
        // alone at 6.
        assertEquals("41 $", text(index.getWindow().getDecorView(), R.id.textView46));
        click(delete(rows(R.id.constraintLayout8).get(1)));
        assertEquals(List.of("tea 6 $ " + shownToday + "  10:00"), shown(R.id.constraintLayout8));
        assertEquals("6 $", text(index.getWindow().getDecorView(), R.id.textView46));
    }

    @Test
    public void aRecordNeedsAnAmountAndACategory() {
        IndexActivity index = user();
        category("Food", "out");
        click(view(R.id.textView41));
        // With no amount, OK gives text_input_money_toast. With an amount but no category, it
        // gives text_input_class_toast and the input page stays open.
        click(index, R.string.label_ok);
        assertEquals(string(R.string.text_input_money_toast), toast());
        type(R.id.money_edit, "10");
        click(index, R.string.label_ok);
        assertEquals(string(R.string.text_input_class_toast), toast());
        assertTrue(Common_Function.global_page.equals("input_compoment"));
    }
}
