/*
 * Binds ServiceItem rows. bindItem loads the image from ApiClient.serviceImageUrl plus the image
 * name, sets the name and category text, restores the heart from likedItemIds and wires the
 * listeners. A long press calls showDetailDialog, which builds detailDialog, blurs main_content
 * with Blurry and fills in the item's fields; the touch listener dismisses it on release, and its
 * dismiss listener removes the blur. Detail taps go through openServiceDetails. longPressed and
 * detailDialog are single adapter fields, so only one preview is tracked at a time across all
 * rows.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ServiceItem;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ServiceDetailsActivity;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;
import jp.wasabeef.blurry.Blurry;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of ServiceItem cards. Tapping the image, heading or category opens
 * ServiceDetailsActivity. Holding the image shows a detail dialog until the finger lifts. The
 * heart checkbox records liked items by id.
 */
public class OfferHorizontalAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Static, so every instance of this adapter shares one list. It is created lazily in bindItem.
     * Entries are item ids, so a like stays with its item in every list.
     */
    public static ArrayList<String> likedItemIds;

    List<ServiceItem> items = new ArrayList<>();

    private int selectedIndex = 0;
    Activity activity;
    /**
     * Position of the row most recently long-pressed.
     */
    private int pressedPosition;
    /**
     * Set by a long press and cleared by the next ACTION_UP on an image. This is how the touch
     * listener tells a release after a long press from a plain tap.
     */
    private boolean longPressed = false;
    /**
     * Holds the most recent preview. Each long press replaces it, and the touch listener dismisses
     * whichever one is current.
     */
    private Dialog detailDialog;

    public OfferHorizontalAdapter(Context context, Activity activity, List<ServiceItem> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }


    /**
     * Cleared by any heart click and shared by all rows. A tap on an image, heading or category
     * opens details only while it is false, and then clears it.
     */
    private boolean checkToggled = false;

    @Override
    public int getItemCount() {
        // A null items list is caught here, and 0 is returned so the list shows empty.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public OfferHolder createHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.offer_horizontal_item_recycler_raw, parent, false);
        // create ViewHolder
        OfferHolder viewHolder = new OfferHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        bindItem((OfferHolder) holder1, position);
    }


    public void bindItem(final OfferHolder holder, final int position) {
        try {
            final ServiceItem item = items.get(position);
            try {
                // The load shares this inner try with the image listeners. If Picasso throws, the
                // long-press and touch listeners are skipped, but the heart and text below are
                // still bound.
                Picasso.with(context).load(ApiClient.serviceImageUrl + item.getImageName()).into(holder.image);
                holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        pressedPosition = position;
                        showDetailDialog(holder, item.getId(), item.getImageName(), item.getBusName(), item.getListPrice(), item.getDescription(), item.getCatId());
                        longPressed = true;
                        return true;
                    }
                });
                holder.image.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returns false for every event except the release after a long press.
                        // Plain taps and long-press detection therefore still reach the view's own
                        // handling.
                        int action = event.getAction();
                        // Releasing a long press closes the preview dialog and consumes the event
                        if (action == MotionEvent.ACTION_UP) {
                            if (longPressed) {
                                longPressed = false;
                                if (detailDialog != null) {
                                    detailDialog.dismiss();
                                }
                                return true;
                            }
                        }
                        return false;
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The static field starts null, so the first bind of any instance creates the shared
            // list.
            if (likedItemIds == null) {
                likedItemIds = new ArrayList<>();
            }

            // Holders are recycled, so the checked state and heart are cleared on every bind and
            // then restored from likedItemIds.
            holder.favoriteBox.setChecked(false);
            if (likedItemIds.contains(item.getId())) {
                holder.favoriteBox.setChecked(true);
                holder.favoriteBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
            } else {
                holder.favoriteBox.setChecked(false);
                holder.favoriteBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
            }
            // A CheckBox toggles its own checked state before onClick runs, so isChecked() already
            // reports the new state. remove(Object) drops the first matching id.
            holder.favoriteBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkToggled = false;
                    if (holder.favoriteBox.isChecked()) {
                        if (likedItemIds == null) {
                            likedItemIds = new ArrayList<String>();
                        }
                        likedItemIds.add(item.getId());
                        holder.favoriteBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love_active));
                    } else {
                        likedItemIds.remove(item.getId());
                        holder.favoriteBox.setBackground(context.getResources().getDrawable(R.drawable.ic_love));
                    }
                }
            });
            holder.mainHead.setText(item.getName());
            holder.subHead.setText(item.getCatName());
            // The colour is set on every bind, so a recycled holder always shows the same grey.
            holder.subHead.setTextColor(activity.getResources().getColor(R.color.gray_dark));
            // items.get(position) is read at click time using the position captured at bind. The
            // id opened is whatever sits at that index in the list when the tap happens.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!checkToggled) {
                        openServiceDetails(items.get(position).getId());
                    }
                    checkToggled = false;
                }
            });
            holder.mainHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!checkToggled) {
                        openServiceDetails(items.get(position).getId());
                    }
                    checkToggled = false;
                }
            });
            holder.subHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!checkToggled) {
                        openServiceDetails(items.get(position).getId());
                    }
                    checkToggled = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh Dialog from the ontouchdialogseller layout on each call and stores it in
     * detailDialog, where the touch listener can dismiss it. The category view receives the
     * categoryId argument as its text.
     */
    public void showDetailDialog(final OfferHolder holder, String id, String image, String name, String price, String desc, String categoryId) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.ontouchdialogseller, null);

        detailDialog = new Dialog(context);
        ImageView imageView = (ImageView) dialoglayout.findViewById(R.id.image);
        ImageView shareIcon = (ImageView) dialoglayout.findViewById(R.id.share);
        TextView namedialog = (TextView) dialoglayout.findViewById(R.id.name);
        TextView descdialog = (TextView) dialoglayout.findViewById(R.id.desc);
        TextView pricedialog = (TextView) dialoglayout.findViewById(R.id.price);
        TextView categoryText = (TextView) dialoglayout.findViewById(R.id.cat);
        detailDialog
                .setContentView(dialoglayout);


        View rootView = activity.findViewById(R.id.main_content);
        PopupWindow popWindow = new PopupWindow(
                dialoglayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setOutsideTouchable(false);
        // Cancelling with back or an outside tap also runs the dismiss listener, which passes
        // main_content to Blurry.delete.
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.setCancelable(true);
        // The window layout is applied after setContentView. The dialog spans the full width and
        // is only as tall as its content.
        detailDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        detailDialog.getWindow().setGravity(Gravity.CENTER);
        detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewGroup mainLayout = (ViewGroup)activity.findViewById(R.id.main_content);
                Blurry.delete(mainLayout);
            }
        });

        // Blurs main_content asynchronously with radius 10 and a sampling factor of 8, under a
        // faint yellow overlay (alpha 25 of 255). The blur stays until the dismiss listener
        // deletes it.
        Blurry.with(context)
                .radius(10)
                .sampling(8)
                .color(Color.argb(25,255, 255, 0))
                .async()
                .onto((ViewGroup) rootView);

        // Texts and image are set inside a try, so a failure here still lets the dialog show. This
        // image comes from ApiClient.imageUrl, while the row image uses serviceImageUrl.
        try {
            namedialog.setText(name);
            pricedialog.setText(price);
            descdialog.setText(desc);
            categoryText.setText(categoryId);
            Picasso.with(context).load(ApiClient.imageUrl + image).into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        detailDialog.show();
    }


    /**
     * The id reaches ServiceDetailsActivity through its static productId field, not an Intent
     * extra, so the field must be set before startActivity. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity run from a context that is not an Activity.
     */
    public void openServiceDetails(String productId) {
        try {
            ServiceDetailsActivity.productId = productId;
            Intent productDetails = new Intent(context, ServiceDetailsActivity.class);
            productDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(productDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Looks up the row's views once per inflated row; favoriteBox is the CheckBox drawn as the
     * heart.
     */
    public class OfferHolder extends RecyclerView.ViewHolder {


        public TextView mainHead;
        private TextView subHead;
        private ImageView image;
        public CheckBox favoriteBox;

        public OfferHolder(View itemView) {
            super(itemView);
            mainHead = itemView.findViewById(R.id.mainhead);
            subHead = itemView.findViewById(R.id.subhead);
            image = itemView.findViewById(R.id.image);

            favoriteBox = itemView.findViewById(R.id.a);
        }
    }
}
