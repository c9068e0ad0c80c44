/*
 * One rating_count entry that pairs a rating_score with a count, both kept as strings.
 * BusinessProfile holds a list of these.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.SellerProfile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingSummary {

    @Expose
    @SerializedName("rating_score")
    private String ratingScore;
    @Expose
    @SerializedName("count")
    private String count;

    public String getRatingScore() {
        return ratingScore;
    }

    public String getCount() {
        return count;
    }
}
