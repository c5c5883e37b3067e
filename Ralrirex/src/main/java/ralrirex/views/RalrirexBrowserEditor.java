package ralrirex.views;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.browser.BrowserViewer;
import org.eclipse.ui.internal.browser.WebBrowserEditor;

/**
 * Every browser tab; adds getBrowser(), the viewer that BrowserFactory drives. On focus it hands
 * the Edit menu its cut, copy, paste and select-all handlers for the address field, since the tabs
 * share one set of action bars.
 */
public class RalrirexBrowserEditor extends WebBrowserEditor {

    private final Action selectAllAction = new Action() {
        public void run() {
            Combo combo = webBrowser.combo;
            combo.setSelection(new Point(0, combo.getText().length()));
        }
    };

    public BrowserViewer getBrowser() {
        return webBrowser;
    }

    public void setFocus() {
        super.setFocus();
        IActionBars bars = getEditorSite().getActionBars();
        bars.setGlobalActionHandler(ActionFactory.CUT.getId(), getCutAction());
        bars.setGlobalActionHandler(ActionFactory.COPY.getId(), getCopyAction());
        bars.setGlobalActionHandler(ActionFactory.PASTE.getId(), getPasteAction());
        bars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), selectAllAction);
        bars.updateActionBars();
    }
}
