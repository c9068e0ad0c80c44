/*
 * Holds an album's name and its list of photo file paths; paths stays null until setPaths, and
 * both gallery adapters index into it.
 */
package belvevio.softlink.app.arenaone.Landing.Gallery.model;

import java.util.ArrayList;

public class Album {
     String name;
    ArrayList<String> paths;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
