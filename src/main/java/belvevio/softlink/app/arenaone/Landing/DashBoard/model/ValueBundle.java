/*
 * Gson model wrapping the "value2" array as Banner objects; getValues returns null when the key is
 * absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValueBundle {

    @Expose
    @SerializedName("value2")
    private List<Banner> values = null;

    public List<Banner> getValues() {
        return values;
    }
}
