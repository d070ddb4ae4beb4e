// Stand-in for the engine's page window (com.uzmap.pkg.uzcore.UZWebView): the host that loads the
// module. Not the engine: a RelativeLayout that an Activity shows, into which modules insert views.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.RelativeLayout;

import java.io.File;

public class UZWebView extends RelativeLayout {

    /** The app's widget folder, which widget:// paths point into; the engine's side sets it. */
    public String widgetPath;

    public UZWebView(Context context) {
        super(context);
        widgetPath = new File(context.getFilesDir(), "widget").getPath();
        UZResourcesIDFinder.init(context);
    }

    /** widget://x is x in the widget folder, fs://x is x in the files dir; other paths stay. */
    public String makeRealPath(String path) {
        if (path != null && path.startsWith("widget://")) {
            return new File(widgetPath, path.substring("widget://".length())).getPath();
        }
        if (path != null && path.startsWith("fs://")) {
            return new File(getContext().getFilesDir(), path.substring("fs://".length())).getPath();
        }
        return path;
    }
}
