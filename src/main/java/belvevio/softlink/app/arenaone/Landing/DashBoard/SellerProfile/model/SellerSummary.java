/*
 * A short seller record parsed from JSON, with contact and social fields, profile image and like
 * state. It also holds the seller's categories and offers as lists of SellerCategory and
 * OfferItem.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerSummary {

    /**
     * The key contains a space, matching SellerCard and SellerDetails.
     */
    @Expose
    @SerializedName("seller name")
    private String sellerName;
    @Expose
    @SerializedName("facebook")
    private String facebook;
    @Expose
    @SerializedName("whatsapp")
    private String whatsapp;
    @Expose
    @SerializedName("twitter")
    private String twitter;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("crop_image")
    private String cropImage;
    @Expose
    @SerializedName("liked")
    private String liked;
    /**
     * Unlike offers, categories has no explicit initializer, but both start as Java's default null
     * and stay null when their key is missing. Check each list before use.
     */
    @Expose
    @SerializedName("category")
    private List<SellerCategory> categories;
    @Expose
    @SerializedName("offer")
    private List<OfferItem> offers = null;

    public List<SellerCategory> getCategories() {
        return categories;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCropImage() {
        return cropImage;
    }

    public String getLiked() {
        return liked;
    }

    public List<OfferItem> getOffers() {
        return offers;
    }

}
