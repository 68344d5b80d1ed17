package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Intent;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's web view (the engine is not served): it plays the page's
 * side. {@link #call} is a page's module.name(params, callback); {@link #page} holds, in order,
 * every callback and event the page receives.
 */
public class UZWebView {
    public final List<String> page = new ArrayList<>();
    private final Activity activity;
    private final List<Runnable> cleaners = new ArrayList<>();
    private UZModule resultModule;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public UZModuleContext call(UZModule module, String name, String params) throws Exception {
        UZModuleContext moduleContext = new UZModuleContext(this, name, new JSONObject(params));
        module.getClass().getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, moduleContext);
        return moduleContext;
    }

    public void onClean(Runnable cleaner) {
        cleaners.add(cleaner);
    }

    /** The engine cleans every module of the web view when it goes. */
    public void destroy() {
        for (Runnable cleaner : cleaners) {
            cleaner.run();
        }
        cleaners.clear();
    }

    public void startActivityForResult(UZModule module, Intent intent, int requestCode) {
        resultModule = module;
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultModule != null) {
            resultModule.onActivityResult(requestCode, resultCode, data);
        }
    }
}
