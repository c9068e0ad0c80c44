/*
 * Checks the service details screen against the stub backend: the like and save toggles, a review
 * that needs a comment and can be posted only once, and opening from a shared link. The open
 * helper logs in user 7 and sets the static productId the screen reads. It then builds the screen
 * and waits until the product name is filled, so each test starts on a loaded screen. Asserts
 * compare the screen's counts and labels with the backend's servicesNews likes, saved and reviews
 * maps.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.Launching.LandingActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailsActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Logs in before building; the backend records this screen's likes and saves under the
     * logged-in user 7.
     */
    private ServiceDetailsActivity open(String serviceId) throws InterruptedException {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        ServiceDetailsActivity.productId = serviceId;
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class).setup().get();
        TestBackend.await(() -> text(details, R.id.product_name).length() > 0);
        return details;
    }

    private static String text(ServiceDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void likeAndSaveToggleBackOff() throws Exception {
        ServiceDetailsActivity details = open("V1");
        assertEquals("Save", text(details, R.id.savetxt));

        // Likes and saves are keyed differently: likes by service id V1, holding user ids, and
        // saves by user id 7, holding service ids.
        details.findViewById(R.id.likes).performClick();
        details.findViewById(R.id.save).performClick();
        TestBackend.await(() -> backend.servicesNews.likes.containsKey("V1") && backend.servicesNews.saved.containsKey("7"));
        assertTrue(backend.servicesNews.likes.get("V1").contains("7"));
        assertTrue(backend.servicesNews.saved.get("7").contains("V1"));
        assertEquals("1", text(details, R.id.like_count));
        assertEquals("Saved", text(details, R.id.savetxt));

        // A second tap on each undoes it; the save is undone through the savetxt label, not the
        // save view.
        details.findViewById(R.id.likes).performClick();
        details.findViewById(R.id.savetxt).performClick();
        TestBackend.await(() -> backend.servicesNews.likes.get("V1").isEmpty() && backend.servicesNews.saved.get("7").isEmpty());
        assertEquals("0", text(details, R.id.like_count));
        assertEquals("Save", text(details, R.id.savetxt));
    }

    @Test
    public void aReviewNeedsACommentAndIsPostedOnce() throws Exception {
        ServiceDetailsActivity details = open("V1");
        details.findViewById(R.id.write_review).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Posting with an empty comment shows a toast, and the dialog stays open.
        dialog.findViewById(R.id.post).performClick();
        assertEquals("Type Your Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.comment)).setText("Spotless");
        dialog.findViewById(R.id.post).performClick();
        TestBackend.await(() -> !dialog.isShowing() && "1".equals(text(details, R.id.com_count)));
        // The review lands in the backend list keyed S3 rather than under the service id V1.
        assertEquals(1, backend.servicesNews.reviews.get("S3").size());

        // A second review attempt is stopped with a toast, and the stored count stays at one.
        details.findViewById(R.id.write_review).performClick();
        assertEquals("Already reviewed  this product", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.servicesNews.reviews.get("S3").size());
    }

    @Test
    public void aSharedLinkOpensTheServiceForAUserAndTheLandingOtherwise() throws Exception {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // Cleared, so the id can come only from the link's OL query parameter, which the screen
        // then stores in productId.
        ServiceDetailsActivity.productId = "";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://brightlane.example/service?OL=V3"));
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, link).setup().get();
        TestBackend.await(() -> text(details, R.id.product_name).length() > 0);
        assertEquals("Tailoring", text(details, R.id.product_name));
        assertEquals("V3", ServiceDetailsActivity.productId);

        // Clearing the mypref preferences removes the login; the same link then sends the screen
        // to LandingActivity and finishes it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit().clear().commit();
        ServiceDetailsActivity.productId = "";
        ServiceDetailsActivity stranger = Robolectric.buildActivity(ServiceDetailsActivity.class, link).setup().get();
        assertEquals(LandingActivity.class.getName(), shadowOf(stranger).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stranger.isFinishing());
    }
}
