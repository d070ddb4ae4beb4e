/*
 * Holds the visual settings for a sectioned list: dividers, item rows with image, title, subtitle,
 * label, sub-label, group and date text, section headers, an index bar, check buttons and
 * right-hand button images. Each field starts with a built-in default, and pixel sizes are
 * converted from dp with UZUtility.dipToPix. The constructor then overwrites the fields once from
 * the call's "styles" object, its nested "checkBoxBtn" and "item" objects, and the top-level
 * "rightButtonInfo" array. Later changes to the call parameters are not seen by an existing
 * instance.
 */
package com.dorrobex.uilistbook;

import android.graphics.Bitmap;
import android.util.Log;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemStyle {

	public int itemDivideLineLeftMargin = UZUtility.dipToPix(15);
	/**
	 * Kept as a raw number and never passed through dipToPix, unlike the divider margins beside
	 * it.
	 */
	public double itemDivideLineLineWidth = 1;
	public String itemDivideLineColor = "#EEEEEE";
	public int itemDivideLineRightMargin = UZUtility.dipToPix(20);
	// 列表项背景色
	public String itemBgColor = "#FFFFFF";
	// 列表项选中背景色
	public String itemActiveBgColor = "#F5F5F5";
	// 列表项高度
	public int itemHeight = UZUtility.dipToPix(113);
	// 列表项图片宽度
	public int itemImageWidth = UZUtility.dipToPix(90);
	// 列表项图片高度
	public int itemImageHeight = UZUtility.dipToPix(50);
	public int itemImgCorner = UZUtility.dipToPix(20);
	/**
	 * Stays null unless a "styles.item" object is present and its placeholderImg path loads as a
	 * local image.
	 */
	public Bitmap defaultImg = null;
	// 索引标题高度
	public int headerHeight = UZUtility.dipToPix(20);
	// 索引标题背景色
	public String headerBg = "#fff";
	// 索引标题文本大小
	public int headerTextSize = 16;
	// 索引标题文本颜色
	public String headerTextColor = "#000000";
	public int itemTitleMarginTop = UZUtility.dipToPix(0);
	// 标题文本大小
	public int itemTitleSize = 16;
	// 标题文本颜色
	public String itemTitleColor = "#000";
	// 标题文本宽度
	public int itemTitleWidth = UZUtility.dipToPix(150);
	public int itemSubTitleMarginTop = UZUtility.dipToPix(8);
	// 子标题文本大小
	public int itemSubTitleSize = 14;
	// 子标题文本颜色
	public String itemSubTitleColor = "#999999";
	// 子标题文本宽度
	public int itemSubTitleWidth = UZUtility.dipToPix(150);

	public int labelMarginTop = UZUtility.dipToPix(0);
	// 标签大小
	public int labelSize = 11;
	// 标签颜色
	public String labelColor = "#97A0DC";
	// 标签宽度
	public int laberWidth = UZUtility.dipToPix(150);

	public int labelBorderWide = UZUtility.dipToPix(1);
	// 标签边框颜色
	public String labelBorderColor = "#000000";
	// 标签边框圆角
	public int labelBorderCorners = 1;

	public int subLabelMarginTop = UZUtility.dipToPix(8);
	// 子标签大小
	public int subLabelSize = 12;
	// 子标签颜色
	public String subLabelColor = "#999999";
	// 子标签宽度
	public int subLaberWidth = UZUtility.dipToPix(150);

	public int groupMarginTop = UZUtility.dipToPix(8);
	// 分组大小
	public int groupSize = 12;
	// 分组颜色
	public String groupColor = "#999999";

	public int dateMarginTop = UZUtility.dipToPix(8);
	// 日期大小
	public int dateSize = 12;
	// 日期颜色
	public String dateColor = "#999999";

	public int itemImgMarginLeft = UZUtility.dipToPix(15);
	public int itemImgMarginRight = UZUtility.dipToPix(10);
	public int itemImgTitleSize = 14;
	public String itemImgTitleColor = "#F00";
	public String headerBgPath;
	// 是否隐藏分组标题
	public boolean isHideGroupHeader = false;
	// 多选按钮,右边边距
	public int checkBtnMarginRight = UZUtility.dipToPix(10);
	// 多选按钮,大小
	public int checkBtnSize = UZUtility.dipToPix(20);
	public String checkBtnNormalImg;
	public String checkBtnSelectedImg;
	
	public int alphabetSize = UZUtility.dipToPix(10);
	public String alphabetColor = "#999999";
	public String sectionIndexBgColor = "#FFFFFF";
	public String sectionIndexTrackingBgColor = "#FFFFFF";
	/**
	 * Filled in the order of the rightButtonInfo entries, but entries whose image fails to load
	 * are skipped, so an index here can differ from the entry's index in the input array.
	 */
	public List<Bitmap> rightRoundBitmaps = new ArrayList<Bitmap>();
	public boolean showScrollBar = false;
	public int listIndexLeftMargin = UZUtility.dipToPix(15);
	public int indexItemTop = UZUtility.dipToPix(52);
	/**
	 * When "styles.item" exists but has no indexItemBottom, the constructor sets 15dp, not this
	 * 52dp default.
	 */
	public int indexItemBottom = UZUtility.dipToPix(52);
	public ItemStyle(UZModuleContext moduleContext) {
		// Read outside the styles block, so it applies even when the call has no styles object.
		showScrollBar = moduleContext.optBoolean("showScrollBar", false);
		JSONObject styleInfo = moduleContext.optJSONObject("styles");
		if (styleInfo != null) {
			JSONObject checkBtnObject = styleInfo.optJSONObject("checkBoxBtn");
			if (checkBtnObject != null) {
				// Values are given in dp; a missing size falls back to 20, so dipToPix(20) matches
				// the field default.
				checkBtnMarginRight = UZUtility.dipToPix(checkBtnObject.optInt("marginRight", 10));
				checkBtnSize = UZUtility.dipToPix(checkBtnObject.optInt("size", 20));
				// Both image paths go through the module context's makeRealPath before they are
				// stored.
				checkBtnNormalImg = moduleContext.makeRealPath(checkBtnObject.optString("normalImg"));
				checkBtnSelectedImg = moduleContext.makeRealPath(checkBtnObject.optString("selectedImg"));
			}
			isHideGroupHeader = styleInfo.optBoolean("isHideGroupHeader", false);
			// These border and margin keys sit directly under styles, not under item, so they
			// apply even without an item object.
			itemDivideLineLeftMargin = UZUtility.dipToPix(styleInfo.optInt("borderLeftMargin", 15));
			itemDivideLineRightMargin = UZUtility.dipToPix(styleInfo.optInt("borderRightMargin", 20));
			itemDivideLineColor = styleInfo.optString("borderColor", "#EEEEEE");
			itemDivideLineLineWidth = styleInfo.optDouble("borderHigh", 1);
			listIndexLeftMargin = UZUtility.dipToPix(styleInfo.optInt("marginLeft", 15));
			JSONObject item = styleInfo.optJSONObject("item");
			if (item != null) {
				indexItemTop = UZUtility.dipToPix(item.optInt("indexItemTop", 52));
				indexItemBottom = UZUtility.dipToPix(item.optInt("indexItemBottom", 15));
				alphabetSize = UZUtility.dipToPix(item.optInt("indexItemSize", 10));
				// One bgColor key sets both index backgrounds, the item background and, further
				// down, the header background.
				sectionIndexBgColor = item.optString("bgColor", "#FFFFFF");
				sectionIndexTrackingBgColor = item.optString("bgColor", "#FFFFFF");
				itemBgColor = item.optString("bgColor", "#FFFFFF");
				itemActiveBgColor = item.optString("activeBgColor", "#F5F5F5");
				// The same "height" key also sets headerHeight below, so a given height of 60
				// makes both rows dipToPix(60); defaults differ, 113 here versus 20 for the
				// header.
				itemHeight = UZUtility.dipToPix(item.optInt("height", 113));
				// Logs the raw height without dp conversion; optInt with no fallback gives 0 when
				// the key is absent.
				Log.i("ItemStyle", item.optInt("height")+"-----");
				// Falls back to 10 when the key is missing, while the field starts at 15dp when
				// there is no item object.
				itemImgMarginLeft = UZUtility.dipToPix(item.optInt("imgMarginLeft", 10));
				itemImgMarginRight = UZUtility.dipToPix(item.optInt("imgMarginRight", 10));
				itemImgTitleSize = item.optInt("imgTitleSize", 14);
				itemImgTitleColor = item.optString("imgTitleColor", "#f00");
				itemImageWidth = UZUtility.dipToPix(item.optInt("imgWidth", 90));
				itemImageHeight = UZUtility.dipToPix(item.optInt("imgHeight", 50));
				itemImgCorner = UZUtility.dipToPix(item.optInt("imgCorner", 20));
				String imgPath = moduleContext.makeRealPath(item.optString("placeholderImg"));

				// Loaded once here as a Bitmap, so the placeholder file is read at construction,
				// not per row.
				defaultImg = UZUtility.getLocalImage(imgPath);

				headerTextSize = item.optInt("indexSize", 16);
				headerTextColor = item.optString("indexColor", "#000000");
				headerBg = item.optString("bgColor", "#FFFFFF");
				headerHeight = UZUtility.dipToPix(item.optInt("height", 20));
				// Stored as given, without makeRealPath, unlike the other image paths; stays null
				// when there is no item object.
				headerBgPath = item.optString("bg");

				itemTitleSize = item.optInt("titleSize", 16);
				itemTitleColor = item.optString("titleColor", "#000000");
				itemTitleMarginTop = UZUtility.dipToPix(item.optInt("titleMarginTop", 0));
				itemTitleWidth = UZUtility.dipToPix(item.optInt("titleWidth", 150));

				itemSubTitleSize = item.optInt("subTitleSize", 14);
				itemSubTitleColor = item.optString("subTitleColor", "#999999");
				itemSubTitleMarginTop = UZUtility.dipToPix(item.optInt("subTitleLineSpace", 8));
				itemSubTitleWidth = UZUtility.dipToPix(item.optInt("subTitleWidth", 150));

				labelSize = item.optInt("labelSize", 11);
				labelColor = item.optString("labelColor", "#97A0DC");
				// Reads titleMarginTop, the same key as itemTitleMarginTop, so title and label
				// share one top margin.
				labelMarginTop = UZUtility.dipToPix(item.optInt("titleMarginTop", 0));
				laberWidth = UZUtility.dipToPix(item.optInt("laberWidth", 150));
				labelBorderWide = UZUtility.dipToPix(item.optInt("labelBorderWide", 1));
				labelBorderColor = item.optString("labelBorderColor", "#000000");
				labelBorderCorners = item.optInt("labelBorderCorners", 1);

				subLabelSize = item.optInt("subLabelSize", 12);
				subLabelColor = item.optString("subLabelColor", "#999999");
				subLabelMarginTop = UZUtility.dipToPix(item.optInt("subLabelLineSpace", 8));
				// Uses laberWidth, the same key as laberWidth above, so label and sub-label widths
				// always match when item is given.
				subLaberWidth = UZUtility.dipToPix(item.optInt("laberWidth", 150));

				// Group text keys are spelled "grop..." in the input JSON.
				groupSize = item.optInt("gropSize", 12);
				groupColor = item.optString("gropColor", "#999999");
				groupMarginTop = UZUtility.dipToPix(item.optInt("gropLineSpace", 8));

				dateSize = item.optInt("timeSize", 12);
				dateColor = item.optString("timeColor", "#999999");
				dateMarginTop = UZUtility.dipToPix(item.optInt("timeLineSpace", 8));

			}

		}
		
		// Read from the top-level parameters, independent of whether styles exists.
		JSONArray list = moduleContext.optJSONArray("rightButtonInfo");
		if (list != null) {
			for (int i = 0; i < list.length() ; i++) {
				try {
					// Resolves the path through the static UIListContacts.uzModule rather than
					// moduleContext, so that static must be non-null whenever the array has
					// entries.
					Bitmap bitmap = UZUtility.getLocalImage(UIListContacts.uzModule.makeRealPath(((JSONObject) list.get(i)).optString("image")));
					if (bitmap != null) {
						rightRoundBitmaps.add(bitmap);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
