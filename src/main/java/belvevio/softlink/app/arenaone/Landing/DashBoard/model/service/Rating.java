/*
 * Gson model of a rating summary: the review count and average as strings, plus the list of Review
 * entries under "review". A field absent from the JSON stays null, the review list included, so
 * callers check it before use.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model.service;

import belvevio.softlink.app.arenaone.Landing.DashBoard.model.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Rating {

    @SerializedName("review_count")
    @Expose
    private String reviewCount;
    @SerializedName("average")
    @Expose
    private String average;
    @SerializedName("review")
    @Expose
    private List<Review> review = null;

    public String getReviewCount() {
        return reviewCount;
    }

    public String getAverage() {
        return average;
    }

    public List<Review> getReview() {
        return review;
    }

}
