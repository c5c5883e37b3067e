/*
 * End-to-end tests of the bookmarks feature, run in the live workbench through the helpers of
 * UiTestCase. Each test edits the shared bookmark manager or drives the UI, then compares the tree
 * reread from the XML file with the one in memory, the Bookmarks menu, and the page the browser
 * loads. The flat string built by tree is the common form for these checks, so expected values
 * read as nested brackets.
 */
package ralrirex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.List;

import ralrirex.RalrirexPlugin;
import ralrirex.bookmarks.core.models.Bookmark;
import ralrirex.bookmarks.core.models.Category;
import ralrirex.browser.BrowserFactory;

import org.ralrirex.bookmarks.core.BookmarksManager;
import org.ralrirex.bookmarks.ui.UiPlugin;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.Before;
import org.junit.Test;

public class BookmarksTest extends UiTestCase {

    BookmarksManager manager = UiPlugin.getDefault().getBookmarkManager();

    /**
     * Empties both top lists and saves before each test, so the file, the menu and any open
     * bookmarks view start with nothing.
     */
    @Before
    public void clear() {
        manager.getTopCategories().clear();
        manager.getTopBookmarks().clear();
        manager.save();
    }

    /**
     * Flattens one level: each category as name[...] holding its own level, then each bookmark as
     * name=location;, with categories before bookmarks as the manager writes them. The server
     * prefix is cut, so In at page("/in") becomes In=/in;.
     */
    static String tree(List<Category> categories, List<Bookmark> bookmarks) {
        String tree = "";
        for (Category category : categories) {
            tree += category.getName() + "[" + tree(category.getChildren(), category.getBookmarks()) + "]";
        }
        for (Bookmark bookmark : bookmarks) {
            tree += bookmark.getName() + "=" + bookmark.getLocation().replace(page(""), "") + ";";
        }
        return tree;
    }

    /** What a new manager reads from the saved file; checks that it is what this one holds. */
    String saved() {
        // Reads the same state-area file that UiPlugin's manager saves to, so only what reached
        // the disk is compared.
        BookmarksManager reread = new BookmarksManager(new File(RalrirexPlugin.getDefault()
                .getStateLocation().toFile(), "bookmarks.xml"));
        String tree = tree(reread.getTopCategories(), reread.getTopBookmarks());
        assertEquals(tree(manager.getTopCategories(), manager.getTopBookmarks()), tree);
        return tree;
    }

    @Test
    public void menuFollowsEachSaveAndOpensBookmarks() {
        Category top = new Category("Top");
        Category inner = new Category("Inner");
        inner.getBookmarks().add(new Bookmark("In", page("/in")));
        top.getChildren().addAll(List.of(new Category("Hollow"), inner));
        top.getBookmarks().add(new Bookmark("Tb", page("/tb")));
        manager.getTopCategories().addAll(List.of(new Category("Empty"), top));
        manager.getTopBookmarks().add(new Bookmark("Solo", page("/solo")));
        manager.save();
        assertEquals("Empty[]Top[Hollow[]Inner[In=/in;]Tb=/tb;]Solo=/solo;", saved());
        // The two actions and a separator come first, so the first top-level entry sits at index
        // 3.
        assertEquals(List.of("Bookmark this Page...", "Manage Bookmarks...", "-", "Empty", "Top",
                "Solo"), texts(menu("bookmarks")));
        MenuManager topMenu = (MenuManager) item(menu("bookmarks"), "Top");
        // Hollow, which holds nothing, is expected to be left out of Top's submenu, while the
        // empty top-level Empty is listed.
        assertEquals(List.of("Inner", "Tb"), texts(topMenu));
        action((MenuManager) item(topMenu, "Inner"), "In").run();
        // The test server titles each page with its path, so this title shows the bookmark's URL
        // loaded in the active tab.
        waitFor(() -> "/in".equals(BrowserFactory.getActiveTitle()));
    }

    @Test
    public void bookmarkThisPageAddsActivePageAndRefusesEmptyName() {
        open("/page");
        // Set up before run because the name dialog blocks in its own event loop; the step types a
        // blank name, expects OK to be disabled, and cancels by closing.
        onDialogs(shell -> {
            ((Text) find(shell, c -> c instanceof Text)).setText(" ");
            assertFalse(shell.getDefaultButton().isEnabled());
            shell.close();
        });
        action("bookmarks", "Bookmark this Page...").run();
        assertEquals("", saved());
        // Accepts the name dialog with its default, the title /page, then the folder dialog with
        // its preselected top level.
        onDialogs(ok(null), ok(null));
        action("bookmarks", "Bookmark this Page...").run();
        assertEquals("/page=/page;", saved());
        assertEquals("/page", texts(menu("bookmarks")).get(3));
    }

    @Test
    public void manageBookmarksOpensOnDoubleClickMakesFolderAndDeletes() {
        manager.getTopCategories().add(new Category("C"));
        manager.getTopBookmarks().add(new Bookmark("B", page("/view")));
        manager.save();
        action("bookmarks", "Manage Bookmarks...").run();
        IContributionManager toolBar = page().findView("org.ralrirex.bookmarks.ui.views.BookmarksView")
                .getViewSite().getActionBars().getToolBarManager();
        Tree tree = (Tree) find(window().getShell(), c -> c instanceof Tree && c.isVisible());
        // Item 1 is bookmark B, because the view lists categories before bookmarks.
        tree.setSelection(tree.getItem(1));
        // DefaultSelection is what a double-click raises on an SWT tree; it reaches the viewer's
        // double-click listener.
        tree.notifyListeners(SWT.DefaultSelection, new Event());
        waitFor(() -> "/view".equals(BrowserFactory.getActiveTitle()));
        // With C selected, New Folder puts F inside C.
        tree.setSelection(tree.getItem(0));
        onDialogs(ok("F"));
        action(toolBar, "New Folder").run();
        assertEquals("C[F[]]B=/view;", saved());
        // After the refresh the top level is still C then B, so item 1 is B again.
        tree.setSelection(tree.getItem(1));
        action(toolBar, "Delete").run();
        assertEquals("C[F[]]", saved());
        assertEquals(List.of("Bookmark this Page...", "Manage Bookmarks...", "-", "C"),
                texts(menu("bookmarks")));
    }
}
