/*
 * Wraps a single variants_name string read by Gson, which getVariantsName returns as is.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeatureVariant {

    @SerializedName("variants_name")
    @Expose
    private String variantsName;

    public String getVariantsName() {
        return variantsName;
    }

}
