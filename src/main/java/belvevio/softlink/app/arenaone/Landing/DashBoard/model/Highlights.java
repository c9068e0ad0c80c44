/*
 * Holds the highlights text that Gson reads from the JSON key of the same name.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Highlights {

    @SerializedName("highlights")
    @Expose
    private String highlights;

    public String getHighlights() {
        return highlights;
    }

}
