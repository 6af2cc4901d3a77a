/*
 * Checks the book list layer that opens from IndexActivity's book name, and EditBookActivity,
 * which opens from a book row. Helpers read the list rows under data_ll: titles from name2_label
 * and owner lines from name2_label3. Share ids and second accounts are set up by calling Http_post
 * directly, and the screens are then driven by clicks. Every request is awaited with answered()
 * before a result is read.
 */
package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Jobs 10 and 11: books, and editing a book. */
public class BookTest extends AppTestBase {

    /** Signs in through the app's Http_post, and makes a share id for the book at that index. */
    static String share(String id, int book) throws Exception {
        // Logging in first makes Http_post.bookid hold this account's books, so the index picks
        // among them.
        Http_post.post_Login(new String[]{id, PASSWORD}, new Handler());
        answered();
        String[] answer = new String[1];
        // The handler runs on the main looper, so answered() idles until it has stored the reply.
        // msg.obj is a String[] whose element 1 is the JSON body; optString gives "" if it has no
        // shareid.
        Http_post.post_ShareBook(new String[]{Http_post.bookid.get(book)}, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = ((String[]) msg.obj)[1];
            }
        });
        answered();
        return new JSONObject(answer[0]).optString("shareid");
    }

    static List<View> books() {
        // Each child of data_ll is one book row, whose tag is the book id, in the order shown.
        ViewGroup list = (ViewGroup) view(R.id.data_ll);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : books()) titles.add(text(row, R.id.name2_label));
        return titles;
    }

    static View sharedBy(String owner) {
        for (View row : books()) {
            // A joined book's owner line is text_book_my, a full-width colon and the owner's
            // account, so this finds the row of a book shared by that account, or null.
            if (text(row, R.id.name2_label3).equals(string(R.string.text_book_my) + "：" + owner)) return row;
        }
        return null;
    }

    /** From the book list: the new-book layer, create or join, the name or share id, OK. */
    static void addBook(int choice, String text) {
        // textView10 opens the new-book layer, and choice is new_cl (create) or add_cl (join). The
        // text goes into the form's textView5, and imageView7 confirms.
        click(view(R.id.textView10));
        click(view(choice));
        View form = view(R.id.content_rl);
        ((EditText) form.findViewById(R.id.textView5)).setText(text);
        click(form.findViewById(R.id.imageView7));
    }

    @Test
    public void createJoinChooseDeleteAndLeaveBooks() throws Exception {
        MainActivity main = launch();
        String owner = account();
        // The owner's default book, index 0, is shared, then a second account signs in on the
        // screen.
        String shareid = share(owner, 0);
        String partner = account();
        IndexActivity index = signIn(main, partner, PASSWORD);
        click(index.findViewById(R.id.textView31));
        assertEquals(List.of("My book"), titles());

        addBook(R.id.new_cl, "Trip");
        assertEquals(string(R.string.text_book_create_toast_success), toast());
        addBook(R.id.add_cl, shareid);
        assertEquals(string(R.string.text_book_add_toast_success), toast());
        // The list holds the partner's own book, Trip and the joined book.
        assertEquals(3, titles().size());
        View shared = sharedBy(owner);

        click(shared);
        click(view(R.id.button7));
        // Choosing the joined row sets select_bookid to that row's tag. The shown name is still
        // "My book" because the owner's default book has the same name.
        assertEquals(shared.getTag(), Common_Function.select_bookid);
        assertEquals("My book", index.global_bookname_text.getText().toString());

        click(index.findViewById(R.id.textView31));
        click(books().get(titles().indexOf("Trip")).findViewById(R.id.delete2_imageview));
        // After Trip is deleted, the partner's own book and the owner's book both read "My book".
        assertEquals(List.of("My book", "My book"), titles());
        click(sharedBy(owner).findViewById(R.id.delete2_imageview));
        assertEquals(List.of("My book"), titles());
        // Leaving the chosen shared book moves the choice to the one book left, which is marked as
        // the user's own.
        assertEquals(books().get(0).getTag(), Common_Function.select_bookid);
        assertEquals(string(R.string.text_book_own), text(books().get(0), R.id.name2_label3));
    }

    @Test
    public void editABookThatIsNotTheChosenOne() throws Exception {
        MainActivity main = launch();
        // The partner account is made first. The owner then creates Trip, which is index 1 after
        // the default book, shares it, and the partner joins it.
        String partner = account();
        String owner = account();
        Http_post.post_Login(new String[]{owner, PASSWORD}, new Handler());
        answered();
        Http_post.post_CreateBook(new String[]{"Trip", Http_post.userno}, new Handler());
        answered();
        String shareid = share(owner, 1);
        Http_post.post_Login(new String[]{partner, PASSWORD}, new Handler());
        answered();
        Http_post.post_JoinBook(new String[]{shareid, Http_post.userno}, new Handler());
        answered();

        IndexActivity index = signIn(main, owner, PASSWORD);
        click(index.findViewById(R.id.textView31));
        click(books().get(titles().indexOf("Trip")).findViewById(R.id.edit2_imageview));
        EditBookActivity edit = next(EditBookActivity.class);
        assertEquals("Trip", text(edit.getWindow().getDecorView(), R.id.textView5));
        assertEquals(shareid, text(edit.getWindow().getDecorView(), R.id.textView5a));
        // EditBookActivity reuses the data_ll id for its member list, and the partner is its first
        // row.
        View partnerRow = ((ViewGroup) view(R.id.data_ll)).getChildAt(0);
        assertEquals(partner, text(partnerRow, R.id.name2_label3));

        type(R.id.textView5, "Holiday");
        click(edit, R.string.label_save);
        assertEquals(string(R.string.code_01), toast());
        assertTrue(Http_post.booktitle.contains("Holiday"));

        // Refresh must give a share id different from the old one. Share then starts an
        // ACTION_SEND whose text ends with the new id.
        click(edit, R.string.label_refresh);
        String newShareid = text(edit.getWindow().getDecorView(), R.id.textView5a);
        assertNotEquals(shareid, newShareid);
        assertEquals(string(R.string.text_book_edit_share_success), toast());
        click(edit, R.string.label_share);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(string(R.string.text_book_share_share) + newShareid));

        // Removing the partner returns code_01, and the first member row then shows
        // text_common_Null.
        click(partnerRow.findViewById(R.id.delete2_imageview));
        assertEquals(string(R.string.code_01), toast());
        assertEquals(string(R.string.text_common_Null), text(((ViewGroup) view(R.id.data_ll)).getChildAt(0), R.id.name2_label3));
    }

    @Test
    public void bookRefusals() throws Exception {
        MainActivity main = launch();
        String owner = account();
        String shareid = share(owner, 0);
        IndexActivity index = signIn(main, owner, PASSWORD);
        click(index.findViewById(R.id.textView31));
        // An empty name gives text_book_new_toast_null; an unknown share id gives code_05; joining
        // the owner's own shared book gives code_06.
        addBook(R.id.new_cl, "");
        assertEquals(string(R.string.text_book_new_toast_null), toast());
        click(view(R.id.cancel_imageview));
        addBook(R.id.add_cl, "nosuchid");
        assertEquals(string(R.string.code_05), toast());
        ((EditText) view(R.id.content_rl).findViewById(R.id.textView5)).setText(shareid);
        click(view(R.id.content_rl).findViewById(R.id.imageView7));
        assertEquals(string(R.string.code_06), toast());
        click(view(R.id.cancel_imageview));

        // Deleting the only book is refused with text_book_last_delete, and the list stays
        // unchanged.
        click(books().get(0).findViewById(R.id.delete2_imageview));
        assertEquals(string(R.string.text_book_last_delete), toast());
        assertEquals(List.of("My book"), titles());

        // Trip is made behind the screen, so refresh_book_table must redraw the list before its
        // row (index 1) can be clicked. Only book 0 was shared, so sharing Trip asks for a share
        // id first.
        Http_post.post_CreateBook(new String[]{"Trip", Http_post.userno}, new Handler());
        answered();
        compoment.book_compoment.refresh_book_table();
        click(books().get(1).findViewById(R.id.edit2_imageview));
        EditBookActivity edit = next(EditBookActivity.class);
        click(edit, R.string.label_share);
        assertEquals(string(R.string.text_book_share_first), toast());
    }

    @Test
    public void theBookIsNotChangedWhileViewingOrEditingRecordsOrInSettings() {
        IndexActivity index = user();
        String food = category("Food", "out");
        pay(food, "30", "lunch", Common_Function.getYYYYMMdd() + "0800", "out");
        click(index, R.string.text_index_out);
        // While a record is being edited or settings are open, the book name refuses with
        // text_book_edit_not_change.
        click(RecordTest.edit(rows(R.id.recycle_list).get(0)));
        click(index.findViewById(R.id.textView31));
        assertEquals(string(R.string.text_book_edit_not_change), toast());
        click(index, R.string.text_index_set);
        click(index.findViewById(R.id.textView31));
        assertEquals(string(R.string.text_book_edit_not_change), toast());
        expenseStatistics(index);
        // Opening the first category's records from statistics refuses with
        // text_book_view_not_change, and no book list opens, so button7 is absent.
        click(rows(R.id.constraintLayout8).get(0));
        click(index.findViewById(R.id.textView31));
        assertEquals(string(R.string.text_book_view_not_change), toast());
        assertNull(view(R.id.button7));
    }
}
