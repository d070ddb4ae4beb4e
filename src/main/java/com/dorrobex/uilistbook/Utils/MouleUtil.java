/*
 * Reports a module call's outcome back to its script callback. success starts from {status:true},
 * copies each params entry in as a key and passes delete through to moduleContext.success. error
 * sends {status:false} along with {msg: message}. A JSONException is only printed, so the callback
 * then receives nothing.
 */
package com.dorrobex.uilistbook.Utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a call's result to its script callback: {status:true, ...} or {status:false} with {msg}.
 */
public class MouleUtil {

    public static void error(UZModuleContext moduleContext, String message) {
        try {
            moduleContext.error(new JSONObject().put("status", false), new JSONObject().put("msg", message), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void success(UZModuleContext moduleContext) {
        // Empty params and delete false.
        success(moduleContext, new HashMap<String, Object>(), false);
    }

    public static void success(UZModuleContext moduleContext, HashMap<String, Object> params, boolean delete) {
        try {
            JSONObject ret = new JSONObject().put("status", true);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A key named status in params overwrites the true set above.
                ret.put(entry.getKey(), entry.getValue());
            }
            moduleContext.success(ret, delete);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
