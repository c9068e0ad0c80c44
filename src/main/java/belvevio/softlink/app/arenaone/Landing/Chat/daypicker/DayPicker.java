package belvevio.softlink.app.arenaone.Landing.Chat.daypicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of days anchored below a view: one cell per added {@link DayItem}, showing its weekday
 * label over its day of the month, selected items highlighted. Tapping a cell tells the
 * {@link OnDaySelectedListener}; the popup stays up until {@link #dismiss()} (or a touch outside),
 * and the {@link OnHideListener} is told whenever it goes away.
 */
public class DayPicker {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Told which cell was tapped: its position and the id of its item. */
    public interface OnDaySelectedListener {
        void onDaySelected(DayPicker source, int position, int id);
    }

    /** Told when the popup goes away. */
    public interface OnHideListener {
        void onHide();
    }

    private final Context context;
    private final PopupWindow window;
    private final LinearLayout track;
    private final List<DayItem> items = new ArrayList<>();
    private OnDaySelectedListener onDaySelectedListener;
    private OnHideListener onHideListener;

    public DayPicker(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        track.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        track.setBackgroundColor(context.getResources().getColor(R.color.white));
        ViewGroup scroller = orientation == VERTICAL ? new ScrollView(context) : new HorizontalScrollView(context);
        scroller.addView(track);
        window = new PopupWindow(scroller, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onHideListener != null) {
                    onHideListener.onHide();
                }
            }
        });
    }

    public void addItem(DayItem item) {
        final int position = items.size();
        items.add(item);
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setText(item.getDay() + "\n" + item.getDate());
        cell.setBackgroundResource(item.isSelected() ? R.drawable.border_turf_time_select : R.drawable.border_turf_time_unselect);
        cell.setTextColor(context.getResources().getColor(item.isSelected() ? R.color.white : R.color.Green_light));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDaySelectedListener != null) {
                    onDaySelectedListener.onDaySelected(DayPicker.this, position, items.get(position).getId());
                }
            }
        });
        track.addView(cell);
    }

    public DayItem getItem(int position) {
        return items.get(position);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        onDaySelectedListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }
}
