package com.uzmap.pkg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the APICloud engine's main screen (the engine is not served): it holds the web view
 * the pages run in and hands it the results of screens its modules start.
 */
public class EntranceActivity extends Activity {
    public UZWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new UZWebView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
