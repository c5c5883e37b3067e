package ralrirex.action;

import ralrirex.RalrirexPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Opens the Error Log view in the active page; does nothing when no window is active, and a
 * failure to open is only printed.
 */
final class ErrorAction extends Action {
    public void run() {
        IWorkbenchWindow activeWindow = RalrirexPlugin.getDefault()
                .getWorkbench().getActiveWorkbenchWindow();
        if (activeWindow != null) {
            try {
                // This view id comes from the PDE runtime plug-in, so the view opens only where
                // that plug-in is installed.
                activeWindow.getActivePage().showView("org.eclipse.pde.runtime.LogView");
            } catch (PartInitException e) {
                e.printStackTrace();
            }
        }
    }
}
