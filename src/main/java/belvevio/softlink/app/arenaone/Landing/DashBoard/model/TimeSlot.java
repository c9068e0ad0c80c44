/*
 * Holds a time slot's start, end and status as raw strings from JSON; no time parsing happens
 * here.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeSlot {
    @Expose
    @SerializedName(value = "start_time")
    private String startTime;
    @Expose
    @SerializedName(value = "end_time")
    private String endTime;
    @Expose
    @SerializedName(value = "status")
    private String status;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * getOpenTime and getCloseTime return the same fields as getStartTime and getEndTime, so
     * either pair reads one value.
     */
    public String getOpenTime() {
        return startTime;
    }

    public String getCloseTime() {
        return endTime;
    }
}
