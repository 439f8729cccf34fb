/*
 * Checks the start screen's navigation: each button opens the screen with the matching toolbar
 * title, and the toolbar back leaves the container empty.
 */
package com.privofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MainActivityTest extends ScreenTest {

    @Test
    public void eachButtonOpensItsScreenAndBackReturns() {
        start();
        int[] buttons = {R.id.main_btn_events, R.id.main_btn_results, R.id.main_btn_drafts};
        String[] titles = {"My Events", "My Results", "My Drafts"};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals(titles[i], text(R.id.toolbar_three_tv_title));
            tap(R.id.toolbar_three_rl_back);
            // An empty container means the back tap popped the entry MainActivity added, so the
            // next button starts from the same state.
            assertNull(screen());
        }
    }
}
