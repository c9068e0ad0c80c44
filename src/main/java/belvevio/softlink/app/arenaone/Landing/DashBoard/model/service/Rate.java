/*
 * Gson model of one rate entry: a rating score and a count, both kept as the raw JSON strings, so
 * callers parse them before doing arithmetic.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rate {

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
