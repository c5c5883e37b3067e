package ralrirex.action;

import org.eclipse.ui.IWorkbenchWindow;

/**
 * Installs new software from a repository (p2's Install New Software).
 */
final class InstallAction extends CommandAction {
    public InstallAction(IWorkbenchWindow window) {
        // Without the p2 SDK UI the command is undefined; the failure is only printed.
        super(window, "org.eclipse.equinox.p2.ui.sdk.install");
    }
}
