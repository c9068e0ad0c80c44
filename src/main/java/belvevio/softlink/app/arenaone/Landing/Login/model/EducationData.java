/*
 * Gson wrapper for the education reply: the "edu_data" array maps to educationList, which stays
 * null when that field is absent.
 */
package belvevio.softlink.app.arenaone.Landing.Login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EducationData {


    @SerializedName("edu_data")

    @Expose
    private List<EducationData2> educationList = null;


    public List<EducationData2> getEducationList() {
        return educationList;
    }
}
