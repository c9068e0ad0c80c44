/*
 * Wraps the result array of TimeRange entries. getResult returns null when the reply has no result
 * key.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TimeSlotListResponse {

    @SerializedName("result")
    @Expose
    private List<TimeRange> result = null;

    public List<TimeRange> getResult() {
        return result;
    }

}
