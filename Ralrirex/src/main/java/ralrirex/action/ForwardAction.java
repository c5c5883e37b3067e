/*
 * Menu action whose run delegates forward navigation to BrowserFactory.forward.
 */
package ralrirex.action;

import ralrirex.browser.BrowserFactory;

import org.eclipse.jface.action.Action;

final class ForwardAction extends Action {
    public void run() {
        BrowserFactory.forward();
    }
}
