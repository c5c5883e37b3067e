/*
 * Base for the UI tests, which run on the program's UI thread. A daemon thread answers each HTTP
 * request on a loopback port with a page titled by the request path, so tests wait for a load by
 * comparing BrowserFactory's active title with that path. The static helpers read menus and
 * toolbars as lists of texts, find items, actions and controls, answer dialogs by polling for
 * their shells, and spin the event loop while waiting. onDialogs must be set up before the action
 * that opens a dialog runs, since the dialog blocks the caller.
 */
package ralrirex.tests;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ralrirex.browser.BrowserFactory;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.BeforeClass;

/** Runs in the started program; serves pages on 127.0.0.1 whose title is their path. */
public abstract class UiTestCase {

    static ServerSocket server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // From a request line such as GET /a HTTP/1.1 this takes /a, query included if
                    // any.
                    String path = in.readLine().split(" ")[1];
                    // Reads headers up to the blank line that ends them before replying.
                    while (!in.readLine().isEmpty()) {
                    }
                    // HTTP/1.0 with no length, so closing the socket at the end of the try ends
                    // the body; the path becomes the title text.
                    s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n<title>" + path).getBytes());
                } catch (Exception e) {
                }
            }
        });
        // Daemon, so the endless accept loop does not keep the JVM running.
        thread.setDaemon(true);
        thread.start();
    }

    static String page(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    static void open(String path) {
        BrowserFactory.goToUrl(page(path));
        waitFor(() -> path.equals(BrowserFactory.getActiveTitle()));
    }

    static WorkbenchWindow window() {
        return (WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    }

    static IWorkbenchPage page() {
        return window().getActivePage();
    }

    static MenuManager menu(String id) {
        return (MenuManager) window().getMenuBarManager().find(id);
    }

    static List<String> texts(IContributionManager manager) {
        List<String> texts = new ArrayList<>();
        for (IContributionItem item : manager.getItems()) {
            // Submenus give their menu text, actions their action text, any other item a -; &
            // markers are removed, so &File reads File.
            texts.add((item instanceof MenuManager ? ((MenuManager) item).getMenuText()
                    : item instanceof ActionContributionItem
                            ? ((ActionContributionItem) item).getAction().getText()
                            : "-").replace("&", ""));
        }
        return texts;
    }

    static IContributionItem item(IContributionManager manager, String text) {
        // A missing text gives index -1 and the array access throws; texts is built from getItems
        // in the same order.
        return manager.getItems()[texts(manager).indexOf(text)];
    }

    static IAction action(IContributionManager manager, String text) {
        // Throws ClassCastException when the text names a submenu or separator.
        return ((ActionContributionItem) item(manager, text)).getAction();
    }

    static IAction action(String menuId, String text) {
        return action(menu(menuId), text);
    }

    static Control find(Control control, Predicate<Control> wanted) {
        // Depth-first pre-order: the control itself wins, then the first match in the earliest
        // child subtree; null if none matches.
        Control found = wanted.test(control) ? control : null;
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                found = found != null ? found : find(child, wanted);
            }
        }
        return found;
    }

    /** Hands each of the next dialogs or popups, once open, to the next step. */
    @SafeVarargs
    static void onDialogs(Consumer<Shell>... steps) {
        Display display = Display.getCurrent();
        // Arrays hold the counter and the self-rescheduling runnable, since a lambda can neither
        // assign a local nor refer to itself.
        int[] next = { 0 };
        Runnable[] poll = new Runnable[1];
        poll[0] = () -> {
            for (Shell shell : display.getShells()) {
                // Any visible shell but the main window counts, one per poll; a step must close or
                // confirm its shell, or the next poll hands the same shell to the next step.
                if (shell.isVisible() && shell != window().getShell()) {
                    steps[next[0]++].accept(shell);
                    break;
                }
            }
            if (next[0] < steps.length) {
                // timerExec fires inside whichever event loop is running, including a modal
                // dialog's, which is how steps reach a blocking dialog.
                display.timerExec(100, poll[0]);
            }
        };
        display.timerExec(100, poll[0]);
    }

    /** Types text, if any, into the dialog's field and presses its default button. */
    static Consumer<Shell> ok(String text) {
        return shell -> {
            if (text != null) {
                ((Text) find(shell, c -> c instanceof Text)).setText(text);
            }
            // Raising Selection on the default button acts as pressing it, so an InputDialog
            // returns OK with the field's value.
            shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
        };
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Dispatching lets page loads, timers and dialogs progress between checks of the
            // condition.
            Display.getCurrent().readAndDispatch();
        }
    }
}
