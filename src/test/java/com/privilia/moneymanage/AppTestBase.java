package com.privilia.moneymanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import compoment.add_compoment;
import compoment.count_compoment;
import compoment.input_list_compoment;
import compoment.paycount_compoment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for the tests: starts the app as the launcher does, builds each activity
 * from the intent the app started, and idles the main looper until Http_post's answers arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String PASSWORD = "secret1";
    /** The account of the test, made by user(). */
    String id;

    @Before
    public void newProcess() {
        // Statics outlive a test under Robolectric; a new process starts with these as declared.
        Common_Function.select_bookid = "";
        Common_Function.global_page = "";
        Common_Function.global_export_format = "CSV";
        count_compoment.global_select_year = 0;
        count_compoment.global_select_mode = 2;
        count_compoment.global_select_type = 0;
        paycount_compoment.start_time = "";
        paycount_compoment.end_time = "";
        add_compoment.isOut = true;
        input_list_compoment.sortby_no_time = "no";
    }

    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, as the host would.
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits for the requests the launch itself started, such as a sign-in with saved
        // credentials.
        answered();
        return main;
    }

    /** A new account on the stand-in, made through the app's Http_post. */
    static String account() {
        // nanoTime keeps ids unique across tests that share one server.
        String id = "u" + System.nanoTime();
        Http_post.post_CreateAccount(new String[]{id, PASSWORD}, new Handler());
        answered();
        return id;
    }

    static IndexActivity signIn(MainActivity main, String id, String password) {
        ((EditText) main.findViewById(R.id.account_edit)).setText(id);
        ((EditText) main.findViewById(R.id.password_edit)).setText(password);
        click(main, R.string.label_login);
        return next(IndexActivity.class);
    }

    /** Launches the app, makes an account and signs in with it. */
    IndexActivity user() {
        MainActivity main = launch();
        id = account();
        return signIn(main, id, PASSWORD);
    }

    /** The host brings an activity back to the front. */
    static void resume(Activity activity) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        answered();
    }

    /** A category of the chosen book, added through the app's Http_post; its classno. */
    static String category(String title, String inout) {
        Http_post.post_AddClass(new String[]{Common_Function.select_bookid, "2", title, inout, "1"}, new Handler());
        answered();
        // classno and classtitle are read as parallel lists. lastIndexOf takes the last entry with
        // this title.
        return Http_post.classno.get(Http_post.classtitle.lastIndexOf(title));
    }

    /** A record of the chosen book, added through the app's Http_post; time is yyyyMMddHHmm. */
    static void pay(String classno, String money, String message, String time, String inout) {
        Http_post.post_Pay(new String[]{Common_Function.select_bookid, money, message, classno, time, inout, Http_post.userno}, new Handler());
        answered();
    }

    /** Statistics of one side: the count tab, then its type picker, expense, OK. */
    static void expenseStatistics(IndexActivity index) {
        click(index, R.string.text_index_count);
        click(view(R.id.constraintLayout9a));
        click(index, R.string.text_index_out);
        click(index, R.string.label_ok);
    }

    /** Idles the main looper until no request is under way (the loading layer is gone). */
    static void answered() {
        // The budget is 15 s. The sleep between idles gives answers that come from outside the
        // main looper time to be posted.
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // is_reading_view is read as the loading layer being up; false means no request is
            // pending.
            if (!Common_Function.is_reading_view) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no answer from the ledger API stand-in");
    }

    /** Clicks the control that shows the text (or holds the view that shows it), as a person would. */
    static void click(Activity activity, int text) {
        click(activity, activity.getString(text));
    }

    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        answered();
    }

    static void click(View view) {
        view.performClick();
        answered();
    }

    static View find(View view, String text) {
        // Only shown views match, so text on hidden layers or pages is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so of two equal texts the one drawn on top is
            // found.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View view(int id) {
        return Common_Function.global_activity.findViewById(id);
    }

    static void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return Common_Function.global_activity.getString(id);
    }

    /** The rows a list shows, laid out as on a tall screen. */
    static List<View> rows(int listId) {
        RecyclerView list = (RecyclerView) view(listId);
        // A fixed 1080 by 6000 size lets the RecyclerView lay out all rows; rows past the height
        // would not become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Builds the activity that the app started last, as the host would. */
    static <T extends Activity> T next(Class<T> type) {
        // Idles first so that an activity start posted to the looper is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If the app started no activity, intent is null and this throws; a different activity
        // fails the assertion.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        answered();
        return activity;
    }
}
