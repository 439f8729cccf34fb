/*
 * Checks My Results. Each tab lists the signed-in user's results of its election type in
 * ResultFragment's row format, and answer codes give their dialogs. An answer that arrives while
 * the activity is stopped shows on resume, and one that arrives after leaving is dropped without
 * error.
 */
package com.privofen.android;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.privofen.android.fragment.MyResultsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class MyResultsFragmentTest extends ScreenTest {

    private static final int LIST = R.id.frag_my_results_fl_container;

    @Test
    public void eachTabListsTheSignedInUsersResultsOfItsElection() throws Exception {
        startServer();
        signIn("token-ada");
        start();
        tap(R.id.main_btn_results);
        MyResultsFragment screen = (MyResultsFragment) screen();
        // The three requests answer separately, so the wait lasts until the senator and HOR lists
        // hold two results between them and the presidential rows are shown.
        waitFor(() -> screen.getSenatorResultList().size() + screen.getHORResultList().size() == 2 && !rows(LIST).isEmpty());
        // The presidential tab is shown first: two polling units, each with its vote lines.
        assertEquals(Arrays.asList("Lagos Ikeja PU 003\n2019-02-23T17:30:00Z\nAPC: 212\nPDP: 187",
                "Lagos Ikeja PU 007\n2019-02-23T17:55:00Z\nAPC: 150\nPDP: 163"), rows(LIST));
        tap(R.id.frag_my_results_tv_senator);
        assertEquals(Collections.singletonList("Lagos Ikeja PU 003\n2019-02-23T18:10:00Z\nAPC: 198\nPDP: 176"), rows(LIST));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_my_results_view_two).getVisibility());
        // view_two marks the senator tab and view_one the first tab, which is hidden once senator
        // is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.frag_my_results_view_one).getVisibility());
        tap(R.id.frag_my_results_tv_hor);
        assertEquals(Collections.singletonList("Lagos Ikeja PU 003\n2019-02-23T18:20:00Z\nAPC: 205\nPDP: 170\nLP: 31"), rows(LIST));
        tap(R.id.frag_my_results_tv_pre);
        assertEquals(2, rows(LIST).size());
    }

    @Test
    public void serverErrorAndOtherCodesGiveTheirDialogs() {
        start();
        tap(R.id.main_btn_results);
        MyResultsFragment screen = (MyResultsFragment) screen();
        // The handlers are called directly with a code: 500 expects the server-error message and,
        // after dismissing it, 404 expects the time-out message.
        screen.getMyResultPreResponse(500, "");
        assertEquals(activity.getString(R.string.server_error), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        screen.getMyResultSenResponse(404, "");
        assertEquals(activity.getString(R.string.time_out), dialogMessage());
    }

    @Test
    public void aLateAnswerIsShownAfterAStopAndDroppedAfterLeaving() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tap(R.id.main_btn_results);
        MyResultsFragment screen = (MyResultsFragment) screen();
        // Stopping the activity before the answer lets the test check that the answer is kept and
        // shown after the restart.
        controller.pause().stop();
        screen.getMyResultPreResponse(200, "[{'state':'Oyo','lga':'Ido','polling_unit':'PU 1','createdAt':'c','votes':{}}]");
        controller.start().resume();
        idle();
        // ResultFragment.onResume rebuilds the rows on restart; empty votes leave only the
        // location and time lines.
        assertEquals(Collections.singletonList("Oyo Ido PU 1\nc"), rows(LIST));
        tap(R.id.toolbar_three_rl_back);
        // Passes as long as this answer after leaving throws nothing.
        screen.getMyResultPreResponse(200, "[]");
    }
}
