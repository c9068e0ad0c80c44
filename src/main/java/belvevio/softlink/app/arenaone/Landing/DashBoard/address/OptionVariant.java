/*
 * Gson model carrying only the opt_var_id string, read through getOptVarId and null when absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionVariant {

    public String getOptVarId() {
        return optVarId;
    }

    @Expose
    @SerializedName("opt_var_id")
    private String optVarId;
}
