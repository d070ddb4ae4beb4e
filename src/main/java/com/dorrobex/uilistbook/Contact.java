/*
 * Holds one row's values as private fields, each with a plain getter and setter and no logic of
 * its own. Nothing is checked or copied, so getRightBtns and getContent return the very JSON
 * objects that were set.
 */
package com.dorrobex.uilistbook;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the list, built from a data item by BaseBookModule.getDataBean.
 */
public class Contact {
    /**
     * Fields never set keep Java defaults: null for the strings and JSON values, false for
     * selected, and 0 for rightWidth and index.
     */
    private String imgPath;
    private boolean selected;
    private String title;
    private String subTitle;
    private JSONArray rightBtns;
    private String group;
    private String date;
    private String phonetic;
    private String label;
    /**
     * The odd spelling carries through to getSubLable and setSubLable, so callers must use those
     * names.
     */
    private String subLable;
    private int rightWidth;
    private String rightImagePath;
    private String rightSelectImagePath;
    private int index;
    private JSONObject content;

    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public JSONArray getRightBtns() { return rightBtns; }
    public void setRightBtns(JSONArray rightBtns) { this.rightBtns = rightBtns; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getPhonetic() { return phonetic; }
    public void setPhonetic(String phonetic) { this.phonetic = phonetic; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getSubLable() { return subLable; }
    public void setSubLable(String subLable) { this.subLable = subLable; }
    public int getRightWidth() { return rightWidth; }
    public void setRightWidth(int rightWidth) { this.rightWidth = rightWidth; }
    public String getRightImagePath() { return rightImagePath; }
    public void setRightImagePath(String rightImagePath) { this.rightImagePath = rightImagePath; }
    public String getRightSelectImagePath() { return rightSelectImagePath; }
    public void setRightSelectImagePath(String rightSelectImagePath) { this.rightSelectImagePath = rightSelectImagePath; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public JSONObject getContent() { return content; }
    public void setContent(JSONObject content) { this.content = content; }
}
