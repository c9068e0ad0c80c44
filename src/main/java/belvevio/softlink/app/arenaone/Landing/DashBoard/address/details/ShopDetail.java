/*
 * Gson model of one dashboard result: a shop's id, name, category, business name, rating, share
 * link and image, plus its product list and seller banners. It nests ProductItem and address
 * Banner objects, so Gson builds the whole tree from the JSON in one pass.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address.details;

import belvevio.softlink.app.arenaone.Landing.DashBoard.address.Banner;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopDetail {

    public List<Banner> getSellerBanners() {
        return sellerBanners;
    }

    public List<ProductItem> getProducts() {
        return products;
    }

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("cat_name")
    private String catName;
    @Expose
    @SerializedName("bus_name")
    private String busName;
    @Expose
    @SerializedName("rating")
    private String rating;

    public String getRating() {
        return rating;
    }

    public String getShareLink() {
        return shareLink;
    }

    @Expose
    @SerializedName("share_link")
    private String shareLink;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * The product list comes from the JSON key value, so getProducts returns whatever sits under
     * that key, or null if the key is absent.
     */
    @Expose
    @SerializedName("value")
    private List<ProductItem> products = null;
    @Expose
    @SerializedName("seller_banner")
    private List<Banner> sellerBanners = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCatName() {
        return catName;
    }

    public String getBusName() {
        return busName;
    }

    public String getImage() {
        return image;
    }
}
