/*
 * onCreate sets the optional title first, then makes a new WebView the entire content view and
 * loads the URL extra into it.
 */
package com.zalredor.position.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Shows the page under "input_load_url"; "input_post_entry", when given, is the title.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("input_post_entry");
        // A null or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // The tests find this view as the first child of android.R.id.content.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("input_load_url"));
    }
}
