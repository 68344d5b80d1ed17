package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the APICloud engine's application delegate base (the engine is not served): the
 * engine calls a module's delegate at these points of the app's life.
 */
public class ApplicationDelegate {

    public void onApplicationCreate(Context context, AppInfo info) {
    }

    public void onActivityFinish(Activity activity, AppInfo info) {
    }

    public boolean supportMulti() {
        return false;
    }

    public void onActivityPause(Activity activity, AppInfo info) {
    }

    public void onActivityResume(Activity activity, AppInfo info) {
    }
}
