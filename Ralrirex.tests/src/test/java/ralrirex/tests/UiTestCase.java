package ralrirex.tests;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import static org.junit.Assert.assertTrue;

/**
 * Runs inside the started program: finds its menu actions, waits on the display, and serves pages
 * on 127.0.0.1 whose title is their path.
 */
public abstract class UiTestCase {

    static ServerSocket server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    String path = in.readLine().split(" ")[1];
                    while (!in.readLine().isEmpty()) {
                    }
                    byte[] body = ("<html><head><title>" + path + "</title></head><body>" + path
                            + "</body></html>").getBytes(StandardCharsets.UTF_8);
                    s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n"
                            + "Content-Length: " + body.length + "\r\n\r\n").getBytes());
                    s.getOutputStream().write(body);
                } catch (Exception e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    static String page(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    static IWorkbenchWindow window() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    }

    static IWorkbenchPage page() {
        return window().getActivePage();
    }

    static MenuManager menu(String id) {
        return (MenuManager) ((WorkbenchWindow) window()).getMenuBarManager().find(id);
    }

    /** The action of the menu item with that text, as the menu runs it. */
    static IAction action(String menuId, String text) {
        for (IContributionItem item : menu(menuId).getItems()) {
            if (item instanceof ActionContributionItem
                    && text.equals(((ActionContributionItem) item).getAction().getText())) {
                return ((ActionContributionItem) item).getAction();
            }
        }
        throw new AssertionError("no item " + text + " in " + menuId);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        Display display = Display.getCurrent();
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            if (!display.readAndDispatch()) {
                display.timerExec(50, () -> {
                });
                display.sleep();
            }
        }
    }
}
