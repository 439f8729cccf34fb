/*
 * Callbacks a presenter uses to toggle the loader and hand over the posted-events answer.
 */
package com.privofen.android.view;

public interface MyReportView {

    void showLoader();

    void hideLoader();

    void getMyReportResponse(int response_code, String json_response);
}
