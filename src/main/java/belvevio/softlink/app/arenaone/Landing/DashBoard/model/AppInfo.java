/*
 * Holds the app_id value that Gson reads from a JSON response, and getAppId returns it unchanged.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("app_id")
    @Expose
    private String appId;

    public String getAppId() {
        return appId;
    }
}
