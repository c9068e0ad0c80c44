/*
 * Robolectric tests for the call icon on the coming-soon screen. A tap first raises a CALL_PHONE
 * permission request, and only the permission result decides whether an ACTION_CALL intent is
 * started. Both tests pass the result to onRequestPermissionsResult by hand with request code 1
 * and read the started intents from the activity's shadow.
 */
package belvevio.softlink.app.arenaone.Landing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import belvevio.softlink.app.arenaone.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComingSoonActivityTest {

    @Test
    public void theCallIconAsksForThePermissionThenCalls() {
        ComingSoonActivity activity = Robolectric.buildActivity(ComingSoonActivity.class).setup().get();

        activity.findViewById(R.id.call_icon_gif).performClick();
        // no call yet: the permission is asked for first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Granting on the shadow makes the permission actually held, matching the granted result
        // that is passed next.
        shadowOf(activity).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, the call goes to the tel: number held by the screen.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100100", call.getDataString());
    }

    @Test
    public void aDeniedPermissionPlacesNoCall() {
        ComingSoonActivity activity = Robolectric.buildActivity(ComingSoonActivity.class).setup().get();

        activity.findViewById(R.id.call_icon_gif).performClick();
        // Removes the permission-request intent from the queue, so the final check sees only a
        // call, if one was started.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
