/*
 * Adds the active tab's page as a bookmark through two dialogs: a name, prefilled with the page
 * title, and a folder picked from a flat list of every category. Only when both are confirmed does
 * it add the bookmark to the chosen category or to the top bookmarks and save, which also calls
 * the save listeners.
 */
package ralrirex.action;

import java.util.List;

import ralrirex.bookmarks.core.models.Bookmark;
import ralrirex.bookmarks.core.models.Category;
import ralrirex.browser.BrowserFactory;

import org.ralrirex.bookmarks.core.BookmarksManager;
import org.ralrirex.bookmarks.ui.UiPlugin;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.dialogs.ListDialog;

/**
 * Bookmarks the active tab: asks for the name, filled in with the page title, and for the folder,
 * then adds the bookmark and saves.
 */
final class BookmarkPageAction extends Action {

    /**
     * Stands for the top level in the folder list, both as the element and as its label.
     */
    private static final String TOP_LEVEL = "(Top level)";

    private final IWorkbenchWindow window;

    public BookmarkPageAction(IWorkbenchWindow window) {
        this.window = window;
    }

    public void run() {
        String url = BrowserFactory.getActiveUrl();
        // No active tab means nothing to bookmark, and no dialog opens.
        if (url == null) {
            return;
        }
        InputDialog nameDialog = new InputDialog(window.getShell(), "Bookmark this Page",
                "Name:", BrowserFactory.getActiveTitle(),
                name -> name.trim().isEmpty() ? "The name must not be empty." : null);
        if (nameDialog.open() != Window.OK) {
            return;
        }
        BookmarksManager manager = UiPlugin.getDefault().getBookmarkManager();
        List<Object> folders = new BasicEList<Object>();
        folders.add(TOP_LEVEL);
        // Folders follow the tree depth-first after the top-level entry, e.g. Top with child Inner
        // gives (Top level), Top, Inner, each shown by name alone.
        addFolders(manager.getTopCategories(), folders);
        ListDialog folderDialog = new ListDialog(window.getShell());
        folderDialog.setTitle("Bookmark this Page");
        folderDialog.setMessage("Folder:");
        folderDialog.setContentProvider(ArrayContentProvider.getInstance());
        folderDialog.setLabelProvider(new LabelProvider() {

            public String getText(Object element) {
                return element instanceof Category ? ((Category) element).getName()
                        : TOP_LEVEL;
            }
        });
        folderDialog.setInput(folders);
        // Preselecting the top level lets a plain OK file the bookmark there.
        folderDialog.setInitialSelections(TOP_LEVEL);
        // Cancelling, or confirming with nothing selected, leaves the bookmarks unchanged.
        if (folderDialog.open() != Window.OK || folderDialog.getResult().length == 0) {
            return;
        }
        Object folder = folderDialog.getResult()[0];
        Bookmark bookmark = new Bookmark(nameDialog.getValue(), url);
        if (folder instanceof Category) {
            ((Category) folder).getBookmarks().add(bookmark);
        } else {
            manager.getTopBookmarks().add(bookmark);
        }
        manager.save();
    }

    /**
     * Pre-order: each category comes before its children.
     */
    private static void addFolders(List<Category> categories, List<Object> folders) {
        for (Category category : categories) {
            folders.add(category);
            addFolders(category.getChildren(), folders);
        }
    }
}
