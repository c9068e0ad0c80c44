/*
 * Gson wrapper for a response whose "service" key holds an array of Service2. getServices returns
 * null when that key is absent.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.model.service;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceResponse {

    @SerializedName("service")
    @Expose
    private List<Service2> services = null;

    public List<Service2> getServices() {
        return services;
    }

}
