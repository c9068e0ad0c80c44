/*
 * Taps go through the parent to the callback's item method. A second detector, fed every
 * intercepted touch, catches long presses and reports the row under the finger to the callback's
 * long-item method.
 */
package belvevio.softlink.app.arenaone.Landing.Login.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** A {@link RecyclerItemClickListener} that reports long presses on the rows too. */
public class ItemClickListener extends RecyclerItemClickListener {

    private final GestureDetector longPressDetector;

    public ItemClickListener(Context context, final RecyclerView recyclerView, final ClickCallback callback) {
        super(context, callback::onItemClick);
        longPressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    callback.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // The detector's result is ignored so that the parent still sees every event. Returning
        // the parent's false leaves scrolling to the RecyclerView.
        longPressDetector.onTouchEvent(e);
        return super.onInterceptTouchEvent(view, e);
    }
}
