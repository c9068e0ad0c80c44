/*
 * Wraps the filter_main object of a response so Gson can reach the Filter nested under that key,
 * which is null when the key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterContainer {

    @SerializedName("filter_main")
    @Expose
    private Filter filterMain = null;

    public Filter getFilterMain() {
        return filterMain;
    }

}
