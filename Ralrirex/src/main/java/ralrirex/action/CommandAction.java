package ralrirex.action;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Runs a workbench command through the window's handler service; a failure is only printed.
 */
class CommandAction extends Action {

    private final IWorkbenchWindow window;

    private final String commandId;

    CommandAction(IWorkbenchWindow window, String commandId) {
        this.window = window;
        this.commandId = commandId;
    }

    public void run() {
        try {
            // Runs with no triggering event; an undefined, unhandled or disabled command throws,
            // and that too is only printed.
            window.getService(IHandlerService.class).executeCommand(commandId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
