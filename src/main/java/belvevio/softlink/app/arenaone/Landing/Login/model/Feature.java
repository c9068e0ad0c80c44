/*
 * Gson model that reads the JSON "name" and "feature_txt" fields into two strings. A field missing
 * from the JSON stays null.
 */
package belvevio.softlink.app.arenaone.Landing.Login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feature {

    @SerializedName("name")

    @Expose
    private String name;
    @SerializedName("feature_txt")

    @Expose
    private String featureText;

    public String getName() {
        return name;
    }

    public String getFeatureText() {
        return featureText;
    }
}
