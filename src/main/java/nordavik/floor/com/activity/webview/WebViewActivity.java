/*
 * Sets up the toolbar with a back button that finishes the screen, then loads the page from the
 * launching intent into the layout's WebView.
 */
package nordavik.floor.com.activity.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nordavik.floor.com.R;
import nordavik.floor.com.base.BaseActivity;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
        setTitle(getIntent().getStringExtra("title"));
        setBackBtn(v -> finish());
        WebView webView = findViewById(R.id.webview);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }
}
