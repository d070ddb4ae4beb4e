// Stand-in for the engine's resource finder (com.uzmap.pkg.uzcore.UZResourcesIDFinder): the id of
// a resource, looked up by name in the app's resources.
package com.uzmap.pkg.uzcore;

import android.content.Context;

public class UZResourcesIDFinder {

    private static Context sContext;

    static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static int find(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getResLayoutID(String name) {
        return find(name, "layout");
    }

    public static int getResIdID(String name) {
        return find(name, "id");
    }

    public static int getResDrawableID(String name) {
        return find(name, "drawable");
    }
}
