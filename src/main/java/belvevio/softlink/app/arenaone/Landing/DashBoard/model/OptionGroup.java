/*
 * Gson model for one named product option group with its id and its variants. The variants come
 * from the "option_varriant" key, whose spelling must match the JSON for the list to fill.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptionGroup {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("opt_id")
    private String optId;
    @Expose
    @SerializedName("option_varriant")
    private List<OptionVariant> variants = null;

    public String getName() {
        return name;
    }

    public String getOptId() {
        return optId;
    }

    public List<OptionVariant> getVariants() {
        return variants;
    }
}
