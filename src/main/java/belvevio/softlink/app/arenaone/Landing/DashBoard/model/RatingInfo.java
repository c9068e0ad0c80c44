/*
 * Gson model for a product's rating block: review count and average as strings, plus the
 * individual reviews from the "review" key, which stay null when the JSON omits it.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RatingInfo {

    @Expose
    @SerializedName("review_count")
    private String reviewCount;
    @Expose
    @SerializedName("average")
    private String average;
    @Expose
    @SerializedName("review")
    private List<Review> reviews = null;

    public String getReviewCount() {
        return reviewCount;
    }

    public String getAverage() {
        return average;
    }

    public List<Review> getReviews() {
        return reviews;
    }
}
