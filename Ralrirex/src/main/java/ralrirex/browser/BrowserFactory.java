/*
 * Opens internal workbench browser tabs and routes back, forward, URL and title requests to
 * whichever tab is current, all through static state shared by every caller. createBrowser opens a
 * new editor tab and records it as activeBrowser, while setActiveEditor, called from outside, sets
 * activeEditor and attaches title tracking to its widget. The navigation methods act only on
 * activeEditor. goToUrl tries activeBrowser only while no editor is set, then the active editor,
 * and otherwise opens a new tab.
 */
package ralrirex.browser;

import ralrirex.views.RalrirexBrowserEditor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.browser.TitleListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

public class BrowserFactory {

	/**
	 * Each browser that createBrowser opens successfully is added here; nothing in this class
	 * removes entries.
	 */
	private static ArrayList<IWebBrowser> browserList = new ArrayList<IWebBrowser>();
	
	private static IWebBrowser activeBrowser;
	/**
	 * Incremented before use, so the first id is "Ralrirex.Browser1".
	 */
	private static int idCounter = 0;
	
	private static RalrirexBrowserEditor activeEditor;
	private static String activeTitle;
	
	public static IWebBrowser createBrowser(String url){
		IWebBrowser browser = null;
		
		// Checked before idCounter changes, so a refusal here uses up no id.
		if (!PlatformUI.getWorkbench().getBrowserSupport().isInternalWebBrowserAvailable()) {

			MessageDialog.openError(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(), "Error",
					"Can not open browser window. No internal browser available.");
			return null;
		}
		
		try {
			idCounter++;
			// idCounter makes each id new, so each call opens a tab of its own.
			browser = PlatformUI.getWorkbench().getBrowserSupport().createBrowser(IWorkbenchBrowserSupport.AS_EDITOR
					| IWorkbenchBrowserSupport.STATUS | IWorkbenchBrowserSupport.NAVIGATION_BAR
					| IWorkbenchBrowserSupport.LOCATION_BAR, "Ralrirex.Browser" + idCounter, null, "Browser");
			browser.openURL(new URL(url));

			// add into list
			browserList.add(browser);
			activeBrowser = browser;

		} catch (PartInitException | MalformedURLException e1) {
			browser = null;
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"Error", "Can not open browser window. " + e1.getMessage());
		}
		
		// Null if browser creation failed or the URL is malformed.
		return browser;
	}
	
	public static void back(){
		if (hasActiveTab()) {
			activeEditor.getBrowser().back();
		}
	}
	
	public static void forward(){
		if (hasActiveTab()) {
			activeEditor.getBrowser().forward();
		}
	}
	
	public static void goToUrl(String url){
		
		// With no editor set, a failed openURL only logs the error and falls through; hasActiveTab
		// is then false, so createBrowser opens a fresh tab and shows its own error dialog.
		if (activeEditor == null && activeBrowser != null ) {
			try {
				activeBrowser.openURL(new URL(url));
				return;
			} catch (PartInitException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		
		if (hasActiveTab()) {
			activeEditor.getBrowser().setURL(url);
		} else{
			createBrowser(url);
		}
	}
	
	/**
	 * Null when no tab is active.
	 */
	public static String getActiveUrl(){
		return hasActiveTab() ? activeEditor.getBrowser().getURL() : null;
	}
	
	private static boolean hasActiveTab(){
		// An editor whose tab has been disposed counts as no tab, so a stale activeEditor
		// reference is ignored.
		return activeEditor != null && !activeEditor.isDisposed();
	}
	
	public static String getActiveTitle(){
		return activeTitle;
	}
	
	/**
	 * False when no tab is active; afterwards back, forward and getActiveUrl need setActiveEditor
	 * again.
	 */
	public static boolean closeBrowser(){
		// close() runs only for a non-null editor, and the reference is cleared even when close()
		// returns false.
		boolean status = activeEditor != null && activeEditor.close();
		activeEditor = null;
		return status;
	}

	public static void setActiveEditor(RalrirexBrowserEditor aEditor) {
		BrowserFactory.activeEditor = aEditor;
		if (activeEditor != null) {
			// Read once here; later changes arrive through the title listener added below.
			activeTitle = activeEditor.getTitle();
		} else {
			activeTitle = "";
			return;
		}
		
		// Listeners are added once for each browser; its data marks that it has them.
		if (activeEditor.getBrowser().getBrowser().getData("Ralrirex.listeners") != null) {
			return;
		}
		activeEditor.getBrowser().getBrowser().setData("Ralrirex.listeners", Boolean.TRUE);
		activeEditor.getBrowser().getBrowser().addCloseWindowListener(new CloseWindowListener() {
			
			@Override
			public void close(WindowEvent event) {
				System.out.println("Closing active browser window");
				// Every tab keeps its listeners after another tab becomes active, so the widget
				// test limits this to the current tab.
				if (activeEditor != null && event.widget == activeEditor.getBrowser().getBrowser()) {
					System.out.println("Closing active browser window");
				}
			}
		});
		
		activeEditor.getBrowser().getBrowser().addTitleListener(new TitleListener() {
			
			@Override
			public void changed(TitleEvent event) {
				// Keeps activeTitle in step with page loads in the active tab.
				if (activeEditor != null && event.widget == activeEditor.getBrowser().getBrowser()) {
					// Without the widget check, a page loading in a background tab would overwrite
					// the active tab's title.
					activeTitle = event.title;
				}
			}
		});
	}
}
