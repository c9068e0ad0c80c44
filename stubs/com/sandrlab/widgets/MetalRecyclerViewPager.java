/*
 * Stand-in for MetalRecyclerViewPager (com.sandrlab.widgets), which no registry serves: only what
 * the app calls, under the library's names. A horizontal RecyclerView that snaps page by page; its
 * MetalAdapter makes each page as wide as the screen. (The library's itemMargin attribute, which
 * lets the neighbours peek in, is not read: the pages have no margin.)
 */
package com.sandrlab.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class MetalRecyclerViewPager extends RecyclerView {

    public MetalRecyclerViewPager(Context context) {
        this(context, null);
    }

    public MetalRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /** Takes a MetalAdapter only. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof MetalAdapter)) {
            throw new IllegalArgumentException("Only MetalAdapter is allowed here");
        }
        super.setAdapter(adapter);
    }

    /** Sizes each page to the screen's width; subclasses call super.onBindViewHolder. */
    public abstract static class MetalAdapter<VH extends MetalViewHolder> extends RecyclerView.Adapter<VH> {

        private final DisplayMetrics metrics;

        public MetalAdapter(DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            int height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(metrics.widthPixels, height));
        }
    }

    /** The holder of one page. */
    public abstract static class MetalViewHolder extends RecyclerView.ViewHolder {

        public MetalViewHolder(View itemView) {
            super(itemView);
        }
    }
}
