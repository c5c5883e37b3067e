/*
 * Stand-in for SWT Designer's resource helper, which no registry serves: only the member that
 * Ralrirex calls.
 */
package com.swtdesigner;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;

public class ResourceManager {

    /**
     * The image descriptor of the file at path in the given plug-in.
     */
    public static ImageDescriptor getPluginImageDescriptor(Plugin plugin, String path) {
        return ImageDescriptor.createFromURL(FileLocator.find(plugin.getBundle(),
                new Path(path), null));
    }
}
