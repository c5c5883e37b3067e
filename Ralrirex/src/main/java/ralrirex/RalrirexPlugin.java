package ralrirex;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The bundle's activator; the actions reach the workbench and the bundle's files through it.
 */
public class RalrirexPlugin extends AbstractUIPlugin {

    private static RalrirexPlugin plugin;

    public void start(BundleContext context) throws Exception {
        super.start(context);
        // getDefault returns null before start and after stop.
        plugin = this;
    }

    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    /**
     * Callers rely on the bundle having started; before that this is null.
     */
    public static RalrirexPlugin getDefault() {
        return plugin;
    }
}
