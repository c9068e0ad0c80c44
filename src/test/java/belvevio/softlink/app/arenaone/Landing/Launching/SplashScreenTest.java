/*
 * Tests where the splash screen leads after its delay. Robolectric's main looper stays paused, so
 * time moves only through idleFor. A saved login goes to Home after 2000 ms, with the AppHelper
 * statics filled from the saved values. With no saved login, the splash opens the login screen as
 * a new, cleared task and saves nothing.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.Landing.Login.LoginActivity;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void aSavedUserGoesHomeAfterTwoSeconds() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // At 1900 ms nothing has started. The next 100 ms reach the 2000 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("7", AppHelper.userKey);
        assertEquals("Asha", AppHelper.userName);
        assertEquals("9876543210", AppHelper.userMobile);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aNewUserGoesToTheLoginInAFreshTask() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags and comparing to the mask checks that both are set, whatever
        // other flags the intent carries.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, next.getFlags() & task);
        // Only one screen is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // Nothing is saved under "nameKey" in the "mypref" preferences for a user who has not
        // logged in.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).contains("nameKey"));
    }
}
