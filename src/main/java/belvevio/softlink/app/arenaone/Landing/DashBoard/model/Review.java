/*
 * Gson model for one review: score, text, date and reviewer name. The fields are read from
 * rating_score, review and rating_date, so the JSON keys differ from the getter names.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Review {

    @Expose
    @SerializedName("rating_score")
    private String score;
    @Expose
    @SerializedName("review")
    private String text;
    @Expose
    @SerializedName("rating_date")
    private String date;

    @Expose
    @SerializedName("user_name")
    private String userName;

    public String getText() {
        return text;
    }

    public String getScore() {
        return score;
    }

    public String getDate() {
        return date;
    }

    public String getUserName() {
        return userName;
    }
}
