package belvevio.softlink.app.arenaone.Landing.lib.listadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import belvevio.softlink.app.arenaone.Landing.lib.listadapter.holder.ViewHolder;
import belvevio.softlink.app.arenaone.Landing.lib.listadapter.loader.ApiCallback;

/**
 * A RecyclerView adapter over rows of several classes: each row is drawn with the layout and the
 * {@link ItemBinder} registered for its class (a later binder for the same class replaces the
 * earlier one). Built as a chain: {@code create().addBinder(layout, binder)... .build()
 * .setCallback(callback).attachTo(recyclerViews)}; when the last row shows, the callback is asked
 * for the next page, which arrives through {@link #setItems(List)}.
 */
public class SectionAdapterBuilder extends RecyclerView.Adapter<ViewHolder> {

    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<ItemBinder<Object>> binders = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private ApiCallback callback;
    private boolean loadingPage;

    public static SectionAdapterBuilder create() {
        return new SectionAdapterBuilder();
    }

    @SuppressWarnings("unchecked")
    public <T> SectionAdapterBuilder addBinder(int layoutRes, ItemBinder<T> binder) {
        Type type = ((ParameterizedType) binder.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<?> itemClass = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        int index = itemClasses.indexOf(itemClass);
        if (index < 0) {
            itemClasses.add(itemClass);
            layouts.add(layoutRes);
            binders.add((ItemBinder<Object>) binder);
        } else {
            layouts.set(index, layoutRes);
            binders.set(index, (ItemBinder<Object>) binder);
        }
        return this;
    }

    public SectionAdapterBuilder build() {
        return this;
    }

    public SectionAdapterBuilder setCallback(ApiCallback callback) {
        this.callback = callback;
        return this;
    }

    public SectionAdapterBuilder attachTo(RecyclerView[] recyclerViews) {
        for (RecyclerView recyclerView : recyclerViews) {
            recyclerView.setAdapter(this);
        }
        return this;
    }

    /** Shows these rows (a copy of the list), in place of the ones shown. */
    public void setItems(List<Object> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        loadingPage = false;
        notifyDataSetChanged();
    }

    /** Draws every row again. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (Class<?> itemClass = item.getClass(); itemClass != null; itemClass = itemClass.getSuperclass()) {
            int index = itemClasses.indexOf(itemClass);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("No binder for " + item.getClass().getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        binders.get(getItemViewType(position)).bind(items.get(position), holder, position);
        if (position == items.size() - 1 && callback != null && !loadingPage) {
            loadingPage = callback.loadNextPage();
        }
    }
}
