/*
 * Wraps the "variants" array of a response so Gson can map it to a list of Variant, which is null
 * when the key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VariantContainer {

    @SerializedName("variants")
    @Expose
    private List<Variant> variants;

    public List<Variant> getVariants() {
        return variants;
    }

}
