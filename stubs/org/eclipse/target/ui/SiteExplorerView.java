/*
 * Stand-in for the Site Explorer view of Eclipse's old target management plug-in, which no
 * registry serves: a plain view that says what it stands for.
 */
package org.eclipse.target.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

public class SiteExplorerView extends ViewPart {

    private Label label;

    public void createPartControl(Composite parent) {
        label = new Label(parent, SWT.WRAP);
        label.setText("Site Explorer: a stand-in for the Site Explorer of Eclipse's target"
                + " management plug-in, which is not available here.");
    }

    public void setFocus() {
        label.setFocus();
    }
}
