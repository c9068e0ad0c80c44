/*
 * Full seller details parsed from JSON: name, category, email, two phone numbers, website,
 * location, address, about and overview text, working hours as TimeSlot entries, coordinates, like
 * data, profile image and cover images. Every scalar is a string, and nothing is computed. Nine
 * fields also have a second alias getter that returns the same field: getName, getDescription,
 * getCategory, getLocation, getOverview, getLikes, getProfilePicture, getImages and
 * getWorkingHours.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.TimeSlot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SellerDetails {

    /**
     * Uses the same space-containing key as SellerCard and SellerSummary.
     */
    @Expose
    @SerializedName("seller name")
    private String sellerName;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    @SerializedName("liked")
    private String liked;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * phone1 is a second number kept separate from phone, and either one may be null on its own.
     */
    @Expose
    @SerializedName("phone1")
    private String secondaryPhone;
    @Expose
    @SerializedName("website")
    private String website;
    @Expose
    @SerializedName("location_name")
    private String locationName;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("about_us")
    private String aboutUs;
    @Expose
    @SerializedName("comp_overview")
    private String compOverview;

    /**
     * Reuses TimeSlot from the dashboard model package. The list is null rather than empty when
     * working_time is absent.
     */
    @Expose
    @SerializedName("working_time")
    private List<TimeSlot> workingTime = null;

    @Expose
    @SerializedName("crop_image")
    private String cropImage;
    @Expose
    @SerializedName("loc_latitude")
    private String latitude;
    @Expose
    @SerializedName("loc_longitude")
    private String longitude;
    @Expose
    @SerializedName("total_likes")
    private String totalLikes;

    @Expose
    @SerializedName("cover")
    private ArrayList<CoverImage> cover;

    public ArrayList<CoverImage> getCover() {
        return cover;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<TimeSlot> getWorkingTime() {
        return workingTime;
    }


    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getLiked() {
        return liked;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSecondaryPhone() {
        return secondaryPhone;
    }

    public String getWebsite() {
        return website;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getAddress() {
        return address;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public String getCompOverview() {
        return compOverview;
    }

    public String getCropImage() {
        return cropImage;
    }

    /**
     * From here down every getter is an alias. For example, getDescription returns aboutUs,
     * getOverview returns compOverview, getLikes returns totalLikes and getProfilePicture returns
     * cropImage. Renaming a field therefore affects both of its getters.
     */
    public String getName() {
        return sellerName;
    }

    public String getDescription() {
        return aboutUs;
    }

    public String getCategory() {
        return categoryName;
    }

    public String getLocation() {
        return locationName;
    }

    public String getOverview() {
        return compOverview;
    }

    public String getLikes() {
        return totalLikes;
    }

    public String getProfilePicture() {
        return cropImage;
    }

    public ArrayList<CoverImage> getImages() {
        return cover;
    }

    public List<TimeSlot> getWorkingHours() {
        return workingTime;
    }
}
