/*
 * Gson model for the full seller profile, bound field by field to JSON keys. It carries contact
 * and social fields, a location and like counts as strings, plus lists of modules, cover images,
 * services, top products, discounted products, banners and best-deal sections. Any key missing
 * from the JSON leaves its field null, so callers must check each list before iterating.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.AppInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SellerDetail {


    public List<AppInfo> getModules() {
        return modules;
    }

    /**
     * The explicit null matches Gson's default when the "modules" key is absent.
     */
    @Expose
    @SerializedName("modules")
    private List<AppInfo> modules = null;

    public String getInstagram() {
        return instagram;
    }

    @Expose
    @SerializedName("instagram")
    private String instagram;

    public ArrayList<CoverImage> getCover() {
        return cover;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public String getLiked() {
        return liked;
    }

    /**
     * Declared as ArrayList rather than List, which lets it be passed straight to
     * SellerPhotoPagerAdapter's constructor.
     */
    @Expose
    @SerializedName("cover")
    private ArrayList<CoverImage> cover;

    /**
     * Both the like total and the liked marker are strings; no numeric or boolean conversion
     * happens here.
     */
    @Expose
    @SerializedName("total_likes")
    private String totalLikes;
    @Expose
    @SerializedName("liked")
    private String liked;

    /**
     * The JSON key contains a space, "seller name", and must match the server's key exactly for
     * the field to be filled.
     */
    @Expose
    @SerializedName("seller name")
    private String sellerName;


    /**
     * Coordinates arrive as strings and must be parsed before use in any map call; a null or
     * non-numeric value is not guarded here.
     */
    @Expose
    @SerializedName("loc_latitude")
    private String locLatitude;
    @Expose
    @SerializedName("loc_longitude")
    private String locLongitude;

    @Expose
    @SerializedName("location_name")
    private String locationName;

    @Expose
    @SerializedName("facebook")
    private String facebook;
    @Expose
    @SerializedName("whatsapp")
    private String whatsapp;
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
    @SerializedName("service")
    private List<ServiceItem> service = null;


    @Expose
    @SerializedName("top_best_product")
    private List<TopProduct> topBestProduct;

    @Expose
    @SerializedName("products")
    private List<DiscountProduct> products;

    @Expose
    @SerializedName("top_banner")
    private List<TopBanner> topBanner;
    @Expose
    @SerializedName("best_deal")
    private List<SellerSection> bestDeal;

    public String getSellerName() {
        return sellerName;
    }

    public String getLocLatitude() {
        return locLatitude;
    }

    public String getLocLongitude() {
        return locLongitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getFacebook() {
        return facebook;
    }


    public String getWhatsapp() {
        return whatsapp;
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


    public List<ServiceItem> getService() {
        return service;
    }


    public List<TopProduct> getTopBestProducts() {
        return topBestProduct;
    }

    public List<TopBanner> getTopBanners() {
        return topBanner;
    }

    public List<SellerSection> getBestDeals() {
        return bestDeal;
    }

    public List<DiscountProduct> getProducts() {
        return products;
    }

}
