/*
 * Gson model pairing an option's display name with its "option_id"; both stay null when the JSON
 * omits them.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionValue {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("option_id")
    private String optionId;

    public String getName() {
        return name;
    }

    public String getOptionId() {
        return optionId;
    }
}
