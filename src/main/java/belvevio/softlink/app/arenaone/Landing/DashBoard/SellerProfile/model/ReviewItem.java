/*
 * One entry from BusinessProfile's review list: user name, review text, rating score and rating
 * date, each a string exactly as received.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewItem {
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("review")
    private String review;
    @Expose
    @SerializedName("rating_score")
    private String ratingScore;
    /**
     * The date is not parsed here, so any formatting or sorting by date must parse this string
     * first.
     */
    @Expose
    @SerializedName("rating_date")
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
