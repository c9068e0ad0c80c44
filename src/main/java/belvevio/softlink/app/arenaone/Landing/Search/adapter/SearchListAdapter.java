/*
 * Shows search results as list rows and opens the matching screen when a row is tapped. Each
 * element is cast to SearchItem, and its type string picks both the row layout and the tap target:
 * "2" for a seller, "1" for a product, "4" for a category. Taps hand the chosen id to the target
 * through static fields on other classes, which are set before startActivity. Paging calls back
 * into the owning SearchActivity, reusing its last query and the category held in
 * SpeciesAdapter.selectedCategoryId.
 */
package belvevio.softlink.app.arenaone.Landing.Search.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.SellerActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.fragments.OnlineShopFragment;
import belvevio.softlink.app.arenaone.Landing.Search.SearchActivity;
import belvevio.softlink.app.arenaone.Landing.Search.model.SearchItem;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.squareup.picasso.Picasso;

import belvevio.softlink.app.infinit.views.BaseListAdapter;

import java.util.ArrayList;

/**
 * T is generic, but every method casts elements to SearchItem, so the list must hold only
 * SearchItem objects or a ClassCastException is thrown.
 */
public class SearchListAdapter<T> extends BaseListAdapter<T> {
    public static int pageSize;
    /**
     * Holds the same list reference the constructor receives, so items the caller adds to that
     * list show up in getCount and getView.
     */
    ArrayList<T> items = new ArrayList<>();
    SearchActivity activity;
    private int position = 0;

    public SearchListAdapter(SearchActivity activity, int resourceId, ArrayList<T> objects, Integer pageSize) {
        super(activity, resourceId, objects);
        // pageSize is static, so the value from the most recently built adapter applies to every
        // instance.
        this.pageSize = pageSize;
        this.items = objects;
        this.activity = activity;
    }

    @Override
    public void loadNextPage() {
        // The page index lives on the activity and is bumped before the request, so a list on page
        // 0 asks for page 1 next, sent as the string "1".
        activity.pageIndex++;
        Log.i("contextraw", activity.pageIndex + "");
        // The category comes from SpeciesAdapter's static selection, so later pages stay within
        // the category the user last picked.
        activity.search(SearchActivity.lastQuery, String.valueOf(activity.pageIndex), SpeciesAdapter.selectedCategoryId);
    }

    @Override
    public void openItem(int position) {
        // A seller row passes its reg id through a static field on SellerActivity, not an Intent
        // extra, so the field is set before the activity starts.
        if (((SearchItem) items.get(position)).getType().equals("2")) {
            SellerActivity.sellerRegId = ((SearchItem) items.get(position)).getRegId();
            Intent intent = new Intent(getContext(), SellerActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target already in the task is
            // brought forward and the activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
        }
        else if (((SearchItem) items.get(position)).getType().equals("1")) {
            ProductDetailsActivity.productId = ((SearchItem) items.get(position)).getStockId();
            Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
        }
        else if (((SearchItem) items.get(position)).getType().equals("4")) {
            // A category row sets the category id and list type 0 on static fields before opening
            // the product list. Rows with any type other than "1", "2" or "4" do nothing when
            // tapped.
            OnlineShopFragment.categoryId=((SearchItem) items.get(position)).getCatId();
            ProductsActivity.listType = 0;
            Intent intent = new Intent(getContext(), ProductsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public int getCount() {
        // Returns 0 when size() throws, for example with a null list, so the list then shows as
        // empty instead of crashing.
        try {
            return items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and convertView is not reused. A position past the
        // list end, or an unknown type, gets this unfilled seller layout.
        View view = inflater.inflate(R.layout.search_list_item, null);
        // Positions at or beyond items.size() skip binding.
        if (position < items.size()) {
            if (((SearchItem) items.get(position)).getType().equals("2")) {
                view = inflater.inflate(R.layout.search_list_item, null);
                TextView seller = (TextView) view.findViewById(R.id.name);
                TextView shopPlace = (TextView) view.findViewById(R.id.loc);
                TextView likes = (TextView) view.findViewById(R.id.likes);
                TextView search = (TextView) view.findViewById(R.id.shop);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                seller.setText(((SearchItem) items.get(position)).getName());
              // Shows the business like count followed by a space and the localized likes string.
              likes.setText(((SearchItem) items.get(position)).getBusLikes()+" "+activity.getResources().getString(R.string.likes));
            // A failure while setting the category name is only printed, and the row is still
            // returned.
            try {
                search.setText(((SearchItem) items.get(position)).getCategoryName());

            } catch (Exception e) {
                e.printStackTrace();
            }
                shopPlace.setText(((SearchItem) items.get(position)).getLocationName());
                try {
                    // The image URL is the ApiClient base URL joined to the item's image name.
                    // Sellers, categories and products each use their own base URL, and a load
                    // failure leaves the image empty.
                    Picasso.with(activity).load(ApiClient.sellerImageUrl + ((SearchItem) items.get(position)).getImage()).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (((SearchItem) items.get(position)).getType().equals("4")) {
                // Category rows use a layout that has only a name and an image.
                view = inflater.inflate(R.layout.search_list_category, null);
                TextView seller = (TextView) view.findViewById(R.id.name);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                seller.setText(((SearchItem) items.get(position)).getName());

                try {
                    Picasso.with(activity).load(ApiClient.categoryImageUrl + ((SearchItem) items.get(position)).getImage()).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (((SearchItem) items.get(position)).getType().equals("1")) {
                view = inflater.inflate(R.layout.search_three_list_item, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView location = (TextView) view.findViewById(R.id.loc);
                TextView like = (TextView) view.findViewById(R.id.likes);
                TextView category = (TextView) view.findViewById(R.id.shop);
                TextView price = (TextView) view.findViewById(R.id.price);
                // The price text is the rupee symbol string joined directly to the list price
                // string, with no separator or formatting.
                price.setText(activity.getResources().getString(R.string.rupees_symbol_org)+""+((SearchItem) items.get(position)).getListPrice());
                like.setText(((SearchItem) items.get(position)).getLikes()+" "+activity.getResources().getString(R.string.likes));
               // The business name gets a "#" prefix, so "Shop" shows as "#Shop".
               category.setText("#"+((SearchItem) items.get(position)).getBusName());
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                name.setText(((SearchItem) items.get(position)).getName());
                location.setText(((SearchItem) items.get(position)).getLocationName());

                try {
                    Picasso.with(activity).load(ApiClient.productImageUrl + ((SearchItem) items.get(position)).getImage()).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (view != null) return view;
        return convertView;
    }
}
