/*
 * Gson model of one service's details. It holds identifiers, name, description, business name, a
 * cropped image name and a share link as strings, plus lists of image entries, rating summaries
 * and rate entries. The saved flag and the cart count also arrive as strings, so callers compare
 * or parse them before testing or counting.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model.service;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.ImageItem2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Service2 {

    @SerializedName("share_link")
    @Expose
    private String shareLink;

    @SerializedName("saved")
    @Expose
    private String saved;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("reg_id")
    @Expose
    private String regId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("bus_name")
    @Expose
    private String busName;
    @SerializedName("crop_image")
    @Expose
    private String cropImage;
    /**
     * Entries of the same ImageItem2 type that ServicePhotoAdapter displays.
     */
    @SerializedName("image_name")
    @Expose
    private List<ImageItem2> imageNames = null;
    /**
     * Each list stays null when its key is absent from the JSON, so check it before iterating.
     */
    @SerializedName("rating_service")
    @Expose
    private List<Rating> ratingServices = null;

    @SerializedName("rate")
    @Expose
    private List<Rate> rates = null;

    @SerializedName("cart_count")
    @Expose
    private String cartCount;

    public String getShareLink() {
        return shareLink;
    }

    public String getSaved() {
        return saved;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRegId() {
        return regId;
    }

    public String getDescription() {
        return description;
    }

    public String getBusName() {
        return busName;
    }

    public String getCropImage() {
        return cropImage;
    }

    public List<ImageItem2> getImageNames() {
        return imageNames;
    }

    public List<Rating> getRatingServices() {
        return ratingServices;
    }

    public List<Rate> getRates() {
        return rates;
    }

    public String getCartCount() {
        return cartCount;
    }

}
