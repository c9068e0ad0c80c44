/*
 * Wraps one facility name read from the JSON key facility, as an element of a Court's facility
 * list.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Facility {

    @SerializedName("facility")
    @Expose
    private String facilityName;

    public String getFacilityName() {
        return facilityName;
    }

}
