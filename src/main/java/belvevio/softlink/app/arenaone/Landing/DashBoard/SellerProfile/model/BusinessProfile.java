/*
 * Holds one seller's business profile as parsed from JSON. Gson fills each field from the key
 * named in its @SerializedName, and the getters only return what was parsed. Every scalar,
 * including coordinates, average, like state and like totals, is kept as a String. Callers
 * therefore parse numbers themselves and must handle null when a key is missing. Cover images,
 * reviews and rating counts arrive as nested lists of CoverImage, ReviewItem and RatingSummary.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusinessProfile {

    @Expose
    @SerializedName("bus_name")
    private String busName;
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
    @SerializedName("review_status")
    private String reviewStatus;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("crop_image")
    private String cropImage;
    /**
     * Kept as text. Turning it into a number is the caller's job, and that conversion can fail on
     * empty or malformed input.
     */
    @Expose
    @SerializedName("average")
    private String average;
    @Expose
    @SerializedName("liked")
    private String liked;
    /**
     * Latitude and longitude come from separate loc_ keys, and both must be parsed before they can
     * be used as one position.
     */
    @Expose
    @SerializedName("loc_latitude")
    private String latitude;
    @Expose
    @SerializedName("loc_longitude")
    private String longitude;
    @Expose
    @SerializedName("location_name")
    private String locationName;
    @Expose
    @SerializedName("total_likes")
    private String totalLikes;

    @Expose
    @SerializedName("cover")
    private ArrayList<CoverImage> cover;

    public String getReviewStatus() {
        return reviewStatus;
    }

    public ArrayList<CoverImage> getCover() {
        return cover;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocationName() {
        return locationName;
    }

    /**
     * Declared after the getters but mapped like the other fields. The explicit null initializer
     * means an absent key leaves the list null rather than empty, so check for null before
     * iterating.
     */
    @Expose
    @SerializedName("review")
    private List<ReviewItem> reviews = null;
    @Expose
    @SerializedName("rating_count")
    private List<RatingSummary> ratingCounts = null;

    public String getBusName() {
        return busName;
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

    public String getAverage() {
        return average;
    }

    public String getLiked() {
        return liked;
    }

    public List<ReviewItem> getReviews() {
        return reviews;
    }

    public List<RatingSummary> getRatingCounts() {
        return ratingCounts;
    }
}
