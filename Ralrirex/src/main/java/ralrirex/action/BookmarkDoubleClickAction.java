/*
 * Implements the bookmarks UI's IBookmarkDoubleClick callback: a double-clicked bookmark prints a
 * trace line and then has its URL opened through BrowserFactory.goToUrl.
 */
package ralrirex.action;

import ralrirex.browser.BrowserFactory;

import org.ralrirex.bookmarks.ui.IBookmarkDoubleClick;

public class BookmarkDoubleClickAction implements IBookmarkDoubleClick {

    public BookmarkDoubleClickAction() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.ralrirex.bookmarks.ui.IBookmarkDoubleClick#execute(java.lang.String)
     */
    public void execute(String url) {
        System.out.println("BookmarkDoubleClickAction.execute()");
        BrowserFactory.goToUrl(url);
    }

}
