package ralrirex.action;

import ralrirex.RalrirexPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Shows the view under the id ralrirex.views.BookmarksView, not the id BookmarksAction opens.
 */
final class BookmarksViewAction extends Action {
    public void run() {
        IWorkbenchWindow workbench = RalrirexPlugin.getDefault()
                .getWorkbench().getActiveWorkbenchWindow();
        // Does nothing when no window is active; a failure to open is only printed.
        if (workbench != null) {
            IWorkbenchPage page = workbench.getActivePage();
            try {
                page.showView("ralrirex.views.BookmarksView");
            } catch (PartInitException e) {
                e.printStackTrace();
            }
        }
    }
}
