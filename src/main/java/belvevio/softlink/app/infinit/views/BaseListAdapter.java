package belvevio.softlink.app.infinit.views;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The adapter of an {@link InfiniteListView}: an ArrayAdapter over the caller's own list (rows
 * added to the view's adapter grow that list), told when the list wants its next page and when a
 * row is tapped or swiped away.
 */
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {

    public BaseListAdapter(Context context, int resourceId, ArrayList<T> objects) {
        super(context, resourceId, objects);
    }

    /** The list has scrolled to its end and wants more rows. */
    public abstract void loadNextPage();

    /** The row at that position was tapped. */
    public abstract void openItem(int position);

    /** The row at that position was swiped aside. */
    public abstract void onItemSwiped(int position);
}
