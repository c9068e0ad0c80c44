/*
 * Robolectric tests of NewsActivity and NewsDetailsActivity against the stub backend. The feed is
 * a RecyclerView of sections, some holding their own nested lists. Rows are read with getChildAt,
 * which only returns views attached by a layout pass, so layout() sizes and lays out each list
 * before its rows are read. The tests cover filtering by the category tabs, opening and sharing a
 * story, paging while a loading row stands in for the next page, and a distant place that leaves
 * every section empty.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Catalog;
import backend.StubBackend;

import belvevio.softlink.app.arenaone.R;
import belvevio.softlink.app.arenaone.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * EXACTLY specs fix the list at 480 by 4000 pixels whatever its parent is. The large height
     * keeps every row the tests read attached; a shorter list would leave later rows unbound, and
     * getChildAt would return null.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFeedFiltersByCategoryAndOpensAnArticle() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // The location extra is what the loc view is expected to show, instead of the user's
        // stored place.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("location", "MG Road");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals("MG Road", ((TextView) news.findViewById(R.id.loc)).getText().toString());
        RecyclerView feed = news.findViewById(R.id.container);
        RecyclerView tabs = news.findViewById(R.id.tabs);
        TestBackend.await(() -> feed.getAdapter() != null);
        layout(feed);
        // Feed child 1 is the latest-news section. Its nested list needs its own layout pass
        // before its rows can be read.
        RecyclerView latest = feed.getChildAt(1).findViewById(R.id.news_list_rc);
        layout(latest);
        assertEquals(3, latest.getAdapter().getItemCount());
        assertEquals("Farmers market on Sunday", text(latest.getChildAt(0), R.id.name));

        layout(tabs);
        assertEquals("Shopping", text(tabs.getChildAt(2), R.id.tv_species));
        tabs.getChildAt(2).findViewById(R.id.tv_species).performClick();
        // A category change replaces the feed adapter instead of updating it, so the test keeps
        // the old instance and waits until a different one is set.
        RecyclerView.Adapter before = feed.getAdapter();
        TestBackend.await(() -> feed.getAdapter() != before);
        layout(feed);
        assertEquals(2, feed.getAdapter().getItemCount());
        View winterSale = feed.getChildAt(1);
        assertEquals("Winter sale starts", text(winterSale, R.id.title));
        // The chosen category is saved in the "mypref" preferences under newscatid; "2" is
        // Shopping, the same category_id the paging test uses.
        assertEquals("2", news.getSharedPreferences("mypref", 0).getString("newscatid", ""));

        long now = System.currentTimeMillis();
        // The story opens through the list's own touch handling, so a down and up 50 ms apart, 5
        // px inside the row's top-left, is sent to the list instead of a click on the row.
        feed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, winterSale.getTop() + 5, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, winterSale.getTop() + 5, 0));
        Intent open = shadowOf(news).getNextStartedActivity();
        // The story id travels under NewsDetailsActivity.newsIdKey, and the details screen is
        // built from this same intent.
        assertEquals("N2", open.getStringExtra(NewsDetailsActivity.newsIdKey));

        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        // The test waits for the caption to fill and only then reads the other fields from the
        // window's decor view.
        TestBackend.await(() -> ((TextView) details.findViewById(R.id.caption)).length() > 0);
        View page = details.getWindow().getDecorView();
        assertEquals("Winter sale starts", text(page, R.id.caption));
        assertEquals("Stores across the city cut prices this week.", text(page, R.id.details));
        assertEquals("Trendy Wear", text(page, R.id.shop));
        assertEquals("2026-12-05", text(page, R.id.time));
        RecyclerView related = details.findViewById(R.id.listrc);
        layout(related);
        assertEquals(1, related.getAdapter().getItemCount());
        assertEquals("Farmers market on Sunday", text(related.getChildAt(0), R.id.name));

        details.findViewById(R.id.share).performClick();
        // The started intent is a chooser; the actual send intent is inside it under EXTRA_INTENT.
        // Its text is the shop name plus a link that ends with the story id N2.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\nTrendy Wear\n\nhttps://brightlane.example/news?OL=N2 \n\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void scrollingTheFeedAddsTheNextPage() throws Exception {
        StubBackend backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        // Adds nine Shopping stories, N4 to N12, so the full list runs past one page.
        for (int i = 4; i <= 12; i++) {
            backend.catalog.news.add(Catalog.record("id", "N" + i, "title", "Notice " + i, "category_id", "2",
                    "category_name", "Shopping", "description", "Notice " + i, "date", "2026-11-" + (10 + i),
                    "image", "news" + i + ".png", "seller_id", "S2"));
        }
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView feed = news.findViewById(R.id.container);
        TestBackend.await(() -> feed.getAdapter() != null);
        layout(feed);   // the grid row is on screen, so the next page is asked for
        // Feed child 3 is the section that lists all stories.
        RecyclerView all = feed.getChildAt(3).findViewById(R.id.news_list_rc);
        assertEquals(11, all.getAdapter().getItemCount());   // page 0 and the loading row
        // Each poll moves the main looper forward 100 ms so delayed posts that fetch the next page
        // can run. Without idling, the count would never change and the wait would not end.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return all.getAdapter().getItemCount() != 11;
        });
        assertEquals(12, all.getAdapter().getItemCount());
        layout(all);
        // After the next page arrives, the count goes from 11 to 12 and index 11 holds Notice 4.
        assertEquals("Notice 4", text(all.getChildAt(11), R.id.title));

        // a category's list pages on the same way
        RecyclerView tabs = news.findViewById(R.id.tabs);
        layout(tabs);
        tabs.getChildAt(2).findViewById(R.id.tv_species).performClick();
        RecyclerView.Adapter feedAdapter = feed.getAdapter();
        TestBackend.await(() -> feed.getAdapter() != feedAdapter);
        layout(feed);   // the end of the first page is on screen: the loading row stands for the next
        assertEquals(11, feed.getAdapter().getItemCount());
        // Position 10 is the loading row; its view type is recorded so the test can wait until a
        // story takes its place.
        int loadingRow = feed.getAdapter().getItemViewType(10);
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return feed.getAdapter().getItemViewType(10) != loadingRow;
        });
        // The count stays 11, so in a category list the loading row is replaced by a story rather
        // than a row being appended.
        assertEquals(11, feed.getAdapter().getItemCount());
        // Scrolls first so that position 10 is attached before findViewByPosition reads it.
        feed.scrollToPosition(10);
        layout(feed);
        assertEquals("Notice 4", text(feed.getLayoutManager().findViewByPosition(10), R.id.title));
    }

    @Test
    public void aPlaceFarAwayShowsNoNews() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "7", "Asha", "9876543210");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView feed = news.findViewById(R.id.container);
        TestBackend.await(() -> feed.getAdapter() != null);

        RecyclerView.Adapter near = feed.getAdapter();
        news.findViewById(R.id.loclayout).performClick();
        // The location bar starts a place picker for result. The test answers it as if a place far
        // from the user's stored place had been chosen.
        shadowOf(news).receiveResult(shadowOf(news).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, "Colaba")
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LATITUDE, 18.9067)
                .putExtra(PlaceAutocomplete.EXTRA_PLACE_LONGITUDE, 72.8147));
        TestBackend.await(() -> feed.getAdapter() != near);
        assertEquals("Colaba", ((TextView) news.findViewById(R.id.loc)).getText().toString());
        layout(feed);
        // Feed rows 1 to 3 each hold a section. Row 2's is a grid (news_grid_rc) and the others
        // are lists; all of them must be empty for the distant place.
        for (int row = 1; row < 4; row++) {
            RecyclerView section = feed.getChildAt(row).findViewById(row == 2 ? R.id.news_grid_rc : R.id.news_list_rc);
            assertEquals(0, section.getAdapter().getItemCount());
        }
    }
}
