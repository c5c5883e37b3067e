/*
 * Shows one single-line field filling the view's width; on Enter its text is trimmed, URL-encoded
 * as UTF-8, appended to a fixed search address and passed to BrowserFactory.goToUrl.
 */
package ralrirex.views;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ralrirex.browser.BrowserFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * A field for search words; Enter sends the active tab to the web search for them.
 */
public class WebSearchView extends ViewPart {

    private static final String SEARCH_URL = "http://www.google.com/search?q=";

    private Text words;

    public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout());
        words = new Text(parent, SWT.SINGLE | SWT.SEARCH);
        words.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        // widgetDefaultSelected fires when Enter is pressed in the field, not on each keystroke,
        // so a search starts only on confirmation.
        words.addSelectionListener(new SelectionAdapter() {

            public void widgetDefaultSelected(SelectionEvent e) {
                String query = words.getText().trim();
                // Blank or whitespace-only input sends nothing; for example, "  a b " trims to "a
                // b" and encodes to "a+b".
                if (!query.isEmpty()) {
                    BrowserFactory.goToUrl(SEARCH_URL
                            + URLEncoder.encode(query, StandardCharsets.UTF_8));
                }
            }
        });
    }

    /**
     * The field exists only after createPartControl has run, so focus requests rely on that order.
     */
    public void setFocus() {
        words.setFocus();
    }
}
