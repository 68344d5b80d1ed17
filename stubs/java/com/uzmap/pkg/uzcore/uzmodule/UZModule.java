package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's module base (the engine is not served). The engine creates a
 * module on the web view of the page that requires it and cleans it when the web view goes.
 */
public class UZModule {
    public static final int RESULT_OK = Activity.RESULT_OK;
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
        webView.onClean(this::onClean);
    }

    public Activity context() {
        return webView.getActivity();
    }

    public Context getContext() {
        return webView.getActivity();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        webView.startActivityForResult(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void sendEventToHtml5(String eventName, JSONObject extra) {
        webView.page.add("event " + eventName + ": " + extra);
    }

    protected void onClean() {
    }
}
