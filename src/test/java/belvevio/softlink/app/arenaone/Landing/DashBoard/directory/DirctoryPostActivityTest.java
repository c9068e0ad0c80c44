/*
 * Walks the post form through each validation message in turn. It then shows that when every field
 * is filled but the photo has been removed, a submit adds nothing to the stub directory. Each
 * submit reads the latest toast. Picker results are delivered through Robolectric's activity
 * shadow, so no picker screen is actually shown.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirctoryPostActivityTest {

    /**
     * Returns the latest toast text, which is still the previous one if this click shows no toast.
     */
    private static String submit(DirctoryPostActivity post) {
        post.findViewById(R.id.btdone).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusesAnIncompletePostAndSendsNoneWithoutAPhoto() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirctoryPostActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DirctoryPostActivity post = Robolectric.buildActivity(DirctoryPostActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(post);

        // Checks run in a fixed order: title, description, category, then location. Each is
        // reported only once the ones before it pass.
        assertEquals("Please Add Your Title", submit(post));
        ((EditText) post.findViewById(R.id.title)).setText("Bright Tutors");
        assertEquals("A Description Needed", submit(post));
        ((EditText) post.findViewById(R.id.description)).setText("Maths and science classes");
        assertEquals("No Category Selected", submit(post));

        post.findViewById(R.id.category).performClick();
        // A cancelled category pick leaves the category unset.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("No Category Selected", submit(post));
        post.findViewById(R.id.category).performClick();
        // The chosen category comes back as the editTextValue extra.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("editTextValue", "1"));
        assertEquals("No Location Selected", submit(post));

        post.findViewById(R.id.date).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "MG Road")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 12.9756)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 77.6066));
        // The location is now set, but no photo has been picked.
        post.findViewById(R.id.btdone).performClick();

        // The temp file is picked and then removed with the delete icon, which returns the form to
        // having no photo.
        File photo = File.createTempFile("tutors", ".jpg");
        post.findViewById(R.id.galleryicon).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("image", photo.getPath()));
        post.findViewById(R.id.delete_icon).performClick();
        post.findViewById(R.id.btdone).performClick();

        // The sleep and a trivially true await give any request the two submits might have started
        // time to reach the stub before the entries are counted.
        Thread.sleep(300);
        TestBackend.await(() -> true);
        // Three is the stub's starting count, so neither submit posted an entry, and the latest
        // toast is still the location message.
        assertEquals(3, backend.directory.entries.size());
        assertEquals("No Location Selected", ShadowToast.getTextOfLatestToast());
    }
}
