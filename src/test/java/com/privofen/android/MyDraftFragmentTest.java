/*
 * Checks My Drafts against the two events and one result that storeDrafts writes: the badge
 * counts, the rows of each tab, and the tab indicator views.
 */
package com.privofen.android;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class MyDraftFragmentTest extends ScreenTest {

    private static final int LIST = R.id.frag_my_drafts_fl_container;

    @Test
    public void tabsListDraftEventsAndDraftResultsWithTheirCounts() {
        storeDrafts();
        start();
        tap(R.id.main_btn_drafts);
        // The badges show the list sizes as text: two stored events and one stored result.
        assertEquals("2", text(R.id.frag_my_drafts_tv_report_count));
        assertEquals("1", text(R.id.frag_my_drafts_tv_result_count));
        // The rows come back in insertion order because DataBaseHelper orders by id.
        assertEquals(Arrays.asList("Violence - Thuggery\nFight at the gate\nLagos Ikeja",
                "Logistics - No materials\nNo ballot boxes\nKano Nassarawa"), rows(LIST));
        tap(R.id.frag_my_drafts_tv_results);
        assertEquals(Collections.singletonList("Election type 2\nLagos Ikeja PU 003\nAPC 198, PDP 176"), rows(LIST));
        // After switching to results, the result indicator is visible and the event indicator is
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_my_drafts_view_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frag_my_drafts_view_event).getVisibility());
    }

    @Test
    public void noDraftsHideBothBadges() {
        // Without storeDrafts the tables hold no rows, so both badge views are expected to be
        // gone.
        start();
        tap(R.id.main_btn_drafts);
        assertEquals(View.GONE, activity.findViewById(R.id.frag_my_drafts_tv_report_count).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.frag_my_drafts_tv_result_count).getVisibility());
    }
}
