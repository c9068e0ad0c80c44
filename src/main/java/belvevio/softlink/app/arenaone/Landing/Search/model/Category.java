package belvevio.softlink.app.arenaone.Landing.Search.model;

/**
 * One chip of the search screen's category strip: the id sent with the search, and its label.
 */
public class Category {

    private String id;
    private String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
