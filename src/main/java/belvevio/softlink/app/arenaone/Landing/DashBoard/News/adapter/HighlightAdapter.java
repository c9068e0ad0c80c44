/*
 * Fills the pages of a MetalRecyclerViewPager with highlighted news items from a NewsSummary list,
 * showing each item's cover image, caption, business name and posting time. The pager asks
 * onCreateViewHolder for rows, which inflates news_highlighted_raw into a HighlightViewHolder,
 * then onBindViewHolder casts the row and hands it to bindItem. The cover, title, shop and time
 * views open NewsDetailsActivity for the item's id. The share view sends the business name and
 * share link through a chooser. NewsMultiTypeAdapter builds one of these for its top section.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.News.NewsDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsSummary;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.imaging.loader.ImageLoader;
import com.sandrlab.widgets.MetalRecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter is the base MetalViewHolder, so binding has to cast to HighlightViewHolder.
 */
public class HighlightAdapter extends MetalRecyclerViewPager.MetalAdapter<MetalRecyclerViewPager.MetalViewHolder> {


    /**
     * Each HighlightAdapter keeps its own list and activity, and its click handlers use those.
     */
    List<NewsSummary> items = new ArrayList<>();
    /**
     * Every click handler and shareItem start their intents from this activity, and the image
     * loader is created from it too.
     */
    Activity activity;


    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes to it show
     * up on the next bind or tap. The metrics go straight to the MetalAdapter base constructor.
     */
    public HighlightAdapter(DisplayMetrics metrics, List<NewsSummary> items, Activity activity) {
        super(metrics);
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // If items is null, size() throws NullPointerException. That is printed and the method
        // falls through to return 0, so the pager shows no pages.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself. viewType
     * is ignored since every page uses the same layout.
     */
    public HighlightViewHolder createHolder(ViewGroup parent, int viewType) {
        return new HighlightViewHolder
                (LayoutInflater.from(parent.getContext()).inflate(R.layout.news_highlighted_raw,
                        parent, false));

    }

    /**
     * The unchecked cast holds because onCreateViewHolder only ever produces HighlightViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(MetalRecyclerViewPager.MetalViewHolder holder, int position) {
        bindItem((HighlightViewHolder) holder, position);
    }

    public void bindItem(final HighlightViewHolder holder, final int position) {
        // Runs the MetalAdapter binding first, before this adapter sets its own views and
        // listeners.
        super.onBindViewHolder(holder, position);
        try {
            // A position past the end of the list throws here and the outer catch skips all setup,
            // so a recycled holder keeps the texts and listeners of its earlier item.
            final NewsSummary item = items.get(position);
            // The image address is ApiClient.IMAGE_URL followed by the item's image path. A
            // failure here has its own catch, so the texts and listeners below are still set.
            try {
                Log.i("dddadddddd5d", ApiClient.ALT_IMAGE_URL + items.get(position).getImage());
                ImageLoader.fromActivity(HighlightAdapter.this.activity).load(ApiClient.IMAGE_URL+items.get(position).getImage())
                        .into(holder.coverImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.titleView.setText(item.getCaption());
            holder.shopView.setText(item.getBusName());
            holder.timeView.setText(item.getPosted());

            // item is captured at bind time, so sharing uses the business name and link of the
            // item bound here, not whatever sits at this position later.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareItem(item.getBusName(), item.getShareLink());
                }
            });

            // Cover, title, shop and time all launch the same details screen, passing the item id
            // under NewsDetailsActivity.newsIdKey. Failures such as an index out of range are
            // printed and the tap does nothing.
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(activity, NewsDetailsActivity.class);
                        // The list of this adapter is read at click time.
                        intent.putExtra(NewsDetailsActivity.newsIdKey, items.get(position).getId());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, items.get(position).getId());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.shopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, items.get(position).getId());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, items.get(position).getId());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.shopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, items.get(position).getId());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a plain-text ACTION_SEND with a fixed subject and a body made of the shop name, then
     * the link, each followed by blank lines. For shopName Cafe and link L the body is a newline,
     * Cafe, two newlines, L, a space and two newlines. Wrapping the intent in a chooser lets the
     * user pick the target app. Any exception is dropped without logging, so a failed share leaves
     * the screen unchanged.
     */
    public void shareItem(String shopName, String shareLink) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Onlister");
            String shareBody = "\n" + shopName + "\n\n";
            shareBody += shareLink + " \n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Static, so it holds no reference to the adapter. Each child view is looked up once when the
     * row is created, and every bind reuses those references.
     */
    static class HighlightViewHolder extends MetalRecyclerViewPager.MetalViewHolder  {
        ImageView coverImage;
        TextView titleView,shopView,timeView;
        RelativeLayout shareButton;

        public HighlightViewHolder(View itemView) {
            super(itemView);
            coverImage =  itemView.findViewById(R.id.coverimage);
            titleView =  itemView.findViewById(R.id.title);
            shopView =  itemView.findViewById(R.id.shop);
            timeView =  itemView.findViewById(R.id.time);
            shareButton = itemView.findViewById(R.id.share);
        }
    }

    /**
     * Narrows the return type to HighlightViewHolder and delegates to createHolder.
     */
    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
