/*
 * Menu action that opens the bookmarks plug-in's view by its id. The window given at construction
 * only supplies the display for BusyIndicator, which shows a busy cursor while the view opens. The
 * view itself opens in whichever workbench window is active at that moment, which may differ from
 * the constructor's window. With no active window nothing happens, and a PartInitException is
 * printed and otherwise ignored.
 */
package ralrirex.action;

import ralrirex.RalrirexPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

final class BookmarksAction extends Action {

    private final IWorkbenchWindow window;

    /**
     * @param window
     *            the window
     */
    public BookmarksAction(IWorkbenchWindow window) {
        this.window = window;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.action.IAction#run()
     */
    @Override
    public void run() {
        BusyIndicator.showWhile(window.getShell().getDisplay(),
                new Runnable() {
                    public void run() {
                        IWorkbenchWindow activeWindow = RalrirexPlugin
                                .getDefault().getWorkbench()
                                .getActiveWorkbenchWindow();
                        if (activeWindow != null) {
                            IWorkbenchPage page = activeWindow.getActivePage();
                            try {
                                page
                                        .showView("org.ralrirex.bookmarks.ui.views.BookmarksView");
                            } catch (PartInitException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
