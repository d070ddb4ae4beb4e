/*
 * Checks the module's page-facing methods. Open, close, hide, show and setAttr act on the list's
 * container. getCount, getDataByIndex, appendData, deleteItem, updateItem and reloadData read and
 * change the rows. Sorting, cancelling order and styling one field are covered, along with the
 * errors for calls made before open or with an index out of range. Row order is read through
 * titles() and letter groups through rows(). DataCache.data holds rows in insertion order, not
 * sorted, as the delete and update tests show.
 */
package com.dorrobex.uilistbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Arrays;

import org.json.JSONObject;

import org.junit.Test;

public class UIListContactsTest extends ModuleTestBase {

    @Test
    public void openShowsTheSortedListOnceAndReportsShow() throws Exception {
        UZModuleContext first = open(OPEN);
        assertEquals("{\"eventType\":\"show\"}", first.results.get(0).toString());
        // Rows group under the first letter of their phonetic, with 123 last under #.
        assertEquals(Arrays.asList("A Alice", "Amy", "B Bob", "L 李四", "Z 张三", "# 123"), rows());

        UZModuleContext second = open(OPEN);
        assertEquals("open already", second.errors.get(0).getString("msg"));
        // The second open fails and leaves a single container on the web view.
        assertEquals(1, webView.getChildCount());
    }

    @Test
    public void closeRemovesTheListAndLetsOpenRunAgain() throws Exception {
        open(OPEN);
        module.jsmethod_close(call("{}"));
        assertEquals(0, webView.getChildCount());
        UZModuleContext again = open(OPEN);
        assertEquals("show", again.results.get(0).getString("eventType"));
    }

    @Test
    public void hideAndShowToggleTheList() throws Exception {
        open(OPEN);
        module.jsmethod_hide(call("{}"));
        // The list's container is the web view's only child.
        assertEquals(View.GONE, webView.getChildAt(0).getVisibility());
        module.jsmethod_show(call("{}"));
        assertEquals(View.VISIBLE, webView.getChildAt(0).getVisibility());
    }

