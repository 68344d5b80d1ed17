package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Stand-in for the APICloud engine's WeChat module (the engine is not served): the callback a page
 * set to hear of a mini program opening the app, or null.
 */
public class UzWx {
    public static UZModuleContext miniToApp;
}
