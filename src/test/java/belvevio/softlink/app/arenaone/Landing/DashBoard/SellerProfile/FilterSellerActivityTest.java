package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import belvevio.softlink.app.arenaone.Landing.DashBoard.filter.FilterActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterSellerActivityTest {

    @Test
    public void everyControlShownOnTheSellersFilterCanBeTapped() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        SellerActivity.sellerName = "S2";
        FilterActivity.selectedFilters = new HashMap<>();
        FilterSellerActivity activity = Robolectric.buildActivity(FilterSellerActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.filter_rc);
        TestBackend.await(() -> rows.getAdapter() != null);

        // the layout is the shop filter's: its category row and clear
        for (int id : new int[]{R.id.category_lay, R.id.clear}) {
            View control = activity.findViewById(id);
            if (control.isShown()) {
                control.performClick();
            }
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
