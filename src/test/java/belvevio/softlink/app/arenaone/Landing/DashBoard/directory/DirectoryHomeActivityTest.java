/*
 * Follows a directory post from the directory home screen to the stub backend, and back into the
 * directory listing. The post screen is built from the intent that home starts, and the category
 * picker from the intent the post screen starts. The picker's result is handed back through the
 * activity shadow, and the location and photo picks are fed in as results in the same way. A
 * shadowed geocoder returns a fixed address, so the stored entry's postal code and country can be
 * checked. The saved entry, the uploaded bytes and the listing's first row are all compared with
 * what was entered.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.directory.DirectoryPost.CategoryActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectoryHomeActivityTest {

    /**
     * Exact 480 by 2000 specs make the recycler lay out its children, so getChildAt returns rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void postsAnEntryWithItsPhotoAndTheDirectoryListsIt() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // Only the country and postal code are set, the two address fields the entry is later
        // checked for.
        Address address = new Address(Locale.getDefault());
        address.setCountryName("India");
        address.setPostalCode("560001");

        Activity home = Robolectric.buildActivity(DirectoryHomeActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.directory_rcview);
        layout(rows);
        // The home list has 15 rows before anything is posted.
        assertEquals(15, rows.getAdapter().getItemCount());
        home.findViewById(R.id.postCat).performClick();
        DirctoryPostActivity post = Robolectric.buildActivity(DirctoryPostActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowActivity postShadow = shadowOf(post);
        // The geocoder shadow returns this address for any coordinate lookup, so the later
        // location pick resolves to it.
        shadowOf(post.geocoder).setFromLocation(Collections.singletonList(address));
        ((EditText) post.findViewById(R.id.title)).setText("Bright Tutors");
        ((EditText) post.findViewById(R.id.description)).setText("Maths and science classes");

        post.findViewById(R.id.category).performClick();
        ShadowActivity.IntentForResult forCategory = postShadow.getNextStartedActivityForResult();
        // The picker is a real activity built from the started intent, so its own backend load and
        // grid are exercised.
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class, forCategory.intent).setup().get();
        RecyclerView grid = categories.findViewById(R.id.myRecyclerNavigation);
        TestBackend.await(() -> grid.getAdapter() != null);
        layout(grid);
        // The third cell is the Schools category.
        View schools = grid.getChildAt(2);
        assertEquals("Schools", ((TextView) schools.findViewById(R.id.name)).getText().toString());
        long now = System.currentTimeMillis();
        // The pick is a down and up touch pair dispatched to the grid, 5 px inside the cell's
        // top-left corner.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, schools.getLeft() + 5, schools.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, schools.getLeft() + 5, schools.getTop() + 5, 0));
        // Copies the picker's result code and intent back to the post screen, as the system would
        // when the picker finishes.
        postShadow.receiveResult(forCategory.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        // The category field shows the id 3 that the Schools cell returned, not the category's
        // name.
        assertEquals("3", ((TextView) post.findViewById(R.id.category)).getText().toString());

        post.findViewById(R.id.date).performClick();
        postShadow.receiveResult(postShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "MG Road")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 12.9756)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 77.6066));

        File photo = File.createTempFile("tutors", ".jpg");
        // Five known bytes are written so the upload can be compared byte for byte.
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        post.findViewById(R.id.galleryicon).performClick();
        postShadow.receiveResult(postShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("image", photo.getPath()));

        post.findViewById(R.id.btdone).performClick();
        // Waits for the fourth entry, one past the three the stub starts with.
        TestBackend.await(() -> backend.directory.entries.size() == 4);
        JsonObject entry = backend.directory.entries.get(3);
        assertEquals("Bright Tutors", entry.get("name").getAsString());
        assertEquals("Maths and science classes", entry.get("phone").getAsString());
        assertEquals("3", entry.get("category_id").getAsString());
        // The user id comes from the login above.
        assertEquals("7", entry.get("user_id").getAsString());
        assertEquals("560001", entry.get("postal_code").getAsString());
        assertEquals("India", entry.get("country").getAsString());
        // The upload is stored under the file name the entry records, which links the two through
        // image_file.
        assertArrayEquals(bytes, backend.servicesNews.directoryImages.get(entry.get("image_file").getAsString()));

        DirectoryActivity directory = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        RecyclerView list = directory.findViewById(R.id.directory_rcview);
        TestBackend.await(() -> list.getAdapter() != null);
        layout(list);
        // The new entry is listed first.
        assertEquals("Bright Tutors", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
