/*
 * Reads the header settings from the module call parameters once, in the constructor: a loading
 * image resolved through makeRealPath and background and text colors parsed from CSS strings with
 * grey defaults. It also reads three prompt texts, one each for pulling down, releasing and
 * loading, with built-in defaults, all exposed through read-only getters.
 */
package com.dorrobex.uilistbook;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

public class HeaderData {
    private Bitmap loadingImg;
    private int bgColor;
    private int textColor;
    private String textDown;
    private String textUp;
    private String loadingText;

    public HeaderData(UZModuleContext moduleContext, UZModule module) {
        loadingImg = UZUtility.getLocalImage(module.makeRealPath(moduleContext.optString("loadingImg")));
        bgColor = UZUtility.parseCssColor(moduleContext.optString("bgColor","#f5f5f5"));
        textColor = UZUtility.parseCssColor(moduleContext.optString("textColor","#8e8e8e"));
        textDown = moduleContext.optString("textDown","下拉可以刷新...");
        textUp = moduleContext.optString("textUp","松开开始刷新...");
        loadingText = moduleContext.optString("loadingText","正在加载...");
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

    public String getTextDown() {
        return textDown;
    }

    public String getTextUp() {
        return textUp;
    }

    public String getLoadingText() {
        return loadingText;
    }
}
