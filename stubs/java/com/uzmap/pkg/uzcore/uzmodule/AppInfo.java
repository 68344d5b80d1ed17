package com.uzmap.pkg.uzcore.uzmodule;

/**
 * Stand-in for the APICloud engine's description of the app (the engine is not served).
 */
public class AppInfo {
}
