/*
 * Holds a name and a location string, both fixed by the constructor and returned unchanged by
 * their getters.
 */
package ralrirex.bookmarks.core.models;

/**
 * A named web address.
 */
public class Bookmark {

    private final String name;

    private final String location;

    public Bookmark(String name, String location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
