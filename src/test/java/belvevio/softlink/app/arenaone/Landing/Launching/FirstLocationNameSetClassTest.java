/*
 * Tests the screen where a newly registered user sets a name and a location before reaching Home.
 * setUp creates the user in the stub with an empty name, logs in with that user's id, and builds
 * the screen. The place is picked through a PlaceAutocomplete intent whose result the test injects
 * with receiveResult. Assertions read the user object returned by newUser, which the save updates
 * in place.
 */
package belvevio.softlink.app.arenaone.Landing.Launching;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;
import belvevio.softlink.app.arenaone.TestScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLocationNameSetClassTest {

    private StubBackend backend;
    private JsonObject user;
    private FirstLocationNameSetClass screen;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        user = backend.accounts.newUser("9876543210");
        // The login is made with an empty name, so the screen starts with no name set.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), user.get("id").getAsString(), "", "9876543210");
        screen = Robolectric.buildActivity(FirstLocationNameSetClass.class).setup().get();
    }

    @Test
    public void theNameAndThePickedPlaceAreSavedAndHomeOpens() throws Exception {
        // The view with the id date opens the place picker for a result.
        screen.findViewById(R.id.date).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, picker.getAction());
        // A RESULT_OK result carrying a name and coordinates; the screen shows the name in the
        // same view.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Kochi")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 9.93)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 76.26));
        assertEquals("Kochi", ((TextView) screen.findViewById(R.id.date)).getText().toString());

        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        TestScreens.click(screen, "Continue");
        TestScreens.awaitStarted(screen, Home.class);

        assertEquals("Asha", user.get("user_name").getAsString());
        assertEquals("Kochi", user.get("location").getAsString());
        // The coordinates are stored as strings, so 9.93 is read back as "9.93".
        assertEquals("9.93", user.get("lat").getAsString());
        assertEquals("76.26", user.get("lon").getAsString());
    }

    @Test
    public void aMissingNameOrPlaceIsAskedForAndARefusalIsShown() throws Exception {
        // The name is checked first: with neither field filled, only "Name Required" is shown, and
        // "Location Required" appears only once a name is given.
        TestScreens.click(screen, "Continue");
        assertEquals("Name Required", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.name)).setText("Asha");
        TestScreens.click(screen, "Continue");
        assertEquals("Location Required", ShadowToast.getTextOfLatestToast());
        // Neither refusal saved anything.
        assertEquals("", user.get("user_name").getAsString());

        ((TextView) screen.findViewById(R.id.date)).setText("Kochi");
        // With the stub's users cleared, the backend refuses the save as "Unknown user", and the
        // screen stays open.
        backend.accounts.users.clear();
        TestScreens.click(screen, "Continue");
        TestBackend.await(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
