package ralrirex.action;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Checks for updates of the installed software (p2's Check for Updates).
 */
final class UpdateAction extends CommandAction {
    public UpdateAction(IWorkbenchWindow window) {
        // Like InstallAction, this needs the p2 SDK UI; otherwise the failure is only printed.
        super(window, "org.eclipse.equinox.p2.ui.sdk.update");
    }
}
