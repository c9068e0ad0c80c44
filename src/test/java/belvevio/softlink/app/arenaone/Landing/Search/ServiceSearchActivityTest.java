/*
 * Checks the service search screen against the stub backend for a logged-in user: with an empty
 * cat_id it lists every service, each change to ed_search swaps in a new adapter with the filtered
 * results, and tapping a row opens ServiceDetailsActivity with the static productId set.
 */
package belvevio.softlink.app.arenaone.Landing.Search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ServiceDetailsActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceSearchActivityTest {

    @Test
    public void narrowsByTheTypedKeyFindsNothingForAnUnknownOneAndOpensAFoundService() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // An empty cat_id leaves the first list unnarrowed: three services.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceSearchActivity.class).putExtra("cat_id", "");
        ServiceSearchActivity search = Robolectric.buildActivity(ServiceSearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.cart_rc);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());

        // Filtered results arrive as a new adapter, so the test waits for a different adapter
        // instead of an item count the old one might already have.
        RecyclerView.Adapter all = list.getAdapter();
        ((EditText) search.findViewById(R.id.ed_search)).setText("grocer");
        TestBackend.await(() -> list.getAdapter() != all);
        assertEquals(1, list.getAdapter().getItemCount());
        // Rows exist only after layout; an exact 480x2000 gives room for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View row = list.getChildAt(0);
        // The one match for "grocer" is titled "Home cleaning", so the key matches more than the
        // title text.
        assertEquals("Home cleaning", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        assertEquals(ServiceDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // The tap leaves the found service's id, "V1", in ServiceDetailsActivity.productId.
        assertEquals("V1", ServiceDetailsActivity.productId);

        RecyclerView.Adapter found = list.getAdapter();
        ((EditText) search.findViewById(R.id.ed_search)).setText("yoga");
        TestBackend.await(() -> list.getAdapter() != found);
        // An unknown key still produces a new adapter, with no items.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
