/*
 * Draws a PIN entry field as a row of underlined slots, one per allowed character, with each typed
 * character centered above its slot. init converts the dp sizes to pixels, reads android:maxLength
 * (4 when absent), clears the background and blocks the copy/paste menu. onDraw then lays out the
 * slots on every draw, using the thicker line for all slots while the view is focused. Clicks move
 * the cursor to the end before reaching the listener set through setOnClickListener.
 */
package belvevio.softlink.app.arenaone.Landing.lib;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

public class PinEntryEditText extends EditText {
    private float charSpacing = 24;//in dp
    private float maxLengthFloat = 4;
    private float textBottomPadding = 8;
    private int maxLength = 4;
    private float lineWidth = 1;//in dp
    private float charSize;
    private float focusedLineWidth = 2;//in dp

    private Paint textPaint;
    private Paint linePaint;

    private OnClickListener clickListener;

    public PinEntryEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Every state maps to black, so focus and the next-slot state change only the line width,
     * never its color. getColorForStates returns the first matching entry, or black.
     */
    int[][] states = new int[][]{
            new int[]{android.R.attr.state_selected},
            new int[]{android.R.attr.state_focused},
            new int[]{-android.R.attr.state_focused}
    };
    int[] colors = new int[]{
            Color.BLACK,
            Color.BLACK,
            Color.BLACK
    };

    ColorStateList csl = new ColorStateList(states, colors);

    private int getColorForStates(int... specs) {
        return csl.getColorForState(specs, Color.BLACK);
    }

    private void init(Context context, AttributeSet attrs) {

        Resources r = context.getResources();
        // Pixels per dp: on a density-2 screen this is 2, which turns the 24dp spacing into 48px.
        float px = 1 * (r.getDisplayMetrics().density);

        lineWidth = lineWidth * px;
        focusedLineWidth = focusedLineWidth * px;

        linePaint = new Paint(getPaint());
        textPaint = new Paint(getPaint());
        textPaint.setColor(Color.BLACK);

        linePaint.setStrokeWidth(lineWidth);

        isInEditMode();

        setBackgroundResource(0);

        charSpacing = charSpacing * px;
        textBottomPadding = textBottomPadding * px;

        // This is the same android:maxLength that EditText applies as its input limit, so the slot
        // count matches how many characters can be typed.
        maxLength = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        maxLengthFloat = maxLength;

        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy, cut or paste menu appears. It is set through super because the override
        // below throws.
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        // Every click moves the cursor to the end of the text, so typing continues in the next
        // empty slot. The click is then forwarded to the listener stored by setOnClickListener.
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                setSelection(getText().length());
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    private void updateLineColor(boolean isSelected) {
        if (isFocused()) {
            linePaint.setStrokeWidth(focusedLineWidth);
            linePaint.setColor(getColorForStates(android.R.attr.state_focused));
            if (isSelected) {
                linePaint.setColor(getColorForStates(android.R.attr.state_selected));
            }
        } else {
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setColor(getColorForStates(-android.R.attr.state_focused));
        }
    }

    /**
     * This replaces EditText's drawing entirely: super.onDraw is not called, so the built-in text
     * and cursor do not appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With 48px spacing, 400px of width and 4 slots, each slot is (400 - 48*3)/4 = 64px wide
        // and starts 112px after the previous one. A negative spacing instead makes the gaps as
        // wide as the slots: 400/7 ≈ 57px.
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if (charSpacing < 0) {
            charSize = (availableWidth / (maxLengthFloat * 2 - 1));
        } else {
            charSize = (availableWidth - (charSpacing * (maxLengthFloat - 1))) / maxLengthFloat;
        }
        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();


        float[] textWidths = new float[textLength];
        // Per-character widths let each character be centered in its slot. Characters past the
        // slot count are measured but never drawn.
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        for (int i = 0; i < maxLengthFloat; i++) {
            // The slot at index textLength is where the next character goes, so it is drawn in the
            // selected state.
            updateLineColor(i == textLength);
            canvas.drawLine(startX, bottom, startX + charSize, bottom, linePaint);
            if (getText().length() > i) {
                float middle = startX + charSize / 2;
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, bottom - textBottomPadding, textPaint);
            }
            if (charSpacing < 0) {
                startX += charSize * 2;
            } else {
                startX += charSize + charSpacing;
            }
        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Throwing keeps callers from replacing the callback that blocks the copy/paste menu.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // This only stores the listener; the internal one set in init calls it after moving the
        // cursor.
        clickListener = l;
    }

}
