/*
 * Gson model for the full detail of one product. It covers identity and stock fields, prices and
 * discount, seller business name, payment options, warranty, location, and the user's cart and
 * wish-list state. It also holds nested lists of feature groups, option groups, highlights,
 * images, ratings, rate summaries, selected option variants and feature texts. Scalar values stay
 * strings as received, and any key absent from the JSON leaves its field null, so callers must
 * check before iterating. Location is the only field with a setter, so it alone can change after
 * parsing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionVariant;
import belvevio.softlink.app.arenaone.Landing.Login.model.Feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetail {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("reg_id")
    private String regId;
    @Expose
    @SerializedName("stock_name")
    private String stockName;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Price, list price and discount are strings, so convert them before comparing them or
     * computing savings.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("list_price")
    private String listPrice;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("bus_name")
    private String busName;
    @Expose
    @SerializedName("feature_name")
    private List<FeatureGroup> features = null;
    @Expose
    @SerializedName("option_name")
    private List<OptionGroup> options = null;
    @Expose
    @SerializedName("highlights")
    private List<Highlights> highlights = null;
    @Expose
    @SerializedName("image_name")
    private List<ImageItem2> images = null;
    /**
     * "rating_product" holds a list of RatingInfo, each with a review count, average and reviews,
     * while "rate" below holds RatingSummary pairs of count and rating score.
     */
    @Expose
    @SerializedName("rating_product")
    private List<RatingInfo> ratings = null;
    @Expose
    @SerializedName("rate")
    private List<RatingSummary> rates = null;
    /**
     * Liked products are untyped Objects, so Gson fills them with its generic maps, lists, strings
     * or doubles.
     */
    @Expose
    @SerializedName("like_product")
    private List<Object> likedProducts = null;
    @Expose
    @SerializedName("comments")
    private String comments = null;
    @Expose
    @SerializedName("likes")
    private String likes = null;
    @Expose
    @SerializedName("cart_count")
    private String cartCount;
    @Expose
    @SerializedName("wish_list")
    private String wishList;
    /**
     * The three payment fields are kept as the raw strings the server sends, and nothing here
     * interprets them.
     */
    @Expose
    @SerializedName("pay_in_store")
    private String payInStore;
    @Expose
    @SerializedName("cash_on_del")
    private String cashOnDel;
    @Expose
    @SerializedName("online_pay")
    private String onlinePay;
    @Expose
    @SerializedName("crop_image")
    private String cropImage;
    @Expose
    @SerializedName("warranty")
    private String warranty = null;


    /**
     * "product_id" is a separate key from "id"; both are read independently, and neither is
     * derived from the other.
     */
    @Expose
    @SerializedName("product_id")
    private String productId;

    /**
     * Selected options reuse OptionVariant, so each entry carries the variant id, its group's
     * opt_id and the type name.
     */
    @Expose
    @SerializedName("selected_option_name")
    private List<OptionVariant> selectedOptions = null;

    @Expose
    @SerializedName("location_name")
    private String location;

    @Expose
    @SerializedName("user_name")
    private String userName;

    /**
     * Feature texts use the Feature type from the login model package, not FeatureGroup as
     * "feature_name" does.
     */
    @Expose
    @SerializedName("feature_txt")
    private List<Feature> featureTexts = null;
    @Expose
    @SerializedName("stock")
    private String stock;
    @Expose
    @SerializedName("stock_id")
    private String stockId;

    public List<RatingSummary> getRates() {
        return rates;
    }

    public List<Feature> getFeatureTexts() {
        return featureTexts;
    }

    public String getUserName() {
        return userName;
    }

    public List<OptionVariant> getSelectedOptions() {
        return selectedOptions;
    }

    public String getStockId() {
        return stockId;
    }

    public String getStock() {
        return stock;
    }

    public String getProductId() {
        return productId;
    }

    public String getCartCount() {
        return cartCount;
    }

    public String getWishList() {
        return wishList;
    }

    public String getPayInStore() {
        return payInStore;
    }

    public String getCashOnDel() {
        return cashOnDel;
    }

    public String getOnlinePay() {
        return onlinePay;
    }

    public String getCropImage() {
        return cropImage;
    }

    public String getLocation() {
        return location;
    }

    public String getWarranty() {
        return warranty;
    }

    public String getId() {
        return id;
    }

    public String getRegId() {
        return regId;
    }

    public String getStockName() {
        return stockName;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getBusName() {
        return busName;
    }

    public List<FeatureGroup> getFeatures() {
        return features;
    }

    public List<OptionGroup> getOptions() {
        return options;
    }

    public List<Highlights> getHighlights() {
        return highlights;
    }

    public List<ImageItem2> getImages() {
        return images;
    }

    public List<RatingInfo> getRatings() {
        return ratings;
    }

    /**
     * The only mutator in this class; it overwrites the parsed "location_name" value in place.
     */
    public void setLocation(String location) {
        this.location = location;
    }
}
