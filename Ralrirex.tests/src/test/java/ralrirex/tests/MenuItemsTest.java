/*
 * Checks the Tools and Help entries: the web search field, two views opened by id, and the dialogs
 * behind the other entries. Dialogs are caught with onDialogs, their titles recorded and their
 * shells closed so the loop can go on.
 */
package ralrirex.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import ralrirex.browser.BrowserFactory;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class MenuItemsTest extends UiTestCase {

    @Test
    public void webSearchSendsEncodedWordsAndIgnoresEmptyOnes() {
        open("/before");
        action("tools", "Web Search").run();
        // The search field is the first visible Text in the window once Web Search has run.
        Text words = (Text) find(window().getShell(), c -> c instanceof Text && c.isVisible());
        words.setText("  ");
        words.notifyListeners(SWT.DefaultSelection, new Event());
        // Checked at once: a blank query must not navigate, so the URL stays at /before.
        assertEquals(page("/before"), BrowserFactory.getActiveUrl());
        words.setText("rcp & tabs");
        words.notifyListeners(SWT.DefaultSelection, new Event());
        // The words are form-encoded: each space becomes + and & becomes %26.
        waitFor(() -> BrowserFactory.getActiveUrl()
                .equals("http://www.google.com/search?q=rcp+%26+tabs"));
    }

    @Test
    public void siteExplorerAndErrorLogViewsOpen() {
        action("tools", "Site Explorer").run();
        assertNotNull(page().findView("org.eclipse.target.ui.SiteExplorerView"));
        action("help", "Error Log").run();
        assertNotNull(page().findView("org.eclipse.pde.runtime.LogView"));
    }

    @Test
    public void preferencesP2AndAboutDialogsOpen() {
        List<String> seen = new ArrayList<>();
        // Five entries give six titles, because Preferences also adds the Web Browser page's
        // label.
        for (String[] item : new String[][] { { "tools", "Preferences..." },
                { "help", "Update..." }, { "help", "Install New Extensions..." },
                { "help", "Manage Extensions..." }, { "help", "About Ralrirex" } }) {
            // A fresh one-step handler per entry; for a preference dialog it also walks the
            // preference tree in pre-order for the Web Browser page.
            onDialogs(shell -> {
                Object dialog = shell.getData();
                seen.add(shell.getText());
                shell.close();
                if (dialog instanceof PreferenceDialog) {
                    for (IPreferenceNode node : ((PreferenceDialog) dialog).getPreferenceManager()
                            .getElements(PreferenceManager.PRE_ORDER)) {
                        if (node.getId().equals("org.eclipse.ui.browser.preferencePage")) {
                            seen.add(node.getLabelText());
                        }
                    }
                }
            });
            // Waits until the handler has added a title, so each dialog is done before the next
            // entry runs.
            int before = seen.size();
            action(item[0], item[1]).run();
            waitFor(() -> seen.size() > before);
        }
        // p2's own dialogs; the tests' runtime is not p2-provisioned, so Update and Install stop there
        assertEquals(List.of("Preferences", "Web Browser", "Software Updates", "Software Updates",
                "Ralrirex Installation Details", "About Ralrirex"), seen);
    }
}
