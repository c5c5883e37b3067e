/*
 * Sets up the main window: its action bars, size and bars before it opens, then a part listener
 * and the first browser tab once it is open. The listener tells BrowserFactory which browser tab
 * was last activated, so actions that act on the active tab follow the user's focus.
 */
package ralrirex;

import ralrirex.action.ApplicationActionBarAdvisor;
import ralrirex.browser.BrowserFactory;
import ralrirex.views.RalrirexBrowserEditor;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Shapes the main window, and hands each activated browser tab to BrowserFactory so that the
 * actions act on it.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

    public ApplicationWorkbenchWindowAdvisor(
            IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    public ActionBarAdvisor createActionBarAdvisor(
            IActionBarConfigurer configurer) {
        return new ApplicationActionBarAdvisor(configurer);
    }

    public void preWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        // 1024 by 768 pixels; with the cool bar off, the menu bar and status line are the only
        // bars.
        configurer.setInitialSize(new Point(1024, 768));
        configurer.setShowMenuBar(true);
        configurer.setShowCoolBar(false);
        configurer.setShowStatusLine(true);
        configurer.setTitle("Ralrirex");
    }

    public void postWindowOpen() {
        getWindowConfigurer().getWindow().getPartService().addPartListener(
                new IPartListener2() {
                    public void partActivated(IWorkbenchPartReference reference) {
                        IWorkbenchPart part = reference.getPart(false);
                        // Other parts, such as the bookmarks view, leave the recorded tab
                        // unchanged, so actions keep acting on the last activated tab.
                        if (part instanceof RalrirexBrowserEditor) {
                            BrowserFactory.setActiveEditor((RalrirexBrowserEditor) part);
                        }
                    }
                });
        // Opened after the listener is in place, so activating this first tab is recorded too.
        BrowserFactory.createBrowser("http://www.eclipse.org");
    }
}
