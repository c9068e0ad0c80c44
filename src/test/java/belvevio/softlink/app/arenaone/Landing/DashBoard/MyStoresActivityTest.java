/*
 * Checks that MyStoresActivity shows the stores the signed-in user ordered from, with follower
 * counts and addresses. Three orders produce only two rows, so the list is one row per store, not
 * one per order. Tapping a row opens SellerActivity with the store's id in a static field.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.StubBackend;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyStoresActivityTest {

    @Test
    public void listsTheStoresOrderedFromAndOpensOne() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        Calls.ordered(backend, "P4", "P6", "P5");
        // The like comes from user 8, not the signed-in user 7, yet the first store then shows 1
        // follower. The count therefore covers likes from all users.
        Calls.call(backend, "likeProduct", "user_id", "8", "product_id", "P4", "status", "1");

        MyStoresActivity activity = Robolectric.buildActivity(MyStoresActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_notifi);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Trendy Wear", "Green Grocer"), Rows.texts(list, R.id.name));
        assertEquals(Arrays.asList("1 Followers", "0 Followers"), Rows.texts(list, R.id.likes));
        assertEquals(Arrays.asList("4 Park Street", "9 Lake View"), Rows.texts(list, R.id.loc));

        Rows.tap(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 belongs to seller S3; the id is handed over through the static sellerRegId field,
        // not an intent extra.
        assertEquals("S3", SellerActivity.sellerRegId);
    }
}
