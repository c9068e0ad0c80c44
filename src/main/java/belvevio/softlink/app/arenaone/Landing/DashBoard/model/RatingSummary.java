/*
 * Gson model pairing a rating score with its count, both strings as sent, so tallies need numeric
 * parsing before summing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingSummary {

    @Expose
    @SerializedName("count")
    private String count;
    @Expose
    @SerializedName("rating_score")
    private String ratingScore;

    public String getRatingScore() {
        return ratingScore;
    }

    public String getCount() {
        return count;
    }
}
