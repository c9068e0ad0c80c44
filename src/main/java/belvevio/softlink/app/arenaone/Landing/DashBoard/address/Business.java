/*
 * Gson model pairing a reg_id with a bus_name. Both are read-only strings filled from JSON and are
 * null when their keys are missing.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Business {
    @Expose
    @SerializedName("reg_id")
    private String regId;
    @Expose
    @SerializedName("bus_name")
    private String busName;

    public String getRegId() {
        return regId;
    }

    public String getBusName() {
        return busName;
    }
}
