/*
 * Forms one node of a tree: a name fixed at construction plus two EMF lists, of child categories
 * and of bookmarks, both starting empty.
 */
package ralrirex.bookmarks.core.models;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * A named folder of child categories and bookmarks.
 */
public class Category {

    private final String name;

    private final EList<Category> children = new BasicEList<Category>();

    private final EList<Bookmark> bookmarks = new BasicEList<Bookmark>();

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list rather than a copy, so callers build the tree through it.
     */
    public EList<Category> getChildren() {
        return children;
    }

    public EList<Bookmark> getBookmarks() {
        return bookmarks;
    }
}
