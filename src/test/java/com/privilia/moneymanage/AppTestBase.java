package com.privilia.moneymanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part for the tests: starts the app as the launcher does, builds each activity
 * from the intent the app started, and idles the main looper until Http_post's answers arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void newProcess() {
        // Statics outlive a test under Robolectric; a new process starts with these empty.
        Common_Function.select_bookid = "";
        Common_Function.global_page = "";
    }

    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        answered();
        return main;
    }

    /** Idles the main looper until no request is under way (the loading layer is gone). */
    static void answered() {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (!Common_Function.is_reading_view) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no answer from the ledger API stand-in");
    }

    /** Clicks the control that shows the text (or holds the view that shows it), as a person would. */
    static void click(Activity activity, int text) {
        View view = find(activity.getWindow().getDecorView(), activity.getString(text));
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        answered();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Builds the activity that the app started last, as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        answered();
        return activity;
    }
}
