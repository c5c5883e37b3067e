package ralrirex.action;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Lists and manages the installed software (the Installation Details dialog).
 */
final class ExtensionAction extends CommandAction {
    public ExtensionAction(IWorkbenchWindow window) {
        // The window supplies the handler service that runs this command.
        super(window, "org.eclipse.ui.help.installationDialog");
    }
}
