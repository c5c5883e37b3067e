package org.ralrirex.bookmarks.ui;

import ralrirex.RalrirexPlugin;

import org.ralrirex.bookmarks.core.BookmarksManager;

/**
 * Entry point of the bookmarks UI: one bookmark manager for the running program, kept in the
 * workspace's state area of the Ralrirex bundle.
 */
public class UiPlugin {

    /**
     * Created once when the class loads.
     */
    private static final UiPlugin plugin = new UiPlugin();

    private BookmarksManager bookmarkManager;

    public static UiPlugin getDefault() {
        return plugin;
    }

    /**
     * Created on first use, so RalrirexPlugin must have started by then. Every later call returns
     * this same manager, whose lists the menu, view and actions share.
     */
    public BookmarksManager getBookmarkManager() {
        if (bookmarkManager == null) {
            bookmarkManager = new BookmarksManager(RalrirexPlugin.getDefault()
                    .getStateLocation().append("bookmarks.xml").toFile());
        }
        return bookmarkManager;
    }
}
