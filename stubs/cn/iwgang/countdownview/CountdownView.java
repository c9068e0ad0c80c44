/*
 * Stand-in for CountdownView (com.github.iwgang:countdownview), which no registry the build uses
 * serves: only what the app calls, under the library's names. start(millis) counts down on the
 * main looper, a tick a second, showing the time left as [d:]hh:mm:ss; at zero it shows zeros and
 * calls the end listener once.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class CountdownView extends View {

    /** Told when a countdown reaches zero. */
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCountdownEndListener onCountdownEndListener;
    private boolean showDay;
    private long endTime;
    private long remainTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainTime = Math.max(0, endTime - SystemClock.elapsedRealtime());
            invalidate();
            if (remainTime == 0) {
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            } else {
                handler.postDelayed(this, Math.min(TICK_MILLIS, remainTime));
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Starts counting down from millisecond; a value of zero or less starts nothing. */
    public void start(long millisecond) {
        handler.removeCallbacks(tick);
        if (millisecond <= 0) {
            return;
        }
        endTime = SystemClock.elapsedRealtime() + millisecond;
        remainTime = millisecond;
        invalidate();
        handler.postDelayed(tick, Math.min(TICK_MILLIS, millisecond));
    }

    /** Stops counting; what is shown stays. */
    public void stop() {
        handler.removeCallbacks(tick);
    }

    /** Shows zeros in every unit. */
    public void allShowZero() {
        remainTime = 0;
        invalidate();
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    /** Changes which units are shown. */
    public void dynamicShow(DynamicConfig dynamicConfig) {
        if (dynamicConfig != null && dynamicConfig.isShowDay() != null) {
            showDay = dynamicConfig.isShowDay();
        }
        requestLayout();
        invalidate();
    }

    private String text() {
        long seconds = remainTime / 1000;
        long hours = seconds / 3600;
        if (showDay) {
            return String.format(Locale.US, "%d:%02d:%02d:%02d", hours / 24, hours % 24, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int width = (int) Math.ceil(textPaint.measureText(text())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(text(), getPaddingLeft(), getPaddingTop() - textPaint.getFontMetrics().ascent, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
