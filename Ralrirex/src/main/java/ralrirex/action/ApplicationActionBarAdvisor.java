/*
 * Builds the application's menu bar in two phases that the workbench runs in order. First,
 * makeActions creates every action: it takes the standard commands from ActionFactory and
 * registers them, and it constructs the rest as Action subclasses. Then fillMenuBar places the
 * actions in seven top-level menus. The Bookmarks menu is generated from the model held by the
 * UiPlugin's BookmarksManager: top-level categories become recursive submenus, and bookmarks
 * become entries that open their location through BrowserFactory. A save listener on the manager
 * clears and rebuilds that menu after each save, so the menu follows the stored bookmarks.
 */
package ralrirex.action;

import java.util.Iterator;

import ralrirex.RalrirexPlugin;
import ralrirex.bookmarks.core.models.Bookmark;
import ralrirex.bookmarks.core.models.Category;
import ralrirex.browser.BrowserFactory;

import com.swtdesigner.ResourceManager;

import org.ralrirex.bookmarks.core.BookmarksManager;
import org.ralrirex.bookmarks.core.ISaveListener;
import org.ralrirex.bookmarks.ui.UiPlugin;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    /**
     * Labels for the Action subclasses created below; ActionFactory actions bring their own
     * labels, so none is set for them.
     */
    private static final String WEB_SEARCH = "Web Search";

    private static final String SITE_EXPLORER = "Site Explorer";

    private static final String ERROR_LOG = "Error Log";

    private static final String BACK = "Back";

    private static final String FORWARD = "Forward";

    private static final String HOME = "Home";

    private static final String NEW_TAB = "New Tab";

    private static final String CLOSE_TAB = "Close Tab";

    private static final String UPDATE = "Update...";

    private static final String MANAGE_EXTENSIONS = "Manage Extensions...";

    private static final String INSTALL_NEW_EXTENSIONS = "Install New Extensions...";

    private static final String MANAGE_BOOKMARKS = "Manage Bookmarks...";

    private static final String BOOKMARK_THIS_PAGE = "Bookmark this Page...";

    private IWorkbenchAction exitAction;

    private Action backAction;

    private IWorkbenchAction aboutAction;

    private Action forwardAction;

    private Action homeAction;

    private Action closeAction;

    private Action newAction;

    private IWorkbenchAction windowCloseAction;

    private IWorkbenchAction windowMaxAction;

    private IWorkbenchAction windowMinAction;

    private IWorkbenchAction nextEditorAction;

    private IWorkbenchAction prevEditorAction;

    private IWorkbenchAction preferencesAction;

    private Action webSearchAction;

    private IWorkbenchAction showViewAction;

    private Action updateAction;

    private Action extensionAction;

    private Action installAction;

    private Action bookmarkPageAction;

    private Action bookmarksAction;

    private IWorkbenchAction showEditorsAction;

    private Action targetAction;

    private Action errorAction;

    /**
     * Assigned in fillMenuBar and rewritten by the save listener from populateBookmarksMenu on
     * every save, so it must be set before that method runs; it is null until then.
     */
    protected MenuManager bookmarksMenu;

    private IWorkbenchAction copyAction;

    private IWorkbenchAction undoAction;

    private IWorkbenchAction redoAction;

    private IWorkbenchAction pasteAction;

    private IWorkbenchAction cutAction;

    private IWorkbenchAction deleteAction;

    private IWorkbenchAction selectAllAction;

    /**
     * Loaded once when the class is initialised, so RalrirexPlugin.getDefault() must already be
     * available by then.
     */
    static ImageDescriptor FOLDER_IMG = ResourceManager
            .getPluginImageDescriptor(RalrirexPlugin.getDefault(),
                    "icons/fldr_obj.gif");

    /**
     * Icon returned by every bookmark entry's getImageDescriptor, whether the entry is nested in a
     * category submenu or sits at the top of the Bookmarks menu.
     */
    static ImageDescriptor BOOKMARK_IMG = ResourceManager
            .getPluginImageDescriptor(RalrirexPlugin.getDefault(),
                    "icons/bookmark.gif");

    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

    /**
     * The workbench calls this before fillMenuBar, so every action field read there is already set
     * when the menus are filled.
     */
    protected void makeActions(final IWorkbenchWindow window) {
        // Creates the actions and registers them.
        // Registering is needed to ensure that key bindings work.
        // Registering also provides automatic disposal of the actions when
        // the window is closed.

        makeFileActions(window);
        makeEditActions(window);
        makeGoActions(window);
        makeBookmarkActions(window);
        makeToolsActions(window);
        makeWindowActions(window);
        makeHelpActions(window);

    }

    /**
     * Both tools actions open views by id in whichever workbench window is active when they run,
     * which is not necessarily the window passed here.
     */
    private void makeToolsActions(IWorkbenchWindow window) {
        webSearchAction = new WebSearchAction();
        webSearchAction.setText(WEB_SEARCH);

        targetAction = new TargetAction();
        targetAction.setText(SITE_EXPLORER);
    }

    /**
     * Besides the Window menu commands, this creates QUIT, which fillMenuBar puts at the end of
     * File, and PREFERENCES, which it puts at the end of Tools.
     */
    private void makeWindowActions(final IWorkbenchWindow window) {
        exitAction = ActionFactory.QUIT.create(window);
        register(exitAction);

        windowCloseAction = ActionFactory.CLOSE.create(window);
        register(windowCloseAction);

        windowMaxAction = ActionFactory.MAXIMIZE.create(window);
        register(windowMaxAction);

        windowMinAction = ActionFactory.MINIMIZE.create(window);
        register(windowMinAction);

        nextEditorAction = ActionFactory.NEXT_EDITOR.create(window);
        register(nextEditorAction);

        prevEditorAction = ActionFactory.PREVIOUS_EDITOR.create(window);
        register(prevEditorAction);

        preferencesAction = ActionFactory.PREFERENCES.create(window);
        register(preferencesAction);

        showViewAction = ActionFactory.SHOW_VIEW_MENU.create(window);
        register(showViewAction);

        showEditorsAction = ActionFactory.SHOW_WORKBOOK_EDITORS
                .create(window);
        register(showEditorsAction);

    }

    /**
     * New Tab and Close Tab are built as plain Action subclasses; like the other custom actions
     * they are labelled here but not passed to register, unlike every ActionFactory action.
     */
    private void makeFileActions(final IWorkbenchWindow window) {
        newAction = new NewAction();
        newAction.setAccelerator('T');
        newAction.setAccelerator(SWT.CTRL | 'T');
        newAction.setText(NEW_TAB);

        closeAction = new CloseAction();
        closeAction.setText(CLOSE_TAB);

    }

    /**
     * Back, Forward and Home call static BrowserFactory methods and take no window; Home alone
     * gets a tooltip besides its label.
     */
    private void makeGoActions(final IWorkbenchWindow window) {

        backAction = new BackAction();

        backAction.setText(BACK);

        forwardAction = new ForwardAction();
        forwardAction.setText(FORWARD);

        homeAction = new HomeAction();
        homeAction.setText(HOME);
        homeAction.setToolTipText("Go to home");

    }

    /**
     * Standard edit commands from ActionFactory bound to this window, each registered; fillMenuBar
     * groups them into undo and redo, cut, copy and paste, delete, and select all, separated by
     * dividers.
     */
    private void makeEditActions(final IWorkbenchWindow window) {
        // Add the Undo-redo action
        undoAction = ActionFactory.UNDO.create(window);
        register(undoAction);

        redoAction = ActionFactory.REDO.create(window);
        register(redoAction);

        // Add the Cut-Copy-Paste actions
        copyAction = ActionFactory.COPY.create(window);
        register(copyAction);

        pasteAction = ActionFactory.PASTE.create(window);
        register(pasteAction);

        cutAction = ActionFactory.CUT.create(window);
        register(cutAction);

        deleteAction = ActionFactory.DELETE.create(window);
        register(deleteAction);

        selectAllAction = ActionFactory.SELECT_ALL.create(window);
        register(selectAllAction);
    }

    /**
     * Update, Install and Manage Extensions receive the window at construction while Error Log
     * does not; About is the only help action taken from ActionFactory and registered.
     */
    private void makeHelpActions(IWorkbenchWindow window) {
        errorAction = new ErrorAction();
        errorAction.setText(ERROR_LOG);

        updateAction = new UpdateAction(window);
        updateAction.setText(UPDATE);

        installAction = new InstallAction(window);
        installAction.setText(INSTALL_NEW_EXTENSIONS);

        extensionAction = new ExtensionAction(window);
        extensionAction.setText(MANAGE_EXTENSIONS);

        aboutAction = ActionFactory.ABOUT.create(window);
        register(aboutAction);
    }

    /**
     * These two actions head the Bookmarks menu, followed by a separator, and are added again each
     * time the save listener rebuilds the menu after removeAll.
     */
    private void makeBookmarkActions(IWorkbenchWindow window) {

        bookmarkPageAction = new BookmarkPageAction(window);
        bookmarkPageAction.setText(BOOKMARK_THIS_PAGE);

        bookmarksAction = new BookmarksAction(window);
        bookmarksAction.setText(MANAGE_BOOKMARKS);

    }

    /**
     * Walks the category tree depth first. For each category with at least one bookmark or
     * subcategory, it creates a submenu labelled with the category name, fills it with nested
     * category submenus first and then bookmark entries, and appends it to menu; a category with
     * neither is skipped. The test counts only direct children, so a category A whose sole child
     * is an empty category B still gets a submenu, which stays empty because B is skipped in the
     * recursive call. Elements are cast to Category without a type check.
     */
    private void iterateChildCategories(EList childCategories,
            MenuManager menu) {

        for (Iterator i = childCategories.iterator(); i.hasNext();) {
            final Category theCategory = (Category) i.next();

            Action folderAction = new Action() {

                public String getText() {
                    return theCategory.getName();
                }

                public ImageDescriptor getImageDescriptor() {
                    return FOLDER_IMG;
                }

                public void run() {
                    super.run();
                }

            };

            EList subCategories = theCategory.getChildren();
            EList childBookmarks = theCategory.getBookmarks();

            // Empty categories get no submenu
            if (childBookmarks.size() != 0 || subCategories.size() != 0) {

                // The submenu label is the category name read once now, while the bookmark entries
                // read their names from the model each time the menu asks.
                MenuManager subMenu = new MenuManager(theCategory.getName());
                iterateChildCategories(subCategories, subMenu);
                iterateChildBookmarks(childBookmarks, subMenu);
                menu.add(subMenu);

            }

        }

    }

    /**
     * Appends one entry per bookmark, in list order. Each entry reads its label and icon from the
     * bookmark whenever the menu asks, and running it passes the bookmark's location to
     * BrowserFactory.goToUrl before the inherited run. Elements are cast to Bookmark without a
     * type check.
     */
    private void iterateChildBookmarks(EList childBookmarks,
            MenuManager menu) {
        for (Iterator i = childBookmarks.iterator(); i.hasNext();) {
            final Bookmark theBookmark = (Bookmark) i.next();
            Action theAction = new Action() {

                public String getText() {
                    return theBookmark.getName();
                }

                public ImageDescriptor getImageDescriptor() {
                    return BOOKMARK_IMG;
                }

                public void run() {
                    BrowserFactory.goToUrl(theBookmark.getLocation());
                    super.run();
                }

            };
            menu.add(theAction);
        }

    }

    /**
     * Fills bookmarksMenu from the manager's current model and registers a save listener that
     * repeats the same build after clearing the menu. Each call adds one more listener to the
     * manager, and fillMenuBar calls it once.
     */
    private void populateBookmarksMenu() {
        BookmarksManager manager = UiPlugin.getDefault()
                .getBookmarkManager();
        // On every save the menu is rebuilt from scratch: removeAll drops all entries, including
        // category submenus from the previous build. Then the fixed actions, the separator, the
        // category submenus and the top-level bookmarks are added again in that order.
        manager.addSaveListener(new ISaveListener() {

            public void save() {
                System.out.println("Saving bookmarks..");
                bookmarksMenu.removeAll();
                bookmarksMenu.add(bookmarkPageAction);
                bookmarksMenu.add(bookmarksAction);
                bookmarksMenu.add(new Separator());

                // The model is fetched through UiPlugin at save time rather than through the local
                // manager variable above.
                EList topCat = UiPlugin.getDefault().getBookmarkManager()
                        .getTopCategories();

                for (Iterator i = topCat.iterator(); i.hasNext();) {
                    Object item = i.next();
                    // Only Category elements of the top-level list become submenus; anything else
                    // is skipped.
                    if (item instanceof Category) {
                        Category cat = (Category) item;
                        EList childCategories = cat.getChildren();
                        EList childBookmarks = cat.getBookmarks();
                        // Top-level categories get a submenu even when empty, unlike nested ones,
                        // which iterateChildCategories drops when they have no children.
                        MenuManager categoryMenu = new MenuManager(cat
                                .getName());
                        iterateChildCategories(childCategories,
                                categoryMenu);
                        iterateChildBookmarks(childBookmarks,
                                categoryMenu);
                        bookmarksMenu.add(categoryMenu);
                    }
                }
                EList topBookmarks = UiPlugin.getDefault()
                        .getBookmarkManager().getTopBookmarks();

                for (Iterator i = topBookmarks.iterator(); i
                        .hasNext();) {
                    Object item = i.next();
                    // Only Bookmark elements become entries; each runs goToUrl with its location,
                    // like the entries built by iterateChildBookmarks.
                    if (item instanceof Bookmark) {
                        final Bookmark theBookmark = (Bookmark) item;
                        Action theAction = new Action() {

                            public String getText() {
                                return theBookmark.getName();
                            }

                            public ImageDescriptor getImageDescriptor() {
                                return BOOKMARK_IMG;
                            }

                            public void run() {
                                BrowserFactory.goToUrl(theBookmark
                                        .getLocation());
                                super.run();
                            }

                        };
                        bookmarksMenu.add(theAction);

                    }
                }
            }
        });

        // Initial build on the still-empty menu, in the same order the listener uses for its
        // rebuild.
        bookmarksMenu.add(bookmarkPageAction);
        bookmarksMenu.add(bookmarksAction);
        bookmarksMenu.add(new Separator());

        EList topCat = UiPlugin.getDefault().getBookmarkManager()
                .getTopCategories();

        for (Iterator i = topCat.iterator(); i.hasNext();) {
            Object item = i.next();
            if (item instanceof Category) {
                Category cat = (Category) item;
                EList childCategories = cat.getChildren();
                EList childBookmarks = cat.getBookmarks();
                MenuManager categoryMenu = new MenuManager(cat
                        .getName());
                iterateChildCategories(childCategories, categoryMenu);
                iterateChildBookmarks(childBookmarks,
                        categoryMenu);
                bookmarksMenu.add(categoryMenu);
            }
        }

        EList topBookmarks = UiPlugin.getDefault().getBookmarkManager()
                .getTopBookmarks();

        // Top-level bookmarks come after all category submenus, as direct entries of the Bookmarks
        // menu.
        for (Iterator i = topBookmarks.iterator(); i.hasNext();) {
            Object item = i.next();
            if (item instanceof Bookmark) {
                final Bookmark theBookmark = (Bookmark) item;
                Action theAction = new Action() {

                    public String getText() {
                        return theBookmark.getName();
                    }

                    public ImageDescriptor getImageDescriptor() {
                        return BOOKMARK_IMG;
                    }

                    public void run() {
                        BrowserFactory.goToUrl(theBookmark
                                .getLocation());
                        super.run();
                    }

                };
                bookmarksMenu.add(theAction);

            }
        }

    }

    /**
     * Creates the seven top-level menus in bar order, File through Help, then fills them. In each
     * label, & marks the mnemonic letter, and the second argument is the menu's id. The fill order
     * differs from the bar order without changing the layout, since each menu's position was fixed
     * when it was added to menuBar.
     */
    protected void fillMenuBar(IMenuManager menuBar) {

        // Top level menus
        MenuManager fileMenu = new MenuManager("&File", "file");
        menuBar.add(fileMenu);
        MenuManager editMenu = new MenuManager("&Edit", "edit");
        menuBar.add(editMenu);
        MenuManager goMenu = new MenuManager("&Go", "go");
        menuBar.add(goMenu);
        // Kept in a field because the save listener installed by populateBookmarksMenu rebuilds
        // this menu long after fillMenuBar returns.
        bookmarksMenu = new MenuManager("&Bookmarks", "bookmarks");
        menuBar.add(bookmarksMenu);
        MenuManager toolsMenu = new MenuManager("&Tools", "tools");
        menuBar.add(toolsMenu);
        MenuManager windowMenu = new MenuManager("&Window", "window");
        menuBar.add(windowMenu);
        MenuManager helpMenu = new MenuManager("&Help", "help");
        menuBar.add(helpMenu);

        // EDIT MENU
        editMenu.add(undoAction);
        editMenu.add(redoAction);

        editMenu.add(new Separator());
        editMenu.add(cutAction);
        editMenu.add(copyAction);
        editMenu.add(pasteAction);

        editMenu.add(new Separator());
        editMenu.add(deleteAction);

        editMenu.add(new Separator());
        editMenu.add(selectAllAction);

        // GO MENU
        goMenu.add(backAction);
        goMenu.add(forwardAction);
        goMenu.add(homeAction);

        
        
        // FILE MENU
        fileMenu.add(newAction);

        fileMenu.add(closeAction);
        fileMenu.add(new Separator());
        fileMenu.add(exitAction);

        // Must follow the assignment of bookmarksMenu above; the bookmark actions it adds were
        // created earlier in makeActions.
        populateBookmarksMenu();

        // WINDOW MENU
        windowMenu.add(windowCloseAction);
        windowMenu.add(windowMaxAction);
        windowMenu.add(windowMinAction);
        windowMenu.add(new Separator());
        windowMenu.add(nextEditorAction);
        windowMenu.add(prevEditorAction);
        windowMenu.add(new Separator());
        windowMenu.add(showViewAction);
        windowMenu.add(showEditorsAction);

        // TOOLS MENU
        toolsMenu.add(webSearchAction);
        toolsMenu.add(targetAction);
        toolsMenu.add(new Separator());
        toolsMenu.add(preferencesAction);

        // HELP MENU
        helpMenu.add(updateAction);
        helpMenu.add(installAction);
        helpMenu.add(extensionAction);
        helpMenu.add(new Separator());
        helpMenu.add(errorAction);
        helpMenu.add(new Separator());
        helpMenu.add(aboutAction);

    }
    
}