    @Test
    public void setAttrMovesAndResizesOnlyAnOpenList() throws Exception {
        UZModuleContext early = call("{y:50}");
        // Called before open, so it only reports has no open.
        module.jsmethod_setAttr(early);
        assertEquals("has no open", early.errors.get(0).getString("msg"));

        open(OPEN);
        UZModuleContext context = call("{y:50,h:300}");
        module.jsmethod_setAttr(context);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getChildAt(0).getLayoutParams();
        // x stays 0 from open, y and h come from the call, and width stays 360.
        assertEquals(Arrays.asList(0, 50, 360, 300), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        assertTrue(context.results.get(0).getBoolean("status"));
    }

    @Test
    public void getCountAndGetDataByIndexReadTheSortedRows() throws Exception {
        open(OPEN);
        assertEquals(Arrays.asList("Alice", "Amy", "Bob", "李四", "张三", "123"), titles());
        assertEquals("LISI", data(3).getString("phonetic"));
    }

    @Test
    public void appendDataAddsRowsInSortedPlace() throws Exception {
        open(OPEN);
        UZModuleContext context = call("{data:[{title:'Carl'},{title:'王五'}]}");
        module.jsmethod_appendData(context);
        assertTrue(context.results.get(0).getBoolean("status"));
        // New rows land in sorted place rather than at the end.
        assertEquals(Arrays.asList("Alice", "Amy", "Bob", "Carl", "李四", "王五", "张三", "123"), titles());
    }

    @Test
    public void deleteItemRemovesTheRowAndItsCachedData() throws Exception {
        open(OPEN);
        module.jsmethod_deleteItem(call("{index:2}"));
        assertEquals(Arrays.asList("Alice", "Amy", "李四", "张三", "123"), titles());
        // Bob was inserted first, so deleting him moves 张三, inserted second, to cache index 0.
        assertEquals(5, DataCache.data.length());
        assertEquals("张三", DataCache.data.getJSONObject(0).getString("title"));
    }

    @Test
    public void updateItemReplacesTheRowAndSortsAgain() throws Exception {
        open(OPEN);
        module.jsmethod_updateItem(call("{index:0,data:{title:'Zoe'}}"));
        // Zoe sorts after 张三 but before 123; in the cache she replaces Alice at Alice's insertion
        // index 2.
        assertEquals(Arrays.asList("Amy", "Bob", "李四", "张三", "Zoe", "123"), titles());
        assertEquals("Zoe", DataCache.data.getJSONObject(2).getString("title"));
    }

    @Test
    public void reloadDataReplacesAllRows() throws Exception {
        open(OPEN);
        module.jsmethod_reloadData(call("{data:[{title:'Yan'},{title:'Xu'}]}"));
        assertEquals(Arrays.asList("Xu", "Yan"), titles());
    }

    @Test
    public void sortReversesTheOrderAndBack() throws Exception {
        open(OPEN);
        module.jsmethod_sort(call("{sort:1}"));
        // sort 1 gives the reverse of the sort 0 order, so 123 comes first.
        assertEquals(Arrays.asList("123", "张三", "李四", "Bob", "Amy", "Alice"), titles());
        module.jsmethod_sort(call("{sort:0}"));
        assertEquals("Alice", titles().get(0));

        Contact named = new Contact();
        named.setPhonetic("A");
        // compare returns 1 for a contact with phonetic A against one with none, so ascending
        // order puts the one without first.
        assertEquals("a contact without a phonetic sorts first either way", 1, new ContactComparator().compare(named, new Contact()));
    }

    @Test
    public void cancelOrderShowsInsertionOrderWithoutLettersAndSortsAgain() throws Exception {
        open(OPEN);
        module.jsmethod_cancelOrder(call("{isSort:false}"));
        idle(50);
        // Insertion order with no letter headers, and the letter index hidden.
        assertEquals(Arrays.asList("Bob", "张三", "Alice", "123", "Amy", "李四"), rows());
        assertEquals(View.INVISIBLE, find("letter_index").getVisibility());

        module.jsmethod_cancelOrder(call("{isSort:true}"));
        idle(50);
        assertEquals(Arrays.asList("A Alice", "Amy", "B Bob", "L 李四", "Z 张三", "# 123"), rows());
        assertEquals(View.VISIBLE, find("letter_index").getVisibility());
    }

    @Test
    public void setStyleRestylesOneFieldAndCancelStyleRestoresIt() throws Exception {
        // Called before open with no styles; nothing is checked for this call.
        module.jsmethod_setStyle(call("{of:1}"));
        open(OPEN);
        module.jsmethod_setStyle(call("{of:0,styles:{color:'#ff0000',size:20}}"));
        idle(50);
        assertEquals(Color.RED, holder(0).group.getCurrentTextColor());
        assertEquals(20f, holder(0).group.getTextSize(), 0);
        // of 0 restyles only the group field: it turns red at size 20 while date keeps #999999.
        assertEquals(UZColor("#999999"), holder(0).date.getCurrentTextColor());

        module.jsmethod_cancelStyle(call("{}"));
        idle(50);
        // cancelStyle returns group to #999999.
        assertEquals(UZColor("#999999"), holder(0).group.getCurrentTextColor());
    }

    private static int UZColor(String css) {
        return Color.parseColor(css);
    }

    @Test
    public void phoneticDecidesTheLetterAndOtherTitlesGoLastUnderHash() throws Exception {
        open("{rect:{h:600},styles:{item:{height:60}},data:[{title:'1st'},{title:'Zed',phonetic:'阿'},{title:''},{title:'bo'}]}");
        // Zed's phonetic puts it under A instead of Z, bo goes under B, and the empty title and
        // 1st go last under #, the empty one first.
        assertEquals(Arrays.asList("A Zed", "B bo", "# ", "1st"), rows());
    }

    @Test
    public void dataCacheUpdataAndDeleteChangeOnlyIndexesInRange() throws Exception {
        DataCache.reData();
        for (String title : Arrays.asList("a", "b", "c")) {
            DataCache.appendData(new JSONObject().put("t", title));
        }
        DataCache.update(new JSONObject().put("t", "x"), 2);
        DataCache.update(new JSONObject().put("t", "y"), 3);
        DataCache.delete(3);
        DataCache.delete(0);
        // Index 3 is one past the end, so that update and delete change nothing; update at 2
        // replaced c and delete at 0 removed a.
        assertEquals("[{\"t\":\"b\"},{\"t\":\"x\"}]", DataCache.data.toString());
    }

    @Test
    public void callsBeforeOpenReportHasNoOpen() throws Exception {
        for (String method : Arrays.asList("appendData", "deleteItem", "updateItem", "reloadData", "sort", "cancelOrder", "setSwipeBtns")) {
            UZModuleContext context = call("{}");
            // Each method is called by reflection with an empty call before open.
            UIListContacts.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
            assertEquals(method, "has no open", context.errors.get(0).getString("msg"));
        }
        // No container was added to the web view.
        assertNull(webView.getChildAt(0));
    }

    @Test
    public void anIndexOutsideTheListReportsIndexError() throws Exception {
        open(OPEN);
        for (String method : Arrays.asList("getDataByIndex", "deleteItem", "updateItem", "setSwipeBtns")) {
            // Index 6 is one past the last of the six rows.
            UZModuleContext context = call("{index:6,data:{title:'Zoe'}}");
            UIListContacts.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
            assertEquals(method, "index error", context.errors.get(0).getString("msg"));
        }
        // None of the failed calls changed the rows.
        assertEquals(6, titles().size());
    }
}
