/*
 * Menu action that navigates to a fixed start address through BrowserFactory.goToUrl.
 */
package ralrirex.action;

import ralrirex.browser.BrowserFactory;

import org.eclipse.jface.action.Action;

final class HomeAction extends Action {
    public void run() {
        BrowserFactory.goToUrl("http://www.eclipse.org");

    }
}
