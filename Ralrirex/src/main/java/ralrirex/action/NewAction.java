/*
 * Menu action creating a browser at the fixed address HomeAction also loads.
 */
package ralrirex.action;

import ralrirex.browser.BrowserFactory;

import org.eclipse.jface.action.Action;

final class NewAction extends Action {
    public void run() {
        BrowserFactory.createBrowser("http://www.eclipse.org");
    }
}
