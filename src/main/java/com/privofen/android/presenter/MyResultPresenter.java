/*
 * Runs the user's results requests, one per election type, through a shared helper that adds the
 * loader and routes each answer to the view's handler for that type.
 */
package com.privofen.android.presenter;

import android.app.Activity;

import com.privofen.android.view.MyResultView;

public class MyResultPresenter {

    private final MyResultView view;
    private final Activity activity;

    public MyResultPresenter(MyResultView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void getMyResultPresidential(String token) {
        get(token, 1, view::getMyResultPreResponse);
    }

    public void getMyResultSenator(String token) {
        get(token, 2, view::getMyResultSenResponse);
    }

    public void getMyResultHOR(String token) {
        get(token, 3, view::getMyResultHORResponse);
    }

    /** Fetches the signed-in user's results of one election type. */
    private void get(String token, int electionType, ServerRequest.Response response) {
        view.showLoader();
        // The type goes into the query: getMyResultSenator asks for "result/my?electionType=2",
        // and its answer goes to getMyResultSenResponse.
        ServerRequest.get(activity, token, "result/my?electionType=" + electionType, (code, body) -> {
            // Each call shows and hides the loader on its own, so three calls in flight make three
            // show calls and three hide calls on the view.
            view.hideLoader();
            response.onResponse(code, body);
        });
    }
}
