/*
 * Keeps the bookmark tree in memory as two live top lists, categories and bookmarks, each category
 * holding child categories and bookmarks. The constructor loads the tree from an XML memento file;
 * save writes the whole tree back and then calls the save listeners, which is how views and menus
 * learn of changes. Callers change the lists directly or through remove, then must call save for a
 * change to reach the file or the listeners.
 */
package org.ralrirex.bookmarks.core;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import ralrirex.bookmarks.core.models.Bookmark;
import ralrirex.bookmarks.core.models.Category;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Holds the top categories and bookmarks, read from and saved to one XML file; each save tells
 * the save listeners.
 */
public class BookmarksManager {

    /**
     * Element type for a category; read treats any element of another type as a bookmark.
     */
    private static final String CATEGORY = "category";

    private static final String BOOKMARK = "bookmark";

    private static final String NAME = "name";

    private static final String LOCATION = "location";

    private final File file;

    /**
     * Returned as-is by the getter, so callers edit this list itself.
     */
    private final EList<Category> topCategories = new BasicEList<Category>();

    private final EList<Bookmark> topBookmarks = new BasicEList<Bookmark>();

    private final EList<ISaveListener> saveListeners = new BasicEList<ISaveListener>();

    /**
     * Reads the bookmarks from file; a missing file means no bookmarks yet.
     */
    public BookmarksManager(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                // If parsing fails, createReadRoot throws before read runs and both lists stay
                // empty.
                read(XMLMemento.createReadRoot(reader), topCategories, topBookmarks);
            } catch (IOException | WorkbenchException e) {
                e.printStackTrace();
            }
        }
    }

    private static void read(IMemento memento, EList<Category> categories,
            EList<Bookmark> bookmarks) {
        // Rebuilds one level in document order, recursing into each category element; a missing
        // attribute yields a null name or location.
        for (IMemento child : memento.getChildren()) {
            if (CATEGORY.equals(child.getType())) {
                Category category = new Category(child.getString(NAME));
                read(child, category.getChildren(), category.getBookmarks());
                categories.add(category);
            } else {
                bookmarks.add(new Bookmark(child.getString(NAME), child.getString(LOCATION)));
            }
        }
    }

    /**
     * Writes every category of a level before its bookmarks, e.g. Top holding Inner, then Solo,
     * gives a Top category element containing an Inner category element, followed by a Solo
     * bookmark element.
     */
    private static void write(IMemento memento, EList<Category> categories,
            EList<Bookmark> bookmarks) {
        for (Category category : categories) {
            IMemento child = memento.createChild(CATEGORY);
            child.putString(NAME, category.getName());
            write(child, category.getChildren(), category.getBookmarks());
        }
        for (Bookmark bookmark : bookmarks) {
            IMemento child = memento.createChild(BOOKMARK);
            child.putString(NAME, bookmark.getName());
            child.putString(LOCATION, bookmark.getLocation());
        }
    }

    public EList<Category> getTopCategories() {
        return topCategories;
    }

    public EList<Bookmark> getTopBookmarks() {
        return topBookmarks;
    }

    public void addSaveListener(ISaveListener listener) {
        saveListeners.add(listener);
    }

    /**
     * Removes a bookmark or category, wherever it stands.
     */
    public void remove(Object item) {
        remove(item, topCategories, topBookmarks);
    }

    private static boolean remove(Object item, EList<Category> categories,
            EList<Bookmark> bookmarks) {
        // Tries this level's two lists first, then each category in order, stopping at the first
        // removal, so only one occurrence goes and a match at a shallower level is removed before
        // a nested one.
        if (categories.remove(item) || bookmarks.remove(item)) {
            return true;
        }
        for (Category category : categories) {
            if (remove(item, category.getChildren(), category.getBookmarks())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the bookmarks to the file, then tells every save listener.
     */
    public void save() {
        XMLMemento root = XMLMemento.createWriteRoot("bookmarks");
        write(root, topCategories, topBookmarks);
        // Creates the folder on the first save.
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            root.save(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Listeners run in the order added, also after a write that failed and was only printed.
        for (ISaveListener listener : saveListeners) {
            listener.save();
        }
    }
}
