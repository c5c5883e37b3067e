package ralrirex.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ralrirex.browser.BrowserFactory;
import ralrirex.views.RalrirexBrowserEditor;

import org.eclipse.jface.action.IContributionItem;
import org.junit.Test;

public class BrowserTabsTest extends UiTestCase {

    static RalrirexBrowserEditor activeTab() {
        return (RalrirexBrowserEditor) page().getActiveEditor();
    }

    static void open(String path) {
        BrowserFactory.goToUrl(page(path));
        waitFor(path, () -> path.equals(BrowserFactory.getActiveTitle()));
    }

    @Test
    public void startOpensPerspectiveMenusAndFirstTab() {
        assertEquals("Ralrirex.perspective", page().getPerspective().getId());
        IContributionItem[] menus = ((org.eclipse.ui.internal.WorkbenchWindow) window())
                .getMenuBarManager().getItems();
        String[] ids = new String[menus.length];
        for (int i = 0; i < menus.length; i++) {
            ids[i] = menus[i].getId();
        }
        assertArrayEquals(new String[] { "file", "edit", "go", "bookmarks", "tools", "window",
                "help" }, ids);
        assertTrue(page().getEditorReferences().length >= 1);
        assertTrue(page().getActiveEditor() instanceof RalrirexBrowserEditor);
    }

    @Test
    public void newTabThenCloseTab() {
        int tabs = page().getEditorReferences().length;
        action("file", "New Tab").run();
        assertEquals(tabs + 1, page().getEditorReferences().length);
        RalrirexBrowserEditor tab = activeTab();
        action("file", "Close Tab").run();
        waitFor("tab closed", () -> page().getEditorReferences().length == tabs);
        assertTrue(tab.isDisposed());
    }

    @Test
    public void backForwardAndHome() {
        open("/a");
        open("/b");
        action("go", "Back").run();
        waitFor("back", () -> "/a".equals(BrowserFactory.getActiveTitle()));
        action("go", "Forward").run();
        waitFor("forward", () -> "/b".equals(BrowserFactory.getActiveTitle()));
        action("go", "Home").run();
        waitFor("home", () -> BrowserFactory.getActiveUrl().startsWith("http://www.eclipse.org"));
    }
}
