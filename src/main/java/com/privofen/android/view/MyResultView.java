/*
 * Callbacks for the results screen: the loader toggles and one answer handler per election type,
 * of which MyResultPresenter calls the Pre, Sen and HOR ones.
 */
package com.privofen.android.view;

public interface MyResultView {

    void showLoader();

    void hideLoader();

    void getMyResultPreResponse(int response_code, String json_response);

    void getMyResultGovResponse(int response_code, String json_response);

    void getMyResultSenResponse(int response_code, String json_response);

    void getMyResultHORResponse(int response_code, String json_response);
}
