/*
 * Checks that starting the instance-ID service with a token-refresh event writes the current token
 * into the default shared preferences under AppHelper.fcmTokenKey.
 */
package belvevio.softlink.app.arenaone.Landing.fcm;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvevio.softlink.app.arenaone.Landing.config.AppHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void aRefreshedTokenIsStored() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        // One create and one start command with the refresh action run the service's refresh
        // handling before the preferences are read.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);

        String stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(AppHelper.fcmTokenKey, null);
        assertNotNull(stored);
        // Compares with the token the instance ID reports now, not a fixed string.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), stored);
    }
}
