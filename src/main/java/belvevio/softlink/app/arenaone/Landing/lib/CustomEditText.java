/*
 * Turns taps on an edit text's compound drawables into edge events. When the finger lifts, it
 * checks the right, left, top and bottom drawables in that order. If the touch fell in the band a
 * drawable occupies inside the padding, it tells the listener which edge was hit and consumes the
 * event. Otherwise, or when no listener is set, the touch is handled as normal editing.
 */
package belvevio.softlink.app.arenaone.Landing.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import belvevio.softlink.app.arenaone.Landing.listener.EdgeListener;

/** An EditText that reports taps on its compound drawables (a clear or send icon, say). */
public class CustomEditText extends AppCompatEditText {

    private EdgeListener drawableClickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(EdgeListener listener) {
        drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
            // The array is ordered left, top, right, bottom, so index 2 is the right drawable and
            // index 3 the bottom.
            Drawable[] drawables = getCompoundDrawables();
            int x = (int) event.getX();
            int y = (int) event.getY();
            // For example, a field 400px wide with 16px right padding and a 48px icon accepts x
            // from 336 up. The right check runs first, so a tap in a corner counts as right.
            if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                drawableClickListener.onEdgeChanged(EdgeListener.Edge.RIGHT);
                return true;
            }
            if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
                drawableClickListener.onEdgeChanged(EdgeListener.Edge.LEFT);
                return true;
            }
            if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
                drawableClickListener.onEdgeChanged(EdgeListener.Edge.TOP);
                return true;
            }
            if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
                drawableClickListener.onEdgeChanged(EdgeListener.Edge.BOTTOM);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
