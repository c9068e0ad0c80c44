/*
 * Describes one variant of an item, with its variants_name, color_name and var_id all read by Gson
 * as text and exposed through getters. Any of them may be null when its key is missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Variant {

    @SerializedName("variants_name")
    @Expose
    private String variantName;
    @SerializedName("color_name")
    @Expose
    private String colorName;
    @SerializedName("var_id")
    @Expose
    private String varId;

    public String getVariantName() {
        return variantName;
    }

    public String getColorName() {
        return colorName;
    }

    public String getVarId() {
        return varId;
    }

}
