/*
 * Shows the shared bookmark manager as a single-selection tree where the user opens bookmarks,
 * adds folders and deletes items. The manager itself is the viewer input, and the content provider
 * turns it, or any category, into its child categories followed by its bookmarks. The toolbar
 * actions change the manager and call save, and the save listener added here refreshes the tree,
 * so the view never updates items directly. A double-clicked bookmark's location goes to every
 * contribution of Ralrirex.bookmarkDoubleClick.
 */
package org.ralrirex.bookmarks.ui.views;

import ralrirex.bookmarks.core.models.Bookmark;
import ralrirex.bookmarks.core.models.Category;

import org.ralrirex.bookmarks.core.BookmarksManager;
import org.ralrirex.bookmarks.ui.IBookmarkDoubleClick;
import org.ralrirex.bookmarks.ui.UiPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The tree of bookmark categories and bookmarks, refreshed after each save. A double-click on a
 * bookmark runs every IBookmarkDoubleClick contributed to Ralrirex.bookmarkDoubleClick.
 */
public class BookmarksView extends ViewPart {

    private TreeViewer viewer;

    public void createPartControl(Composite parent) {
        final BookmarksManager manager = UiPlugin.getDefault().getBookmarkManager();
        // SWT.SINGLE keeps at most one item selected, which is all getSelected reads.
        viewer = new TreeViewer(parent, SWT.SINGLE);
        viewer.setContentProvider(new ITreeContentProvider() {

            // The input is the manager, so the top level is read by the same code as any category.
            public Object[] getElements(Object input) {
                return getChildren(input);
            }

            public Object[] getChildren(Object element) {
                EList<Object> items = new BasicEList<Object>();
                if (element instanceof Category) {
                    items.addAll(((Category) element).getChildren());
                    items.addAll(((Category) element).getBookmarks());
                } else if (element == manager) {
                    items.addAll(manager.getTopCategories());
                    items.addAll(manager.getTopBookmarks());
                }
                return items.toArray();
            }

            public Object getParent(Object element) {
                return null;
            }

            public boolean hasChildren(Object element) {
                // Builds the full child list to test for emptiness; an empty category shows no
                // expand arrow.
                return getChildren(element).length > 0;
            }
        });
        viewer.setLabelProvider(new LabelProvider() {

            public String getText(Object element) {
                // Anything that is not a Category is taken to be a Bookmark.
                return element instanceof Category ? ((Category) element).getName()
                        : ((Bookmark) element).getName();
            }
        });
        viewer.setInput(manager);
        // Refreshes on every save from anywhere in the program; the manager outlives the view, so
        // a save after the control is disposed must not refresh it.
        manager.addSaveListener(() -> {
            if (!viewer.getControl().isDisposed()) {
                viewer.refresh();
            }
        });
        viewer.addDoubleClickListener(new IDoubleClickListener() {

            public void doubleClick(DoubleClickEvent event) {
                Object item = getSelected();
                // Double-clicking a category does nothing.
                if (item instanceof Bookmark) {
                    open(((Bookmark) item).getLocation());
                }
            }
        });
        IToolBarManager toolBar = getViewSite().getActionBars().getToolBarManager();
        toolBar.add(new Action("New Folder") {

            public void run() {
                InputDialog dialog = new InputDialog(getSite().getShell(), "New Folder",
                        "Folder name:", "", null);
                if (dialog.open() == Window.OK) {
                    Object item = getSelected();
                    (item instanceof Category ? ((Category) item).getChildren()
                            : manager.getTopCategories()).add(new Category(dialog.getValue()));
                    manager.save();
                }
            }
        });
        toolBar.add(new Action("Delete") {

            public void run() {
                Object item = getSelected();
                // Nothing selected means nothing to delete and no save.
                if (item != null) {
                    manager.remove(item);
                    manager.save();
                }
            }
        });
    }

    private Object getSelected() {
        // Null when nothing is selected.
        return ((IStructuredSelection) viewer.getSelection()).getFirstElement();
    }

    private static void open(String url) {
        for (IConfigurationElement element : Platform.getExtensionRegistry()
                .getConfigurationElementsFor("Ralrirex.bookmarkDoubleClick")) {
            try {
                ((IBookmarkDoubleClick) element.createExecutableExtension("class")).execute(url);
            } catch (CoreException e) {
                e.printStackTrace();
            }
        }
    }

    public void setFocus() {
        viewer.getControl().setFocus();
    }
}
