/*
 * Groups feature variants under a group_name and a name, all read by Gson from JSON.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeatureGroup {

    @SerializedName("group_name")
    @Expose
    private String groupName;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Filled from the "feature_varriant" key, and stays null when that key is absent, so callers
     * should check before iterating.
     */
    @SerializedName("feature_varriant")
    @Expose
    private List<FeatureVariant> featureVariants = null;

    public String getGroupName() {
        return groupName;
    }

    public String getName() {
        return name;
    }

    public List<FeatureVariant> getFeatureVariants() {
        return featureVariants;
    }

}
