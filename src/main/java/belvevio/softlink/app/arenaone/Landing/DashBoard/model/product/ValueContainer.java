/*
 * Root of a product response: Gson maps its "value" array to a list of ProductGroup, which is left
 * null when that key is missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValueContainer {

    @SerializedName("value")
    @Expose
    private List<ProductGroup> values = null;

    public List<ProductGroup> getValues() {
        return values;
    }

}
