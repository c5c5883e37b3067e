/*
 * Menu action whose run closes a browser through BrowserFactory.closeBrowser.
 */
package ralrirex.action;

import ralrirex.browser.BrowserFactory;

import org.eclipse.jface.action.Action;

final class CloseAction extends Action {
    public void run() {
        BrowserFactory.closeBrowser();
    }
}
