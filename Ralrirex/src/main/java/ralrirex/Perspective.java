/*
 * Defines the starting page layout: no views are added and the editor area is made visible, so the
 * page opens showing only editors.
 */
package ralrirex;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

    public Perspective() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
     */
    public void createInitialLayout(IPageLayout layout) {

        layout.getEditorArea();
        layout.setEditorAreaVisible(true);
        // The user can rearrange the perspective
        layout.setFixed(false);
    }

}
