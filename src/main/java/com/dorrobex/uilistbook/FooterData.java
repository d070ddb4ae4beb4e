/*
 * Reads the footer settings from the module call parameters once, in the constructor: a loading
 * image resolved through makeRealPath, background and text colors parsed from CSS strings with
 * grey defaults, and the pull-up prompt text. Read-only getters expose them.
 */
package com.dorrobex.uilistbook;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

public class FooterData  {
    private Bitmap loadingImg;
    private int bgColor;
    private int textColor;
    private String textUp;

    public FooterData(UZModuleContext moduleContext, UZModule module) {
        loadingImg = UZUtility.getLocalImage(module.makeRealPath(moduleContext.optString("loadingImg")));
        bgColor = UZUtility.parseCssColor(moduleContext.optString("bgColor","#f5f5f5"));
        textColor = UZUtility.parseCssColor(moduleContext.optString("textColor","#8e8e8e"));
        textUp = moduleContext.optString("textUp","上拉加载更多...");
    }

    public Bitmap getLoadingImg() {
        return loadingImg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTextUp() {
        return textUp;
    }
}
