/*
 * Maps the full detail of one turf. It covers the business name, contact links, location name and
 * coordinates, an average rating, and the reviews, rating counts and courts. Latitude, longitude
 * and average arrive as text and must be parsed before use in maps or arithmetic. Each nested
 * array becomes a list of its own model type, Review, RatingSummary and Court. Each list stays
 * null when its key is missing from the reply.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TurfDetail {

    @SerializedName("reg_id")
    @Expose
    private String regId;
    @SerializedName("bus_name")
    @Expose
    private String busName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("crop_image")
    @Expose
    private String cropImage;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("instagram")
    @Expose
    private String instagram;
    @SerializedName("whatsapp")
    @Expose
    private String whatsapp;
    /**
     * Read from loc_latitude as a string. A caller building a coordinate has to parse it and
     * decide what happens on null or bad text.
     */
    @SerializedName("loc_latitude")
    @Expose
    private String latitude;
    @SerializedName("loc_longitude")
    @Expose
    private String longitude;
    @SerializedName("average")
    @Expose
    private String average;
    @SerializedName("review")
    @Expose
    private List<Review> reviews = null;
    @SerializedName("rating_count")
    @Expose
    private List<RatingSummary> ratingCounts = null;
    @SerializedName("court")
    @Expose
    private List<Court> courts = null;

    public String getRegId() {
        return regId;
    }

    public String getBusName() {
        return busName;
    }

    public String getPhone() {
        return phone;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCropImage() {
        return cropImage;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAverage() {
        return average;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public List<RatingSummary> getRatingCounts() {
        return ratingCounts;
    }

    public List<Court> getCourts() {
        return courts;
    }

}
