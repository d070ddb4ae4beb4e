/*
 * Holds static state shared across the process: a JSONArray of appended records, with helpers to
 * clear it, replace entries and delete entries. It also holds the changeStyle, changeColor and
 * changeSize settings that the list adapter reads when it draws rows.
 */
package com.dorrobex.uilistbook;

import android.graphics.Color;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCache {
    public static JSONArray data = new JSONArray();
    /**
     * -1 restyles nothing; 0, 1 and 2 select the group, date and sub-label text in the adapter.
     */
    public static int changeStyle=-1;
    public static int changeColor= Color.BLACK;
    public static int changeSize=14;
    public static UZModuleContext cacheContext=null;

    public static void appendData(JSONObject json) {
        if (json != null) {
            data.put(json);
        }
    }

    public static void reData() {
        data = new JSONArray();
    }

    /**
     * Replaces the entry at index. Trace [a,b,c] with index 1: the removal gives [a,c], and the
     * rebuild inserts json before position 1, giving [a,json,c]. With index 2 the loop copies
     * [a,b] and the final check appends json; an index at or past the length changes nothing.
     */
    public static void update(JSONObject json, int index) {
        if(index < data.length()){
            data.remove(index);
            JSONArray temp = data;
            data= new JSONArray();
            for (int i = 0;i<temp.length();i++) {
                if (i == index) {
                    data.put(json);
                }
                try {
                    data.put(temp.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (index == temp.length()){
                data.put(json);
            }
        }
    }
    public static void delete(int index) {
      if (index < data.length()){
          data.remove(index);
      }
    }
}
