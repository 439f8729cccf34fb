/*
 * Runs the posted-events request for a view and wraps it in the view's loader.
 */
package com.privofen.android.presenter;

import android.app.Activity;

import com.privofen.android.view.MyReportView;

public class MyReportPresenter {

    private final MyReportView view;
    private final Activity activity;

    public MyReportPresenter(MyReportView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /** Fetches the signed-in user's posted events. */
    public void getMyReport(String token) {
        // The loader goes up before the request and comes down in the callback, which
        // ServerRequest runs on the main thread. It comes down before the code and body reach the
        // view, including code 0 when there was no answer.
        view.showLoader();
        ServerRequest.get(activity, token, "incident/my", (code, body) -> {
            view.hideLoader();
            view.getMyReportResponse(code, body);
        });
    }
}
