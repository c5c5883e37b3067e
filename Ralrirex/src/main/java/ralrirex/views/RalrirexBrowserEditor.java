package ralrirex.views;

import org.eclipse.ui.internal.browser.BrowserViewer;
import org.eclipse.ui.internal.browser.WebBrowserEditor;

/**
 * Every browser tab; adds getBrowser(), the viewer that BrowserFactory drives.
 */
public class RalrirexBrowserEditor extends WebBrowserEditor {

    public BrowserViewer getBrowser() {
        return webBrowser;
    }
}
