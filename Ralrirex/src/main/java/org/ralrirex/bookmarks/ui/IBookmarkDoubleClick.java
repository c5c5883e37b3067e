package org.ralrirex.bookmarks.ui;

/**
 * Contributed to the extension point Ralrirex.bookmarkDoubleClick; runs when a bookmark is
 * double-clicked in the bookmarks view.
 */
public interface IBookmarkDoubleClick {

    /**
     * Gets the bookmark's stored location, once per double-click.
     */
    void execute(String url);
}
