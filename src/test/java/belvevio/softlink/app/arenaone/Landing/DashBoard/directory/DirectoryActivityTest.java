/*
 * Tests the directory listing screen: the full list, the text search, and the filter by distance
 * from a place picked on the Home screen. Each test waits for the adapter the activity sets after
 * its backend reply. The search test waits for a different adapter instance, because a search
 * installs a new one.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.directory;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Catalog;
import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.Home;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectoryActivityTest {

    /**
     * Measures with spec 0, which is the unspecified mode with size 0, then lays out at 480 by
     * 2000 so there are rows to read.
     */
    private static String nameAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listsTheDirectoryAndSearchesIt() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");

        DirectoryActivity activity = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.directory_rcview);
        TestBackend.await(() -> list.getAdapter() != null);
        // A fresh stub holds three directory entries.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sunrise Public School", nameAt(list, 0));

        // The old adapter is kept so the wait can tell when the search results replace it.
        RecyclerView.Adapter firstAdapter = list.getAdapter();
        ((EditText) activity.findViewById(R.id.ed_search)).setText("plumb");
        TestBackend.await(() -> list.getAdapter() != firstAdapter);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Quick Fix Plumbing", nameAt(list, 0));
    }

    @Test
    public void listsOnlyTheEntriesNearThePlaceThatTheUserPicked() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // The added entry is about 0.67 degrees of latitude and 0.94 degrees of longitude from the
        // picked place, which is well over 100 km.
        backend.directory.entries.add(Catalog.record("id", "E4", "name", "Palace Road Clinic", "image_file", "entry4.png",
                "latitude", "12.3051", "longitude", "76.6551"));
        // The place is picked on Home before the directory is built, because the directory filters
        // by that choice.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.loc).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Indiranagar")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 12.972)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 77.5955));

        DirectoryActivity activity = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.directory_rcview);
        TestBackend.await(() -> list.getAdapter() != null);
        // The count stays at the stub's three, so the far entry is dropped while the original
        // three remain.
        assertEquals("the clinic 130 km away is left out", 3, list.getAdapter().getItemCount());
    }
}
