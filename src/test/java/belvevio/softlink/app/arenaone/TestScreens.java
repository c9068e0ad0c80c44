package belvevio.softlink.app.arenaone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen: press a labelled view, follow to the screen it opens. */
public final class TestScreens {

    private TestScreens() {
    }

    /**
     * Waits (running the main looper) until the activity has started the screen, and returns its
     * intent; other starts on the way (a permission request) are passed over.
     */
    public static Intent awaitStarted(Activity activity, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the shown view whose text is the label (a button bound in the layout's onClick). */
    public static void click(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no view labelled " + label, view);
        view.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
