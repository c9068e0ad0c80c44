/*
 * Shows a list of deals as pager cards and drives the dashboard caption and countdown from the
 * first deal. The constructor stores the list in a field shared by all instances. Both
 * onBindViewHolder overloads funnel into bindCard. bindCard loads the card image with Glide and
 * wires a click that hands the deal's end time, id and offer type to DealDetailsActivity through
 * its static fields. For position 0 it also fills DashboardFragment's static caption and countdown
 * views. Any exception during a bind is printed and the rest of that bind is skipped.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.DashboardFragment;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Deal;
import belvevio.softlink.app.arenaone.Landing.Deal.DealDetailsActivity;
import belvevio.softlink.app.arenaone.R;

import cn.iwgang.countdownview.CountdownView;

import com.network.api.ApiClient;
import com.bumptech.glide.Glide;
import com.sandrlab.widgets.MetalRecyclerViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DealAdapter extends MetalRecyclerViewPager.MetalAdapter {

    /**
     * The item list is static, so every DealAdapter shares it. Each constructor call replaces
     * it for all existing instances.
     */
    static List<Deal> items = new ArrayList<>();
    /**
     * Context for Glide loads, for starting DealDetailsActivity and for reading the grey drawable
     * when the countdown ends.
     */
    Activity activity;
    /**
     * Gets the day-display config and the end listener on each bind of position 0, while the
     * remaining time itself is started on DashboardFragment.countdownView.
     */
    private CountdownView countdown;

    public DealAdapter(DisplayMetrics metrics, List<Deal> items, Activity activity, CountdownView countdown){
        super(metrics);
        this.items = items;
        this.activity = activity;
        this.countdown = countdown;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into a pager with 0 items
        // instead of a crash.
        try{
            return items.size();
        }
        catch (Exception e){
            e.printStackTrace();
            return 0;
        }

    }


    /**
     * Inflates card_adpter_item without attaching it to parent, because RecyclerView attaches item
     * views itself.
     */
    public CardHolder createCard(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_adpter_item, parent, false);
        return new CardHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCard(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a CardHolder from
        // createCard.
        CardHolder h = (CardHolder) holder;
        bindCard(h, position);
    }

    public void bindCard(CardHolder holder, final int position) {
        // Runs before the try block, so the base bind happens even when this deal's data later
        // throws.
        super.onBindViewHolder(holder, position);

        try{
            // The deal's image name is appended directly to IMAGE_BASE_URL with no separator
            // added, so the base must end where the name should start.
            String imr = ApiClient.IMAGE_BASE_URL+""+items.get(position).getDealImage();
            Glide.with(activity).load(imr).into(holder.image);
            holder.title.setText(items.get(position).getDealImage());
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read again at click time, so these values come from whichever
                    // list the latest constructor installed. They are written before
                    // startActivity.
                    DealDetailsActivity.endTime = items.get(position).getOfferEnding();
                    DealDetailsActivity.dealId = items.get(position).getId();
                    DealDetailsActivity.dealMode = items.get(position).getOfferType();
                    Intent intent = new Intent(activity, DealDetailsActivity.class);
                    activity.startActivity(intent);
                }
            });
            // A recycled holder still carries the listener from its previous bind, and removing it
            // first keeps exactly one listener on the image.
            if (holder.attachListener != null) {
                holder.image.removeOnAttachStateChangeListener(holder.attachListener);
            }
            holder.attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {

                }

                @Override
                public void onViewDetachedFromWindow(View view) {

                }
            };
            holder.image.addOnAttachStateChangeListener(holder.attachListener);
            // Called on every bind, not only when a page is selected, so an override runs for each
            // card as it is bound.
            onPageSelected(position);
            // The first deal drives the dashboard caption and countdown
            if (position == 0){
                // The caption is set before the end time is parsed, so a bad date still leaves the
                // caption shown.
                DashboardFragment.discountText.setText(items.get(position).getCaption());
                // getOfferEnding() must match this pattern and is read in the device's default
                // time zone. If parsing fails, control jumps to the catch and the countdown is
                // left unset. For an end 90 seconds away the countdown gets 90000 ms. An end
                // already past shows all zeros instead of counting.
                SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Turns on the day field so that countdowns longer than a day display days.
                cn.iwgang.countdownview.DynamicConfig conf = new cn.iwgang.countdownview.DynamicConfig.Builder().setShowDay(true).build();
                countdown.dynamicShow(conf);
                // Time left until the deal ends, in milliseconds
                long date = parse.parse(items.get(position).getOfferEnding()).getTime()-System.currentTimeMillis();
                if (date > 0)
                    DashboardFragment.countdownView.start(date);
                else
                {
                    DashboardFragment.countdownView.stop();
                    DashboardFragment.countdownView.allShowZero();
                }
                // Set again on each bind of position 0. When the countdown finishes, this listener
                // greys the countdown background.
                countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        countdown.setBackground(activity.getResources().getDrawable(R.drawable.act_grey));
                    }
                });
            }
        }
        catch (Exception e){
            // A card that fails partway keeps whatever the earlier steps set, and no error reaches
            // the user.
            e.printStackTrace();
        }


    }

    @Override
    public void onBindViewHolder(MetalRecyclerViewPager.MetalViewHolder holder, int position) {
        CardHolder h = (CardHolder) holder;
        bindCard(h, position);
    }

    // Hook called on every bind; does nothing by default
    public void onPageSelected(int position){

    }


    /**
     * Caches the card's image and hidden-text views, plus the attach listener now on the image, so
     * bindCard can remove that listener on rebind.
     */
    static class CardHolder extends MetalRecyclerViewPager.MetalViewHolder {

        ImageView image;
        TextView title;
        View.OnAttachStateChangeListener attachListener;
        public CardHolder(final View itemView) {
            super(itemView);
            image  =  itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.hidetext);
        }
    }

}
