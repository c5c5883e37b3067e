/*
 * Backs the Web Search menu item by opening the view with id Search.View in the active workbench
 * window. Nothing happens without an active window, and a failure to open is printed.
 */
package ralrirex.action;

import ralrirex.RalrirexPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

final class WebSearchAction extends Action {
    public void run() {
        IWorkbenchWindow activeWindow = RalrirexPlugin.getDefault()
                .getWorkbench().getActiveWorkbenchWindow();
        if (activeWindow != null) {
            IWorkbenchPage page = activeWindow.getActivePage();
            try {
                page.showView("Search.View");
            } catch (PartInitException e) {

                e.printStackTrace();
            }
        }
    }
}
