/*
 * Seller card data parsed from JSON: contact and social handles, location, profile and cover
 * images, like state and a list of product pictures, with every scalar kept as a string. Several
 * getters are second names for the same field. getName and getSellerName, getFollowStatus and
 * getLiked, getSliderImages and getCover, getProfileImage and getCropImage, and getGalleryImages
 * and getProductPictures each return the very same value or list object.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SellerCard {

    @Expose
    @SerializedName("seller name")
    private String sellerName;
    @Expose
    @SerializedName("facebook")
    private String facebook;
    @Expose
    @SerializedName("instagram")
    private String instagram;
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
    @SerializedName("location_name")
    private String locationName;
    @Expose
    @SerializedName("loc_latitude")
    private String latitude;
    @Expose
    @SerializedName("loc_longitude")
    private String longitude;
    @Expose
    @SerializedName("crop_image")
    private String cropImage;
    @Expose
    @SerializedName("liked")
    private String liked;
    @Expose
    @SerializedName("total_likes")
    private String totalLikes;

    @Expose
    @SerializedName("cover")
    private ArrayList<CoverImage> cover;


    /**
     * Product pictures reuse ProductItem, so each entry can also carry an id, name, price and link
     * when the server sends them. The list is null if the key is absent.
     */
    @Expose
    @SerializedName("product_pic")
    private List<ProductItem> productPictures = null;


    public String getInstagram() {
        return instagram;
    }

    public ArrayList<CoverImage> getCover() {
        return cover;
    }

    public String getTotalLikes() {
        return totalLikes;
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

    public String getLocationName() {
        return locationName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCropImage() {
        return cropImage;
    }

    public String getLiked() {
        return liked;
    }

    public List<ProductItem> getProductPictures() {
        return productPictures;
    }

    /**
     * From here down the getters are aliases. Changing a field changes what both of its names
     * return, because none of them keeps its own copy.
     */
    public String getName() {
        return sellerName;
    }

    public String getFollowStatus() {
        return liked;
    }

    public ArrayList<CoverImage> getSliderImages() {
        return cover;
    }

    public String getProfileImage() {
        return cropImage;
    }

    public List<ProductItem> getGalleryImages() {
        return productPictures;
    }
}
