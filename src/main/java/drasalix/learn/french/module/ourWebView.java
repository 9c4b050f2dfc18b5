/*
 * A WebViewClient that loads each requested URL in the same view.
 */
package drasalix.learn.french.module;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ourWebView extends WebViewClient {
    // Keeps link navigation inside the WebView
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the load has been handled here.
        return true;
    }
}
