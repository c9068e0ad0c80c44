/*
 * Holds a start and end time as text, parsed from start_time and end_time. It is the element type
 * of TimeSlotListResponse.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.Turf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeRange {

    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

}
