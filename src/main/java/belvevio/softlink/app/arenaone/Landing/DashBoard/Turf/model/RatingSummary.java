/*
 * Holds a rating score and a count, both as text from rating_score and count. A TurfDetail keeps a
 * list of these under rating_count.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingSummary {

    @SerializedName("rating_score")
    @Expose
    private String ratingScore;
    @SerializedName("count")
    @Expose
    private String count;

    public String getRatingScore() {
        return ratingScore;
    }

    public String getCount() {
        return count;
    }

}
