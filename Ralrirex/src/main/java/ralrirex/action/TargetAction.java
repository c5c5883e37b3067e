package ralrirex.action;

import ralrirex.RalrirexPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Opens the site explorer view in the active page; does nothing when no window is active, and a
 * failure to open is only printed.
 */
final class TargetAction extends Action {
    public void run() {
        IWorkbenchWindow workbench = RalrirexPlugin.getDefault()
                .getWorkbench().getActiveWorkbenchWindow();
        if (workbench != null) {
            IWorkbenchPage page = workbench.getActivePage();
            try {
                page
                        .showView("org.eclipse.target.ui.SiteExplorerView");
            } catch (PartInitException e) {
                e.printStackTrace();
            }
        }

    }
}
