/*
 * Shows a vertical list of news summaries, one row per NewsSummary with image, category, caption,
 * business name and posting time. RecyclerView calls onCreateViewHolder, which inflates
 * news_list_recycler_raw into a NewsListViewHolder, then onBindViewHolder passes the row to
 * bindItem. Taps on the image, the row layout, the name, the shop or the time open
 * NewsDetailsActivity with the item's id, which is read from the list at tap time. The share icon
 * offers the business name and share link through a chooser. NewsMultiTypeAdapter uses this
 * adapter for its second section and passes the same activity as both context and activity.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.News.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.News.NewsDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.News.model.NewsSummary;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.imaging.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter is the plain ViewHolder, so onBindViewHolder must cast; only
 * NewsListViewHolder instances are ever created.
 */
public class NewsListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<NewsSummary> items = new ArrayList<>();
    private Context context;
    Activity activity;
    private int selectedPosition = 0;

    /**
     * The list is kept by reference, not copied, so edits the caller makes to it appear on the
     * next bind or tap. context feeds the image loader, while activity starts every intent.
     */
    public NewsListAdapter2(Context context, Activity activity, List<NewsSummary> list) {
        this.context = context;
        this.items = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw; the catch prints the exception and reports 0 rows.
        try {
            return this.items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches rows itself. viewType is
     * unused because all rows share one layout.
     */
    public NewsListViewHolder createHolder(ViewGroup parent, int viewType) {
        return new NewsListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_recycler_raw, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds because onCreateViewHolder always returns a NewsListViewHolder.
        bindItem((NewsListViewHolder) holder, position);
    }

    public void bindItem(NewsListViewHolder holder, final int position) {
        try {
            // If position is out of range this throws and the outer catch skips all setup, leaving
            // a recycled row with its earlier texts and listeners.
            final NewsSummary item = this.items.get(position);
            try {
                // The image address is ApiClient.IMAGE_URL plus the item's image path. A failure
                // here has its own catch, so the texts below are still filled.
                ImageLoader.fromContext(context).load(ApiClient.IMAGE_URL + item.getImage()).into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.categoryView.setText(item.getCatName());
            holder.nameView.setText(item.getCaption());
            holder.shopView.setText(item.getBusName());
            holder.timeView.setText(item.getPosted());
            // Share uses the item captured at bind time, so it keeps the name and link of the item
            // bound to this row.
            holder.shareView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NewsListAdapter2.this.shareItem(item.getBusName(), item.getShareLink());
                }
            });
            // Reads the list again at tap time with the captured position. If the list has shrunk
            // since binding, get throws, the exception is printed and nothing opens.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(NewsListAdapter2.this.activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, NewsListAdapter2.this.items.get(position).getId());
                        NewsListAdapter2.this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The row layout gets the same listener, so a tap on it opens the same details screen
            // as a tap on the image.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(NewsListAdapter2.this.activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, NewsListAdapter2.this.items.get(position).getId());
                        NewsListAdapter2.this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(NewsListAdapter2.this.activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, NewsListAdapter2.this.items.get(position).getId());
                        NewsListAdapter2.this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.shopView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(NewsListAdapter2.this.activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, NewsListAdapter2.this.items.get(position).getId());
                        NewsListAdapter2.this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.timeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(NewsListAdapter2.this.activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, NewsListAdapter2.this.items.get(position).getId());
                        NewsListAdapter2.this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.shopView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(NewsListAdapter2.this.activity, NewsDetailsActivity.class);
                        intent.putExtra(NewsDetailsActivity.newsIdKey, NewsListAdapter2.this.items.get(position).getId());
                        NewsListAdapter2.this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The literal action and extra keys are the string values of Intent.ACTION_SEND, EXTRA_SUBJECT
     * and EXTRA_TEXT, so this sends the same intent as HighlightAdapter.shareItem. For name Cafe
     * and url L the text is a newline, Cafe, two newlines, L, a space and two newlines. Exceptions
     * are swallowed without logging.
     */
    public void shareItem(String name, String url) {
        try {
            Intent sharingIntent = new Intent("android.intent.action.SEND");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.SUBJECT", "Onlister");
            sharingIntent.putExtra("android.intent.extra.TEXT", ("\n" + name + "\n\n") + url + " \n\n");
            this.activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to createHolder. The declared return type stays the base ViewHolder to match the
     * adapter's type parameter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter. Views are looked up once
     * here and reused on every bind. The casts assume the layout's ids point to these widget
     * types; otherwise construction throws ClassCastException.
     */
    public class NewsListViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        LinearLayout layout;
        public TextView nameView;
        public TextView timeView, categoryView, shopView;
        public ImageView shareView;

        public NewsListViewHolder(View item) {
            super(item);
            this.imageView = (ImageView) item.findViewById(R.id.image);
            this.layout = (LinearLayout) item.findViewById(R.id.lay);
            this.nameView = (TextView) item.findViewById(R.id.name);
            this.timeView = (TextView) item.findViewById(R.id.time);
            this.shareView = (ImageView) item.findViewById(R.id.share);
            this.shopView = (TextView) item.findViewById(R.id.shop);
            this.categoryView = (TextView) item.findViewById(R.id.cat);
        }
    }
}
