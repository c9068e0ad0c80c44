/*
 * Gson model for one option variant: its own id, the id of the option group it belongs to (opt_id,
 * as in OptionGroup) and its type name.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionVariant {

    @Expose
    @SerializedName("opt_var_id")
    private String optVarId;
    @Expose
    @SerializedName("opt_id")
    private String optId;

    @Expose
    @SerializedName("type_name")
    private String typeName;


    public String getOptId() {
        return optId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getOptVarId() {
        return optVarId;
    }
}
