/*
 * ScrollView that reports each change of scroll position to one optional ScrollListener, passing
 * itself along with the new and old offsets. The three constructors match ScrollView's, so the
 * view can be built in code or inflated from XML.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Scrolldetecter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewExt extends ScrollView {

    private ScrollListener scrollListener = null;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, scroll changes are ignored.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public void setScrollViewListener(ScrollListener l) {
        this.scrollListener = l;
    }
}
