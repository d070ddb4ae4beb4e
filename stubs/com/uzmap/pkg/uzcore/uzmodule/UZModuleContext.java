// Stand-in for the engine's call context (com.uzmap.pkg.uzcore.uzmodule.UZModuleContext): one
// script call's parameters, and the results that go back to its callback, kept in order.
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext {

    private final JSONObject mParams;
    private final UZWebView mWebView;
    /** The callback's ret objects, in the order the module sent them. */
    public final List<JSONObject> results = new ArrayList<>();
    /** The callback's err objects. */
    public final List<JSONObject> errors = new ArrayList<>();

    public UZModuleContext(String json, UZWebView webView) throws JSONException {
        mParams = new JSONObject(json);
        mWebView = webView;
    }

    public String optString(String name) {
        return mParams.optString(name);
    }

    public String optString(String name, String fallback) {
        return mParams.optString(name, fallback);
    }

    public int optInt(String name) {
        return mParams.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return mParams.optInt(name, fallback);
    }

    public boolean optBoolean(String name) {
        return mParams.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return mParams.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return mParams.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return mParams.optJSONArray(name);
    }

    public String makeRealPath(String path) {
        return mWebView.makeRealPath(path);
    }

    public void success(JSONObject ret, boolean delete) {
        results.add(ret);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        results.add(ret);
        errors.add(err);
    }
}
