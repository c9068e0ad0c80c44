/*
 * Gson model of one deal as the server sends it. Each field is filled from the JSON key named in
 * its annotation, and getters return the raw values. Prices, counts, ratings and the date stay as
 * strings, so callers do any parsing. The deal carries two item lists, one of SubProductItem and
 * one of OfferItem, which are the row types the two deal adapters display. The last four getters
 * also expose some fields under checkout-style names.
 */
package belvevio.softlink.app.arenaone.Landing.Deal.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.RatingSummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Deal {

    @SerializedName("qty_max")
    @Expose
    private String qtyMax;

    @SerializedName("offer_price")
    @Expose
    private String offerPrice;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("deal_image")
    @Expose
    private String dealImage;
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Per-rating summaries, typed with the dashboard's RatingSummary model.
     */
    @SerializedName("rate_grp")
    @Expose
    private List<RatingSummary> rateGroup;
    @SerializedName("bus_name")
    @Expose
    private String busName;
    @SerializedName("rate_count")
    @Expose
    private String rateCount;

    @SerializedName("location_name")
    @Expose
    private String locationName;

    @SerializedName("rating")
    @Expose
    private String rating;

    @SerializedName("crop_image")
    @Expose
    private String cropImage;

    @SerializedName("pay_in_store")
    @Expose
    private String payInStore;


    @SerializedName("cash_on_del")
    @Expose
    private String cashOnDelivery;


    @SerializedName("online_pay")
    @Expose
    private String onlinePay;

    /**
     * Stays null when the JSON has no "sub" key, so callers must check before iterating.
     */
    @SerializedName("sub")
    @Expose
    private List<SubProductItem> subProducts = null;

    /**
     * Null when "offer" is absent.
     */
    @SerializedName("offer")
    @Expose
    private List<OfferItem> offers = null;

    /**
     * Like totalPrice below, null unless the response includes the key.
     */
    @SerializedName("reg_id")
    @Expose
    private String regId = null;


    @SerializedName("total_price")
    @Expose
    private String totalPrice = null;

    @SerializedName("date")
    @Expose
    private String date;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getRegId() {
        return regId;
    }

    public List<SubProductItem> getSubProducts() {
        return subProducts;
    }

    public List<OfferItem> getOffers() {
        return offers;
    }

    public String getRateCount() {
        return rateCount;
    }

    public String getPayInStore() {
        return payInStore;
    }

    public String getCashOnDelivery() {
        return cashOnDelivery;
    }

    public String getOnlinePay() {
        return onlinePay;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCropImage() {
        return cropImage;
    }

    public String getRating() {
        return rating;
    }

    public String getBusName() {
        return busName;
    }

    public List<RatingSummary> getRateGroup() {
        return rateGroup;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDealImage() {
        return dealImage;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getQtyMax() {
        return qtyMax;
    }

    public String getDate() {
        return date;
    }

    /** The deal's own image, name, shop and price, as the checkout shows them. */
    public String getImage() {
        return dealImage;
    }

    public String getName() {
        return caption;
    }

    public String getShopName() {
        return busName;
    }

    public String getPrice() {
        return offerPrice;
    }
}
