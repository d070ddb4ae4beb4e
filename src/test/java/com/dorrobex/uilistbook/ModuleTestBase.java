/*
 * Plays the engine for the module tests. Before each test it builds an Activity whose content is a
 * UZWebView, and puts a fresh UIListContacts on that view. Helpers make module calls from JSON
 * strings, advance the paused main looper, and find views by resource name. Others read the rows
 * back, either through the module's methods or from the views on screen, and send touch events.
 * Every helper that needs the list looks it up again, so it still works after close and a second
 * open.
 */
package com.dorrobex.uilistbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.uilistbook.widget.SwipeMenuLayout;
import com.dorrobex.uilistbook.widget.SwipeMenuListView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Plays the engine: a window, the module on it, and calls made as page script makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class ModuleTestBase {

    /** Sorted: Alice, Amy, Bob, 李四, 张三, 123. */
    protected static final String OPEN = "{rect:{x:0,y:0,w:360,h:600},rightBtns:[{title:'Del'},{title:'Top'}],styles:{item:{height:60}},"
            + "data:[{title:'Bob'},{title:'张三'},{title:'Alice'},{title:'123'},{title:'Amy'},{title:'李四'}]}";

    protected Activity activity;
    protected UZWebView webView;
    protected UIListContacts module;

    @Before
    public void setUpWindow() {
        // changeStyle lives in DataCache's static state and would otherwise carry over from an
        // earlier test.
        DataCache.changeStyle = -1;
        // as on a device, where the window enters touch mode with the first touch
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        // setupActivity takes the activity through create, start and resume, so views set on it
        // are laid out.
        activity = Robolectric.setupActivity(Activity.class);
        webView = new UZWebView(activity);
        activity.setContentView(webView);
        module = new UIListContacts(webView);
    }

    protected UZModuleContext call(String json) throws Exception {
        // Each call gets its own context, which gathers the results and errors the module reports
        // for that call.
        return new UZModuleContext(json, webView);
    }

    protected UZModuleContext open(String json) throws Exception {
        UZModuleContext context = call(json);
        module.jsmethod_open(context);
        // The list lays out on the main looper, so idling 50 ms lets its rows appear before the
        // caller looks at them.
        idle(50);
        return context;
    }

    protected static void idle(long millis) {
        // Robolectric's paused looper runs only the tasks due within the given time; later posts
        // stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected SwipeMenuListView list() {
        // Resource ids are looked up by name through the engine's finder.
        return webView.findViewById(UZResourcesIDFinder.getResIdID("list_view"));
    }

    protected <T extends View> T find(String id) {
        return webView.findViewById(UZResourcesIDFinder.getResIdID(id));
    }

    protected JSONObject data(int index) throws Exception {
        UZModuleContext context = call("{index:" + index + "}");
        module.jsmethod_getDataByIndex(context);
        // The first and only result of getDataByIndex carries the row in its data object.
        return context.results.get(0).getJSONObject("data");
    }

    /** The titles in list order, read through getCount and getDataByIndex. */
    protected List<String> titles() throws Exception {
        UZModuleContext context = call("{}");
        module.jsmethod_getCount(context);
        List<String> titles = new ArrayList<>();
        // Reads through the module's own methods, so the order checked is the module's data order,
        // not what the views show.
        for (int i = 0; i < context.results.get(0).getInt("count"); i++) {
            titles.add(data(i).getString("title"));
        }
        return titles;
    }

    /** The rows on screen: "letter title", the letter only where the row shows one. */
    protected List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            // Only SwipeMenuLayout children are data rows; any other child is skipped.
            if (list().getChildAt(i) instanceof SwipeMenuLayout) {
                ViewHolder holder = holder(i);
                // A letter shows only on the first row of its group, so Amy, after Alice, gives
                // "Amy" alone.
                String letter = holder.index.getVisibility() == View.VISIBLE ? holder.index.getText() + " " : "";
                rows.add(letter + holder.name.getText());
            }
        }
        return rows;
    }

    protected ViewHolder holder(int child) {
        // child is an index among the views on screen, not a data position; the row's ViewHolder
        // is the tag of the content view inside its SwipeMenuLayout.
        return (ViewHolder) ((SwipeMenuLayout) list().getChildAt(child)).getContentView().getTag();
    }

    /** A finger put down at (x1, y1), moved in steps to (x2, y2) and lifted there. */
    protected static void drag(View view, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: a drag from x 300 to 100 moves 20 px each.
            touch(view, down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(view, down, MotionEvent.ACTION_UP, x2, y2);
        // A second of idling lets slides and other delayed work finish before the caller asserts.
        idle(1000);
    }

    protected static void touch(View view, long down, int action, float x, float y) {
        // All events of one gesture share the down time, while each takes the current time; x and
        // y are relative to the view.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
