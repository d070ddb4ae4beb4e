/*
 * Checks the swipe menus on rows. A long left drag opens a row's buttons, and a tap on one reports
 * clickRightBtn and closes the row, while a short drag slides back. Each row shows its own
 * rightBtns, or else those given to open, until setSwipeBtns replaces them. Drags go through
 * ModuleTestBase's helper, and buttons reads the title of each menu button.
 */
package com.dorrobex.uilistbook;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrobex.uilistbook.widget.SwipeMenuLayout;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SwipeMenuTest extends ModuleTestBase {

    @Test
    public void swipingARowLeftAndTappingItsButtonReportsClickRightBtn() throws Exception {
        UZModuleContext context = open(OPEN);
        SwipeMenuLayout bob = (SwipeMenuLayout) list().getChildAt(2);
        // Near the row's bottom, because the menu starts below the row's letter header, as checked
        // on the next lines.
        float y = bob.getTop() + bob.getHeight() - 10;
        drag(list(), 300, y, 100, y);
        // Two buttons open the content 140 to the left.
        assertEquals(-140f, bob.getContentView().getTranslationX(), 0);
        assertEquals(holder(2).index.getHeight(), bob.getMenuView().getTop());

        // A tap at x 320 lands on the rightmost button, reported as btnIndex 1.
        drag(list(), 320, y, 320, y);
        assertEquals("{\"eventType\":\"clickRightBtn\",\"index\":2,\"btnIndex\":1}", context.results.get(1).toString());
        assertEquals(0f, bob.getContentView().getTranslationX(), 0);
    }

    @Test
    public void aShortSwipeSlidesBackAndReportsNothing() throws Exception {
        UZModuleContext context = open(OPEN);
        SwipeMenuLayout alice = (SwipeMenuLayout) list().getChildAt(0);
        float y = alice.getTop() + alice.getHeight() / 2f;
        // 50 px of travel is too short to open the row, so it returns and only the show result
        // exists.
        drag(list(), 300, y, 250, y);
        assertEquals(0f, alice.getContentView().getTranslationX(), 0);
        assertEquals(1, context.results.size());
    }

    @Test
    public void aRowShowsItsOwnButtonsElseThoseOfOpenAndSetSwipeBtnsReplacesThem() throws Exception {
        open(OPEN.replace("{title:'Bob'}", "{title:'Bob',rightBtns:[{title:'Call'}]}"));
        assertEquals(Arrays.asList("Del", "Top"), buttons(0));
        assertEquals(Arrays.asList("Call"), buttons(2));

        module.jsmethod_setSwipeBtns(call("{index:0,btns:[{title:'Pin'}]}"));
        idle(50);
        assertEquals(Arrays.asList("Pin"), buttons(0));
        // Giving no btns clears the row's buttons rather than falling back to those of open.
        module.jsmethod_setSwipeBtns(call("{index:2}"));
        idle(50);
        assertEquals(Arrays.asList(), buttons(2));
    }

    private List<String> buttons(int child) {
        ViewGroup menu = ((SwipeMenuLayout) list().getChildAt(child)).getMenuView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each button is a ViewGroup whose first child is its title TextView.
            titles.add(((TextView) ((ViewGroup) menu.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return titles;
    }
}
