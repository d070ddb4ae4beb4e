/*
 * Exposes JavaScript-callable methods that open a contacts list view and then read, change, sort
 * and style it. The state lives in inherited fields: the layout and list view, the contact list
 * with its adapter, and the refresh and loadMore flags. jsmethod_open must come first, and many
 * other calls answer "has no open" before it runs and after jsmethod_close. Calls that change rows
 * first run stopLoad to end any refresh or load-more, then change mContactsList and notify the
 * adapter; deletes and updates keep DataCache in step through each contact's stored index. Sort
 * settings are static fields of ContactComparator, and style settings are static fields of
 * DataCache.
 */
package com.dorrobex.uilistbook;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrobex.uilistbook.Utils.MouleUtil;
import com.dorrobex.uilistbook.zrclistview.SimpleFooter;
import com.dorrobex.uilistbook.zrclistview.SimpleHeader;
import com.dorrobex.uilistbook.zrclistview.ZrcListView;
import com.google.gson.Gson;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIListContacts extends BaseBookModule {


    public UIListContacts(UZWebView view) {
        super(view);
        uzModule = this;
    }

    public void jsmethod_open(UZModuleContext moduleContext) {
        // A second open is refused while the layout exists; jsmethod_close clears it so that open
        // can run again.
        if (mContactsLayout != null) {

            MouleUtil.error(moduleContext, "open already");
            return;
        }
        // These comparator settings are static, so they outlive a close; open resets them to order
        // 0 with sorting on before any data is loaded.
        ContactComparator.sortOrder = 0;
        mModuleContext = moduleContext;
        ContactComparator.isSort = true;
        initData(moduleContext);
        initContactsViews(moduleContext);
        insertView(moduleContext);
    }


    public void jsmethod_close(final UZModuleContext moduleContext) {
        // Clearing both view references makes every later guarded call answer "has no open"; the
        // contact list and adapter are left as they are, and no callback is sent.
        if (mContactsLayout != null) {
            removeViewFromCurWindow(mContactsLayout);
            mContactsLayout = null;
            mContactsListView = null;
        }
    }


    public void jsmethod_show(final UZModuleContext moduleContext) {
        // Without an open list this does nothing and sends no callback.
        if (mContactsLayout != null) {
            mContactsLayout.setVisibility(View.VISIBLE);
        }
    }


    public void jsmethod_hide(final UZModuleContext moduleContext) {
        if (mContactsLayout != null) {
            mContactsLayout.setVisibility(View.GONE);
        }
    }

    public void jsmethod_setAttr(final UZModuleContext moduleContext) {
        if (mContactsLayout == null) {
            MouleUtil.error(moduleContext, "has no open");
        } else {
            stopLoad();
            // The same layout instance is removed and inserted again with params built from this
            // call's arguments, so its rows are kept.
            removeViewFromCurWindow(mContactsLayout);
            RelativeLayout.LayoutParams layoutParams = changeLayoutParams(moduleContext);
            insertViewToCurWindow(mContactsLayout, layoutParams, fixedOn, true);
            MouleUtil.success(moduleContext);
        }
    }

    public void jsmethod_getDataByIndex(final UZModuleContext moduleContext) {
        // Unlike the editing calls, this one has no open check and reads mContactsList directly.
        Gson gson = new Gson();
        int index = moduleContext.optInt("index", 0);
        Contact contact = contactAt(index);
        if (contact != null) {
            try {
                // Goes through Gson and then JSONObject so that the callback gets a JSON object; a
                // JSONException is only printed, and no callback is sent.
                JSONObject jsonObject = new JSONObject(gson.toJson(mContactsList.get(index)));
                HashMap<String, Object> params = new HashMap<>();
                params.put("data", jsonObject);
                MouleUtil.success(moduleContext, params, false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MouleUtil.error(moduleContext, "index error");
        }
    }


    /** The contact at a list position, or null where the position is outside the list. */
    private Contact contactAt(int index) {
        // Example: with 3 contacts, indexes 0 to 2 give a contact, while 3 and -1 give null, which
        // callers report as "index error".
        return index >= 0 && index < mContactsList.size() ? mContactsList.get(index) : null;
    }


    public void jsmethod_setSwipeBtns(final UZModuleContext moduleContext) {
        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }
        stopLoad();
        int index = moduleContext.optInt("index", 0);
        JSONArray array = moduleContext.optJSONArray("btns");
        Contact contact = contactAt(index);
        if (contact != null) {
            // A successful change redraws the rows but sends no success callback.
            contact.setRightBtns(array);
            mAdapter.notifyDataSetChanged();
        } else {
            MouleUtil.error(moduleContext, "index error");
        }
    }


    public void jsmethod_reloadData(final UZModuleContext moduleContext) {
        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }
        stopLoad();
        if (mContactsList != null && mAdapter != null) {
            mContactsList.clear();
            // The list is emptied first so that fillData rebuilds it from this call's arguments;
            // no callback is sent.
            fillData(moduleContext, false);
            mAdapter.notifyDataSetChanged();
        }

    }


    public void jsmethod_deleteItem(final UZModuleContext moduleContext) {
        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }
        stopLoad();
        int index = moduleContext.optInt("index", 0);
        Contact contact = contactAt(index);
        if (contact != null) {
            // The contact is taken before removal because DataCache.delete needs its stored index,
            // which after sorting can differ from the list position.
            mContactsList.remove(index);
            mAdapter.notifyDataSetChanged();
            DataCache.delete(contact.getIndex());

            MouleUtil.success(moduleContext);
        } else {
            MouleUtil.error(moduleContext, "index error");
        }
    }


    public void jsmethod_updateItem(final UZModuleContext moduleContext) {
        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }
        stopLoad();
        int index = moduleContext.optInt("index", 0);
        Contact contact = contactAt(index);
        if (contact != null) {
            Log.i("listdebug", index + "---" + contact.getIndex());
            mContactsList.remove(index);
            // The replacement keeps the contact's stored cache index, not the list position.
            // dataSort() then re-sorts, so the item may move away from this position.
            mContactsList.add(index, getDataBean(moduleContext.optJSONObject("data"), contact.getIndex(), rightButtons));
            DataCache.update(moduleContext.optJSONObject("data"), contact.getIndex());
            dataSort();
            mAdapter.notifyDataSetChanged();
            MouleUtil.success(moduleContext);
        } else {
            MouleUtil.error(moduleContext, "index error");
        }
    }


    public void jsmethod_appendData(final UZModuleContext moduleContext) {
        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }
        stopLoad();
        appendListData(moduleContext);
        mAdapter.notifyDataSetChanged();
        MouleUtil.success(moduleContext);
    }


    public void jsmethod_getCount(final UZModuleContext moduleContext) {
        HashMap<String, Object> params = new HashMap<>();
        // Has no open check and counts whatever mContactsList holds.
        params.put("count", mContactsList.size());
        MouleUtil.success(moduleContext, params, false);
    }

    public void jsmethod_setRefreshHeader(final UZModuleContext moduleContext) {
        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }

        // Built from this call's arguments. The start listener below reuses this moduleContext, so
        // a success callback is sent each time a pull-to-refresh starts.
        HeaderData data = new HeaderData(moduleContext, this);
        SimpleHeader header = new SimpleHeader(context());
        header.setTextColor(data.getTextColor());
        header.setRefreshHint(data.getTextDown());
        header.setUpHint(data.getTextUp());
        header.setLoadingHint(data.getLoadingText());
        header.setBackgroundColor(data.getBgColor());
        header.setRefBitmap(data.getLoadingImg());
        mContactsListView.setHeadable(header);


        mContactsListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                MouleUtil.success(moduleContext);
            }
        });
        // Marks refresh as active so that stopLoad ends it with setRefreshSuccess.
        refresh = true;
    }


    public void jsmethod_setRefreshFooter(final UZModuleContext moduleContext) {

        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }


        FooterData data = new FooterData(moduleContext, this);
        SimpleFooter footer = new SimpleFooter(context());
        footer.setCircleColor(data.getTextColor());
        footer.setLoadBitmap(data.getLoadingImg());
        footer.setBackgroundColor(data.getBgColor());
        footer.setHintText(data.getTextUp());

        mContactsListView.setFootable(footer);


        // As with the header, each load-more start sends success on this call's context.
        mContactsListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                MouleUtil.success(moduleContext);
            }
        });
        // Load-more starts at once, and loadMore makes stopLoad stop it and start it again later.
        mContactsListView.startLoadMore();
        loadMore = true;
    }


    public void jsmethod_sort(final UZModuleContext moduleContext) {
        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }
        // When "sort" is absent the order falls back to 0; this call neither stops loading nor
        // sends a callback.
        ContactComparator.sortOrder = moduleContext.optInt("sort", 0);
        dataSort();
        mAdapter.notifyDataSetChanged();
    }


    public void jsmethod_cancelOrder(final UZModuleContext moduleContext) {
        // "isSort" defaults to false, so a call without it turns sorting off and makes the index
        // strip invisible.
        boolean isSort = moduleContext.optBoolean("isSort", false);
        if (mContactsListView == null) {
            MouleUtil.error(moduleContext, "has no open");
            return;
        }

        if (mLetterIndexView != null) {
            if (isSort) {
                mLetterIndexView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the index strip's space in the layout, unlike GONE.
                mLetterIndexView.setVisibility(View.INVISIBLE);
            }
        }
        // Being static, this also governs later loads until the next open sets it back to true.
        ContactComparator.isSort = isSort;

        stopLoad();
        if (mContactsList != null && mAdapter != null) {
            mContactsList.clear();
            // The cached array is taken before reData(), and the list is rebuilt from it under the
            // new isSort value.
            JSONArray array = DataCache.data;
            DataCache.reData();
            loadData(array);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void jsmethod_setStyle(final UZModuleContext moduleContext) {
        // Stored in static DataCache fields, so the style persists until jsmethod_cancelStyle or
        // the next setStyle; without "styles" the colour is black and the size 14.
        DataCache.changeStyle = moduleContext.optInt("of", 0);
        JSONObject styleObject = moduleContext.optJSONObject("styles");
        if (styleObject != null) {
            DataCache.changeColor = UZUtility.parseCssColor(styleObject.optString("color", "#000000"));
            DataCache.changeSize = styleObject.optInt("size", 14);
        } else {
            DataCache.changeColor = Color.parseColor("#000000");
            DataCache.changeSize = 14;
        }

        // before open, the style is kept for the list that open makes
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void jsmethod_cancelStyle(final UZModuleContext moduleContext) {
        // Only changeStyle is set back, to -1; changeColor and changeSize keep their last values.
        DataCache.changeStyle = -1;

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    public void stopLoad() {
        // Only the flags set by setRefreshHeader and setRefreshFooter act here, so with neither
        // set this does nothing.
        if (refresh) {
            mContactsListView.setRefreshSuccess();
        }

        if (loadMore) {
            mContactsListView.stopLoadMore();
            // Load-more is started again 800 ms after stopping, so it stays active once a footer
            // exists, unless the list is closed by then. The no-argument Handler needs a Looper on
            // the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContactsListView != null) {
                        mContactsListView.startLoadMore();
                    }
                }
            }, 800);
        }
    }
}
