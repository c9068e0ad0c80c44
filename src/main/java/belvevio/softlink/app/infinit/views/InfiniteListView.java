package belvevio.softlink.app.infinit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * A ListView that pages: scrolled to its end while it has more rows to come and isn't loading, it
 * asks its {@link BaseListAdapter} for the next page, showing a spinner below the rows until
 * {@link #stopLoading()}. A tap on a row goes to the adapter's openItem.
 */
public class InfiniteListView<T> extends ListView {

    private final ProgressBar loadingFooter;
    private BaseListAdapter<T> listAdapter;
    private boolean loading;
    private boolean hasMore;

    public InfiniteListView(Context context) {
        this(context, null);
    }

    public InfiniteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingFooter = new ProgressBar(context);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listAdapter != null && hasMore && !loading && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoading();
                    listAdapter.loadNextPage();
                }
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listAdapter != null && position < listAdapter.getCount()) {
                    listAdapter.openItem(position);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(ListAdapter adapter) {
        listAdapter = adapter instanceof BaseListAdapter ? (BaseListAdapter<T>) adapter : null;
        super.setAdapter(adapter);
    }

    /** Shows the spinner below the rows; no further page is asked for until stopLoading. */
    public void startLoading() {
        loading = true;
        if (getFooterViewsCount() == 0) {
            addFooterView(loadingFooter, null, false);
        }
    }

    public void stopLoading() {
        loading = false;
        if (getFooterViewsCount() > 0) {
            removeFooterView(loadingFooter);
        }
    }

    /** Whether more pages are to come. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Adds the rows of the page that came in. */
    public void addNewData(ArrayList<T> data) {
        if (listAdapter != null && data != null) {
            listAdapter.addAll(data);
            listAdapter.notifyDataSetChanged();
        }
    }
}
