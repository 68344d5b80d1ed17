package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's call context (the engine is not served): the parameters of
 * one module.name(params, callback) call, and its callback, whose answers reach the page. An
 * answer given with delete true is the last one the callback takes.
 */
public class UZModuleContext {
    private final UZWebView webView;
    private final String name;
    private final JSONObject params;
    private boolean deleted;

    public UZModuleContext(UZWebView webView, String name, JSONObject params) {
        this.webView = webView;
        this.name = name;
        this.params = params;
    }

    public Context getContext() {
        return webView.getActivity();
    }

    public int optInt(String key, int fallback) {
        return params.optInt(key, fallback);
    }

    public String optString(String key) {
        return params.optString(key);
    }

    public String optString(String key, String fallback) {
        return params.optString(key, fallback);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return params.optBoolean(key, fallback);
    }

    public JSONArray optJSONArray(String key) {
        return params.optJSONArray(key);
    }

    public void success(JSONObject ret, boolean delete) {
        answer(name + ": " + ret, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        answer(name + " error: " + ret + " " + err, delete);
    }

    private void answer(String line, boolean delete) {
        if (!deleted) {
            webView.page.add(line);
            deleted = delete;
        }
    }
}
