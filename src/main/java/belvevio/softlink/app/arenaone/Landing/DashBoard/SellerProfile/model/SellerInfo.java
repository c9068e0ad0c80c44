/*
 * Gson model for a shorter seller record that holds contact and social strings, an image name, a
 * liked marker, and lists of services and product summaries. Each value comes from its
 * SerializedName key, and any key that is absent leaves the field null.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellerInfo {

    /**
     * As in SellerDetail, the key "seller name" contains a space.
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
    @Expose
    @SerializedName("service")
    private List<ServiceItem> service = null;
    /**
     * This list has no initializer, so it is null when the "products" key is missing, just like
     * the explicitly null service list.
     */
    @Expose
    @SerializedName("products")
    private List<ProductSummary> products;



    public List<ServiceItem> getService() {
        return service;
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

    public List<ProductSummary> getProducts() {
        return products;
    }


}
