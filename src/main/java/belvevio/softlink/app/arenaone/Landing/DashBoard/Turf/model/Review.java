/*
 * Maps one review to its author's user name, the review text, a rating score and a rating date.
 * All four are kept as the strings sent, so the score and date need parsing before any sorting or
 * arithmetic.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Review {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("rating_score")
    @Expose
    private String ratingScore;
    @SerializedName("rating_date")
    @Expose
    private String ratingDate;

    public String getUserName() {
        return userName;
    }

    public String getReview() {
        return review;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public String getRatingDate() {
        return ratingDate;
    }
}
