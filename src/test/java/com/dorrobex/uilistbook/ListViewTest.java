/*
 * Drives the contact list through touch events and scrolls: tapping a row, the letter index beside
 * the list, pull-to-refresh at the top and load-more at the end. Each test opens the list through
 * ModuleTestBase and acts with its touch and idle helpers. It then checks what the module reports
 * on the UZModuleContext it was given, and what the views show. The pull tests keep the down time
 * set by startPull, so their later moves and release belong to the same gesture.
 */
package com.dorrobex.uilistbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrobex.uilistbook.zrclistview.SimpleHeader;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Field;

import org.junit.Test;

public class ListViewTest extends ModuleTestBase {

    /** OPEN in a window too short for all its rows. */
    private static final String SHORT = OPEN.replace("h:600", "h:300");

    @Test
    public void tappingARowReportsClickContentWithItsIndex() throws Exception {
        UZModuleContext context = open(OPEN);
        View bob = list().getChildAt(2);
        float y = bob.getTop() + bob.getHeight() / 2f;
        // A drag that starts and ends at the same point is a tap; child 2 is Bob, third in sorted
        // order.
        drag(list(), 100, y, 100, y);
        // results.get(0) is the show event from open, so the click is the second result.
        assertEquals("{\"eventType\":\"clickContent\",\"index\":2}", context.results.get(1).toString());
    }

    @Test
    public void scrollingHighlightsTheFirstVisibleRowsLetter() throws Exception {
        open(SHORT);
        LetterIndexView index = find("letter_index");
        // Scrolls one pixel past the top of child 3, leaving the row under L first visible; chosen
        // holds the letter's offset from A, 11 for L.
        list().scrollListBy(list().getChildAt(3).getTop() + 1);
        idle(50);
        assertEquals(3, list().getFirstVisiblePosition());
        assertEquals("L".charAt(0) - 'A', chosen(index));
    }

    @Test
    public void tappingOrDraggingTheIndexShowsTheLetterAndJumpsToIt() throws Exception {
        open(SHORT);
        LetterIndexView index = find("letter_index");
        // Drawing into a 24-wide bitmap runs the index's onDraw before any touch reaches it.
        index.draw(new Canvas(Bitmap.createBitmap(24, index.getHeight(), Bitmap.Config.ARGB_8888)));
        // Integer division splits the height into 28 bands; touching at 1.5 and 11.5 bands hits
        // the middle of band 1 (B) and band 11 (L).
        float perLetter = index.getHeight() / 28;
        long down = SystemClock.uptimeMillis();
        touch(index, down, MotionEvent.ACTION_DOWN, 10, perLetter * 1.5f);
        idle(50);
        TextView center = find("center_index");
        assertEquals(View.VISIBLE, center.getVisibility());
        assertEquals("B", center.getText().toString());
        // Touching B shows it in the centre view and jumps to Bob at position 2; moving to L jumps
        // to position 3.
        assertEquals(2, list().getFirstVisiblePosition());
        touch(index, down, MotionEvent.ACTION_MOVE, 10, perLetter * 11.5f);
        idle(50);
        assertEquals("L", center.getText().toString());
        assertEquals(3, list().getFirstVisiblePosition());
        touch(index, down, MotionEvent.ACTION_UP, 10, perLetter * 11.5f);
        assertEquals(View.GONE, center.getVisibility());
    }

    @Test
    public void pullingAtTheTopRefreshesUntilTheNextDataCall() throws Exception {
        // The drag to y 90 is short of a refresh and shows the pull text; moving on to 250 passes
        // the release point and the hint changes.
        UZModuleContext refresh = startPull("{textDown:'pull',textUp:'release',loadingText:'loading'}", 90);
        SimpleHeader header = (SimpleHeader) list().getChildAt(0);
        TextView hint = (TextView) header.getChildAt(1);
        assertEquals("pull", hint.getText().toString());
        touch(list(), down, MotionEvent.ACTION_MOVE, 100, 250);
        assertEquals("release", hint.getText().toString());
        touch(list(), down, MotionEvent.ACTION_UP, 100, 250);
        idle(50);
        // The release starts a refresh: the hint shows the loading text, the refresh callback has
        // fired once and the list is back at position 0.
        assertEquals("loading", hint.getText().toString());
        assertEquals(1, refresh.results.size());
        assertEquals(0, list().getFirstVisiblePosition());

        // An appendData call, even with no rows, ends the refresh and folds the header to height 0
        // without firing the callback again.
        module.jsmethod_appendData(call("{data:[]}"));
        idle(50);
        assertEquals(0, header.getHeight());
        assertEquals(1, refresh.results.size());
    }

    @Test
    public void pullReleasedEarlySlidesBackWithoutRefreshing() throws Exception {
        UZModuleContext refresh = startPull("{}", 100);
        SimpleHeader header = (SimpleHeader) list().getChildAt(0);
        // Released 50 px below the down point, too short for a refresh, so the header slides back
        // within the idled second and nothing is reported.
        touch(list(), down, MotionEvent.ACTION_UP, 100, 100);
        idle(1000);
        assertEquals(0, header.getHeight());
        assertEquals(0, refresh.results.size());
    }

    /**
     * Down time of the gesture that startPull began; tests move and release that same gesture with
     * it.
     */
    private long down;

    /** Sets a refresh header on the open list and drags down from y 50 to y, still held. */
    private UZModuleContext startPull(String params, float y) throws Exception {
        open(SHORT);
        UZModuleContext refresh = call(params);
        module.jsmethod_setRefreshHeader(refresh);
        idle(50);
        down = SystemClock.uptimeMillis();
        touch(list(), down, MotionEvent.ACTION_DOWN, 100, 50);
        touch(list(), down, MotionEvent.ACTION_MOVE, 100, y);
        idle(50);
        // Child 0 is the header; a height above 0 proves the pull began.
        assertTrue(list().getChildAt(0).getHeight() > 0);
        return refresh;
    }

    @Test
    public void reachingTheEndLoadsMoreOnceUntilTheNextDataCallAndAgain800msLater() throws Exception {
        open(SHORT);
        UZModuleContext more = call("{textUp:'more'}");
        module.jsmethod_setRefreshFooter(more);
        idle(50);
        list().scrollListBy(1000);
        idle(50);
        list().scrollListBy(1000);
        idle(50);
        // Two scrolls to the end give one load-more result, because each arming fires only once.
        assertEquals(1, more.results.size());

        module.jsmethod_appendData(call("{data:[{title:'Zed'}]}"));
        list().scrollListBy(1000);
        idle(50);
        // Appending data ends the load, yet an immediate scroll to the end does not fire again;
        // after 800 ms a scroll does.
        assertEquals(1, more.results.size());
        idle(800);
        list().scrollListBy(1000);
        idle(50);
        assertEquals(2, more.results.size());

        // Ends the second load and closes the list, idling so delayed work still queued can run.
        module.jsmethod_appendData(call("{data:[]}"));
        module.jsmethod_close(call("{}"));
        idle(800);
    }

    private static int chosen(LetterIndexView index) throws Exception {
        // Reads the index's private choosedPosition by reflection.
        Field field = LetterIndexView.class.getDeclaredField("choosedPosition");
        field.setAccessible(true);
        return field.getInt(index);
    }
}
