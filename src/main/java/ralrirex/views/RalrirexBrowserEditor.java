package ralrirex.views;

import org.eclipse.ui.internal.browser.WebBrowserEditor;

/**
 * Inherits all behaviour from WebBrowserEditor without overriding anything.
 */
public class RalrirexBrowserEditor extends WebBrowserEditor {

}
