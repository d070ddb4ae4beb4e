// Stand-in for the engine's module base class (com.uzmap.pkg.uzcore.uzmodule.UZModule): gives a
// module its Activity and inserts its views into the page's window.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {

    protected Activity mContext;
    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
        mContext = (Activity) webView.getContext();
    }

    public Context context() {
        return mContext;
    }

    public String makeRealPath(String path) {
        return mWebView.makeRealPath(path);
    }

    /** fixedOn names a frame of the page; this stand-in has the one window only. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        mWebView.addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        mWebView.removeView(view);
    }
}
