/*
 * Menu action whose run delegates backward navigation to BrowserFactory.back.
 */
package ralrirex.action;

import ralrirex.browser.BrowserFactory;

import org.eclipse.jface.action.Action;

final class BackAction extends Action {
    public void run() {
        BrowserFactory.back();
    }
}
