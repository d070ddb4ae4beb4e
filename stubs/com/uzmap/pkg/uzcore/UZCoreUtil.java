// Stand-in for the engine's utility class (com.uzmap.pkg.uzcore.UZCoreUtil): unit conversion by the
// display's density.
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public class UZCoreUtil {

    public static int pixToDip(int pix) {
        return (int) (pix / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
