/*
 * Menu action that opens a bookmarks view in the currently active workbench window. It does
 * nothing when there is no active window and prints the stack trace if the view fails to open.
 * Unlike BookmarksAction, it runs without a busy indicator.
 */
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
        IWorkbenchWindow activeWindow = RalrirexPlugin.getDefault()
                .getWorkbench().getActiveWorkbenchWindow();
        if (activeWindow != null) {
            IWorkbenchPage page = activeWindow.getActivePage();
            try {
                page.showView("ralrirex.views.BookmarksView");
            } catch (PartInitException e) {
                e.printStackTrace();
            }
        }
    }
}
