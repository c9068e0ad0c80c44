/*
 * Tests the intro pager and the terms screen that follows it. The first two clicks on next move
 * the pager from page 0 to 1 to 2 without starting anything. A third click on the last page starts
 * the terms screen and finishes the pager. Agreeing to the terms then starts the login screen and
 * finishes the terms screen.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvevio.softlink.app.arenaone.Landing.Login.LoginActivity;
import belvevio.softlink.app.arenaone.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void nextWalksThreePagesThenTheTermsLeadToLogin() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ViewPager pager = landing.findViewById(R.id.landing_viewpager);

        landing.findViewById(R.id.next).performClick();
        // Runs pending main-thread work so that the page change has taken effect before the
        // current page is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        landing.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // No screen has been started while the pager is on its last page.
        assertNull(shadowOf(landing).getNextStartedActivity());

        landing.findViewById(R.id.next).performClick();
        Intent terms = shadowOf(landing).getNextStartedActivity();
        assertEquals(FirstAgreeActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(landing.isFinishing());

        FirstAgreeActivity agree = Robolectric.buildActivity(FirstAgreeActivity.class, terms).setup().get();
        agree.findViewById(R.id.agree).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agree.isFinishing());
    }
}
