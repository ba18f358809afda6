/*
 * Shows a URL in a WebView under a title bar, both passed in through Intent extras by start. The
 * layout is built in code as a vertical LinearLayout. The title bar's back button and the system
 * back key both go through onBackPressed. onDestroy tears down the WebView.
 */
package com.im.framework.webView.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dordabex.im.R;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;

/**
 * 网页：标题栏 + WebView。返回键先在网页里后退，退到头再关闭页面。
 */
public class BrowserActivity extends AppCompatActivity {
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private WebView mWebView;

    /**
     * The page title and address travel as the two extras that onCreate reads back.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mWebView = new WebView(this);
        // JavaScript and DOM storage are turned on before loading, so the first page already gets
        // them.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the WebView take all the space the bar leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The bar is built on root after setContentView. Its back view calls onBackPressed, so it
        // follows the same history rule as the back key.
        new DefaultNavigationBar.Builder(this, root)
                .setText(com.rxhttp.R.id.title, getIntent().getStringExtra(KEY_TITLE))
                .setOnClickListener(R.id.back, v -> onBackPressed())
                .create();
        // The URL is loaded last, after the client and settings are in place.
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity is still valid.
        mWebView.destroy();
        super.onDestroy();
    }
}
