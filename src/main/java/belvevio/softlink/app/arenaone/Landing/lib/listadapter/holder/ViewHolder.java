package belvevio.softlink.app.arenaone.Landing.lib.listadapter.holder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The holder of one row: finds the row's views by id (once) and sets them. */
public class ViewHolder extends RecyclerView.ViewHolder {

    /** Something to do with one view of the row. */
    public interface ViewAction<V extends View> {
        void apply(V view);
    }

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with that id in the row, or null when the row has none. */
    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, String text) {
        ((TextView) findView(id)).setText(text);
    }

    /** Shows the drawable as the image of an ImageView, else as the view's background. */
    public void setDrawable(int id, Drawable drawable) {
        View view = findView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public void setOnClick(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> void applyTo(int id, ViewAction<V> action) {
        action.apply((V) findView(id));
    }
}
