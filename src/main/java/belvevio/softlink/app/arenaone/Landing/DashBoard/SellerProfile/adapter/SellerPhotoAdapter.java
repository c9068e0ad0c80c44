/*
 * Shows product images in a RecyclerView and opens a detail dialog for a product when its image is
 * long-pressed. The long-click listener builds the dialog, blurs the activity's main_content
 * behind it and sets longPressed. The touch listener closes the dialog when the finger lifts after
 * that long press. The longPressed flag and the dialog reference are adapter fields, so every row
 * shares them, and only the most recently opened dialog can be reached. The dialog's share button
 * sends the product name and link through a plain-text send chooser.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model.ProductItem;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SellerPhotoAdapter extends RecyclerView.Adapter<SellerPhotoAdapter.PhotoViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, so the caller's list is the one
     * displayed. If null is passed, getItemCount catches the exception and reports 0 rows.
     */
    List<ProductItem> galleryItems = new ArrayList<>();
    private Context context;
    private int lastPosition = 0;
    /**
     * Set by the long-click listener and read and cleared by the touch listener on ACTION_UP, so
     * one long press produces exactly one dismissal. It is shared by all rows.
     */
    boolean longPressed = false;

    /**
     * Overwritten by every showDetailDialog call. The touch listener dismisses whatever dialog is
     * stored here.
     */
    private Dialog dialog;

    Activity activity;


    public SellerPhotoAdapter(Context context, Activity activity, List<ProductItem> galleryItems) {
        this.context = context;
        this.galleryItems = galleryItems;
        this.activity=activity;
    }


    @Override
    public int getItemCount() {
        // A null list raises here, and the catch turns it into 0 rows instead of a crash.
        try {
            return galleryItems.size();
        } catch (Exception e1) {
            e1.printStackTrace();
            return 0;
        }
    }


    /**
     * The row is inflated with attachToRoot false because the RecyclerView attaches the view
     * itself.
     */
    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_photos_raw, parent, false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(view);
        return photoViewHolder;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder photoViewHolder, int i) {
        this.bindPhoto(photoViewHolder, i);
    }

    /**
     * The image URL is ApiClient.productImageUrl followed by the item's image name, so for an
     * image of "a.jpg" the request goes to productImageUrl + "a.jpg". A Picasso failure is caught
     * locally, so the listeners below are still installed. Recycled holders get fresh listeners
     * that capture the item bound at this position.
     */
    public void bindPhoto(final PhotoViewHolder photoViewHolder, final int i) {
        try {
            final ProductItem item = galleryItems.get(i);

            try {
                Picasso.with(context).load(ApiClient.productImageUrl + item.getImage()).into(photoViewHolder.imageView);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            photoViewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The item captured at bind time supplies the fields, so the dialog shows the
                    // row's product even after scrolling.
                    showDetailDialog(photoViewHolder, item.getId(), item.getImage(), item.getStockName(), item.getListPrice(), item.getDescription(), item.getCategoryId(), item.getLink());
                    // The flag is raised after the dialog is shown, so the next ACTION_UP on this
                    // image closes it.
                    longPressed = true;

                    return true;
                }
            });

            // Releasing the finger after a long press closes the detail dialog
            photoViewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            // Without a preceding long press, ACTION_UP falls through to return
                            // false and the view's normal touch handling continues. After a long
                            // press the event is consumed.
                            if (longPressed) {
                                longPressed = false;
                                if (dialog != null) {
                                    dialog.dismiss();
                                    // Removes the blur overlay from main_content. The dialog's
                                    // dismiss listener does the same, so the overlay is cleared
                                    // however the dialog closes.
                                    jp.wasabeef.blurry.Blurry.delete((ViewGroup) activity.findViewById(R.id.main_content));
                                }
                                return true;
                            }
                    }
                    return false;
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Caches the image view lookup once per inflated row so binding does not search the view tree
     * again.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image);


        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        return createPhotoHolder(viewGroup, viewtype);
    }

    /**
     * Inflates a fresh layout and Dialog on every call and stores the Dialog in the shared field.
     * It then starts an asynchronous blur of main_content, fills the name, price, description and
     * image, wires the share button and shows the dialog. Tapping outside, pressing back or
     * lifting the finger after the long press all close it.
     */
    public void showDetailDialog(final PhotoViewHolder photoViewHolder, final String id, final String img, final String name, final String listPriceStr, String description, final String categoryId, final String link) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.ontouchdialogseller, null);
        dialog = new Dialog(context);
        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        ImageView share = (ImageView) layout.findViewById(R.id.share);
        TextView namefield = (TextView) layout.findViewById(R.id.name);
        TextView desc = (TextView) layout.findViewById(R.id.desc);
        TextView listPrice = (TextView) layout.findViewById(R.id.price);
        TextView cat = (TextView) layout.findViewById(R.id.cat);

        dialog.setContentView(layout);
        View content = activity.findViewById(R.id.main_content);
        PopupWindow pw = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        pw.setOutsideTouchable(false);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Full width, height sized to content, centred vertically and horizontally; this must
        // follow setContentView so the window exists with its content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // The blur is removed on any dismissal, including cancel by back press or an outside tap.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                jp.wasabeef.blurry.Blurry.delete((ViewGroup) activity.findViewById(R.id.main_content));
            }
        });

        // Blurs main_content with radius 10 and sampling 8, then tints it with Color.argb(25, 255,
        // 255, 0), which is yellow at alpha 25 out of 255, a faint wash. The async call computes
        // the blur off the UI thread.
        jp.wasabeef.blurry.Blurry.with(context)
                .radius(10)
                .sampling(8)
                .color(Color.argb(25, 255, 255, 0))
                .async()
                .onto((ViewGroup) content);

        // A failure filling text or loading the image is only logged, so the dialog is still
        // shown.
        try {
            namefield.setText(name);
            listPrice.setText(listPriceStr);
            desc.setText(description);
            Picasso.with(context).load(ApiClient.productImageUrl + img).into(imageView);


        } catch (Exception e1) {
            e1.printStackTrace();
        }

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareProduct(name, link);
            }
        });

        dialog.show();
    }

    /**
     * Builds an ACTION_SEND text intent with a fixed subject and a body of a newline, the name,
     * two newlines, the link, then a space and two newlines. For name "Lamp" and link "L" the body
     * is "\nLamp\n\nL \n\n". Any exception, such as no activity to handle the chooser, is
     * swallowed silently.
     */
    public void shareProduct(String name, String link) {

        try {
            Intent sharingIntent1 = new Intent("android.intent.action.SEND");
            sharingIntent1.setType("text/plain");
            sharingIntent1.putExtra(Intent.EXTRA_SUBJECT, "Shopfront");
            String shareBody1 = "\n" + name + "\n\n";
            sharingIntent1.putExtra(Intent.EXTRA_TEXT, shareBody1 + link + " \n\n");
            activity.startActivity(Intent.createChooser(sharingIntent1, "choose one"));
        } catch (Exception e1) {
        }

    }


}
