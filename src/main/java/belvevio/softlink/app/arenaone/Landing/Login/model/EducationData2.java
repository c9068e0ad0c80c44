/*
 * Holds one education entry as parsed by Gson. Each field is bound to the snake_case JSON key
 * named in its annotation, and there are no setters, so the values come from parsing alone.
 */
package belvevio.softlink.app.arenaone.Landing.Login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one education row of the profile: the card shows name, subhead and description;
 * the edit form reads the rest.
 */
public class EducationData2 {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("subhead")
    @Expose
    private String subhead;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("education_type")
    @Expose
    private String educationType;

    /**
     * Both dates are kept as the raw JSON strings, unparsed.
     */
    @SerializedName("from_date")
    @Expose
    private String fromDate;

    @SerializedName("to_date")
    @Expose
    private String toDate;

    @SerializedName("school_name")
    @Expose
    private String schoolName;

    @SerializedName("subject")
    @Expose
    private String subject;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getDescription() {
        return description;
    }

    public String getEducationType() {
        return educationType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSubject() {
        return subject;
    }
}
