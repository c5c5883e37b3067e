package org.ralrirex.bookmarks.core;

/**
 * Told after the bookmarks have been saved.
 */
public interface ISaveListener {

    /**
     * Runs on the thread that called save, after the file is written.
     */
    void save();
}
