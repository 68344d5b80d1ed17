/*
 * Application delegate for the app's lifecycle: each override passes straight to the superclass,
 * so app creation, activity pause, resume and finish, and supportMulti all behave as in the base
 * ApplicationDelegate.
 */
package com.garvoto.module.ajpushvipas;

import android.app.Activity;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class AjpushVIPEventListener extends ApplicationDelegate {
    public void onApplicationCreate(Context context, AppInfo info) {
        super.onApplicationCreate(context, info);
    }

    public void onActivityFinish(Activity activity, AppInfo info) {
        super.onActivityFinish(activity, info);
    }

    public boolean supportMulti() {
        return super.supportMulti();
    }

    public void onActivityPause(Activity activity, AppInfo info) {
        super.onActivityPause(activity, info);
    }

    public void onActivityResume(Activity activity, AppInfo info) {
        super.onActivityResume(activity, info);
    }
}
