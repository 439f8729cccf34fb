/*
 * Checks My Events end to end for a signed-in user. It covers the posted tab filled from the test
 * server's answer, the pending tab filled from stored drafts, and the dialog for each answer code.
 * It also checks that no request is sent without a connection, and that a malformed or late answer
 * does not break the screen.
 */
package com.privofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.privofen.android.fragment.MyReportsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class MyReportsFragmentTest extends ScreenTest {

    private static final int LIST = R.id.frag_my_reports_fl_container;

    @Test
    public void postedTabListsTheSignedInUsersEvents() throws Exception {
        startServer();
        signIn("token-ada");
        start();
        tap(R.id.main_btn_events);
        // The request answers on a background thread, so waitFor keeps idling the main looper
        // until the posted callback has filled the rows.
        waitFor(() -> !rows(LIST).isEmpty());
        List<String> rows = rows(LIST);
        // The second event's lga is empty, so its location line is "Kano " with a trailing space.
        assertEquals(Arrays.asList(
                "Violence - Thuggery\nThugs at the polling unit\nLagos Ikeja\n2019-02-23T09:15:00Z\n3 comments, 41 views",
                "Logistics - Late materials\nBallot papers arrived late\nKano \n2019-02-23T08:05:00Z\n0 comments, 7 views"), rows);
        // the loader was shown and is gone; no drafts, no badge
        assertFalse(ShadowDialog.getShownDialogs().get(0) instanceof AlertDialog);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.frag_my_reports_tv_report_count).getVisibility());
    }

    @Test
    public void pendingTabListsStoredDraftsAndPostedComesBack() throws Exception {
        storeDrafts();
        startServer();
        signIn("token-ada");
        start();
        tap(R.id.main_btn_events);
        waitFor(() -> !rows(LIST).isEmpty());
        // The badge counts the two stored drafts even while the posted tab is selected.
        assertEquals("2", text(R.id.frag_my_reports_tv_report_count));
        tap(R.id.frag_my_reports_tv_pend_report);
        assertEquals(Arrays.asList("Violence - Thuggery\nFight at the gate\nLagos Ikeja",
                "Logistics - No materials\nNo ballot boxes\nKano Nassarawa"), rows(LIST));
        // view_two is the pending tab's indicator: VISIBLE while pending is selected and INVISIBLE
        // after going back to posted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_my_reports_view_two).getVisibility());
        tap(R.id.frag_my_reports_tv_post_report);
        // The posted rows come back at once from the parent's stored list, with no second request
        // awaited.
        assertTrue(rows(LIST).get(0).startsWith("Violence - Thuggery\nThugs at the polling unit"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frag_my_reports_view_two).getVisibility());
    }

    @Test
    public void withoutConnectionBothScreensShowTheInternetDialogAndSendNothing() {
        start();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes InternetDetect.isConnected false for both screens.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int button : new int[] {R.id.main_btn_events, R.id.main_btn_results}) {
            tap(button);
            assertEquals(activity.getString(R.string.no_internet), dialogMessage());
            // Dismissing keeps dialogMessage from seeing this dialog on the next pass.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            tap(R.id.toolbar_three_rl_back);
        }
        // a request always shows the loader first
        assertTrue(ShadowDialog.getShownDialogs().stream().allMatch(dialog -> dialog instanceof AlertDialog));
    }

    @Test
    public void answerCodesGiveTheirDialogs() throws Exception {
        start();
        tap(R.id.main_btn_events);
        MyReportsFragment screen = (MyReportsFragment) screen();
        // no server: no answer at all
        waitFor(() -> dialogMessage() != null);
        assertEquals(activity.getString(R.string.time_out), dialogMessage());
        // Each code is fed straight to the handler. 500 expects the server-error message, 401 and
        // 406 expect no dialog, and 404 expects the time-out message.
        int[] codes = {500, 401, 406, 404};
        String[] messages = {activity.getString(R.string.server_error), null, null, activity.getString(R.string.time_out)};
        for (int i = 0; i < codes.length; i++) {
            // The previous dialog is dismissed first, so dialogMessage returns null unless this
            // code opens a new one.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            screen.getMyReportResponse(codes[i], "");
            assertEquals(messages[i], dialogMessage());
        }
    }

    @Test
    public void anEventWithoutARequiredObjectAbandonsTheList() {
        start();
        tap(R.id.main_btn_events);
        // One well-formed event in single-quoted JSON; the second entry, {'user':{}}, lacks the
        // nested objects the screen reads.
        String event = "{'_id':'1','user':{'name':{'first':'A','last':'B'},'anonymous':false},'incident_type':{'name':'T'},"
                + "'sub_categorie_id':{'name':'S'},'state':{'name':'X'},'short_description':'d','createdAt':'c',"
                + "'comments':0,'view':0,'isAnonymous':false,'images':[],'video':[]}";
        ((MyReportsFragment) screen()).getMyReportResponse(200, "{'docs':[" + event + ",{'user':{}}]}");
        idle();
        // A list with one broken event is expected to show nothing at all, not the good event
        // alone.
        assertTrue(rows(LIST).isEmpty());
        MyReportsFragment screen = (MyReportsFragment) screen();
        screen.getMyReportResponse(200, "{'docs':[" + event + "]}");
        idle();
        // The same event on its own gives one row, so the empty list above came from the broken
        // entry.
        assertEquals(1, rows(LIST).size());
        // an answer that comes after the user has left the screen
        tap(R.id.toolbar_three_rl_back);
        // No assertion follows; the test passes as long as handling this answer after the screen
        // is gone throws nothing.
        screen.getMyReportResponse(200, "{'docs':[" + event + "]}");
    }
}
