/*
 * Tests tab handling in the main window: the menu bar, opening and closing tabs, navigation
 * history, and that actions follow the activated tab. Tabs are the browser editors of the active
 * page, and pages come from the local server of UiTestCase.
 */
package ralrirex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import ralrirex.browser.BrowserFactory;
import ralrirex.views.RalrirexBrowserEditor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

public class BrowserTabsTest extends UiTestCase {

    /**
     * The tests expect the active editor to be a browser tab, hence the cast.
     */
    static RalrirexBrowserEditor activeTab() {
        return (RalrirexBrowserEditor) page().getActiveEditor();
    }

    static int tabs() {
        return page().getEditorReferences().length;
    }

    @Test
    public void startOpensPerspectiveMenusAndFirstTab() {
        assertEquals("Ralrirex.perspective", page().getPerspective().getId());
        assertEquals(List.of("File", "Edit", "Go", "Bookmarks", "Tools", "Window", "Help"),
                texts(window().getMenuBarManager()));
        assertTrue(page().getEditorReferences()[0].getEditor(false) instanceof RalrirexBrowserEditor);
    }

    @Test
    public void newTabThenCloseTab() {
        int tabs = tabs();
        action("file", "New Tab").run();
        assertEquals(tabs + 1, tabs());
        action("file", "Close Tab").run();
        // Closing may finish after run returns, so the count is polled.
        waitFor(() -> tabs() == tabs);
    }

    @Test
    public void actionsWithNoTabDoNothing() {
        // With every tab closed, each action below must return without error; only New Tab changes
        // anything, leaving exactly one tab.
        page().closeAllEditors(false);
        action("go", "Back").run();
        action("go", "Forward").run();
        action("bookmarks", "Bookmark this Page...").run();
        action("file", "Close Tab").run();
        action("file", "Close Tab").run();
        action("go", "Back").run();
        action("file", "New Tab").run();
        assertEquals(1, tabs());
    }

    @Test
    public void backForwardAndHome() {
        open("/a");
        open("/b");
        action("go", "Back").run();
        waitFor(() -> "/a".equals(BrowserFactory.getActiveTitle()));
        action("go", "Forward").run();
        waitFor(() -> "/b".equals(BrowserFactory.getActiveTitle()));
        action("go", "Home").run();
        // Home leaves the local server, so only the start of the URL is checked.
        waitFor(() -> BrowserFactory.getActiveUrl().startsWith("http://www.eclipse.org"));
    }

    @Test
    public void copyThenPasteInAddressField() {
        // Activated first so the Edit actions act on this tab's address field.
        page().activate(activeTab());
        Combo address = activeTab().getBrowser().combo;
        address.setText("copied");
        action("edit", "Select All").run();
        action("edit", "Copy").run();
        address.setText("");
        action("edit", "Paste").run();
        assertEquals("copied", address.getText());
    }

    @Test
    public void nextEditorThenBackActsOnThatTab() {
        open("/first");
        action("file", "New Tab").run();
        open("/second");
        // Next Editor opens a popup listing the editors; double-clicking its table picks the
        // selected entry.
        onDialogs(shell -> find(shell, c -> c instanceof Table)
                .notifyListeners(SWT.MouseDoubleClick, new Event()));
        action("window", "Next Editor").run();
        waitFor(() -> "/first".equals(BrowserFactory.getActiveTitle()));
        // Loads in the tab just switched to, so Back must return to /first from that tab's
        // history.
        open("/third");
        action("go", "Back").run();
        waitFor(() -> "/first".equals(BrowserFactory.getActiveTitle()));
    }
}
