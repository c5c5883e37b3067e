/*
 * Backs the Site Explorer menu item by opening the view with the id below in the active workbench
 * window. The call is skipped when no window is active, and any PartInitException is printed and
 * otherwise ignored.
 */
package ralrirex.action;

import ralrirex.RalrirexPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

final class TargetAction extends Action {
    public void run() {
        IWorkbenchWindow activeWindow = RalrirexPlugin.getDefault()
                .getWorkbench().getActiveWorkbenchWindow();
        if (activeWindow != null) {
            IWorkbenchPage page = activeWindow.getActivePage();
            try {
                page
                        .showView("org.eclipse.target.ui.SiteExplorerView");
            } catch (PartInitException e) {
                e.printStackTrace();
            }
        }

    }
}
