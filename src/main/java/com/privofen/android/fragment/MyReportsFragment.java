/*
 * Shows the user's own events in two tabs, posted and pending, placing the chosen child fragment
 * in one container frame. onCreateView installs the posted tab, shows the number of local drafts,
 * and, when the device is online, asks MyReportPresenter for the user's reports with the session
 * bearer token. The presenter reports back through the MyReportView callbacks on this fragment.
 * getMyReportResponse parses the body into incidentList and puts a fresh posted child in the
 * container. onResume reloads the pending drafts from the local database for getUnsavedReports.
 */
package com.privofen.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privofen.android.R;
import com.privofen.android.model.CreateIncident;
import com.privofen.android.model.Incident;
import com.privofen.android.presenter.MyReportPresenter;
import com.privofen.android.util.AppAlertDialogs;
import com.privofen.android.util.AppSession;
import com.privofen.android.util.DataBaseHelper;
import com.privofen.android.util.InternetDetect;
import com.privofen.android.view.MyReportView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReportsFragment extends Fragment implements View.OnClickListener, MyReportView {

    private Activity mActivity;
    private TextView tv_title, tv_pend_report, tv_post_report, tv_report_count;
    private RelativeLayout rl_back;
    /**
     * Tab underlines: view_one marks the posted tab and view_two the pending tab. INVISIBLE keeps
     * the hidden one's space in the layout.
     */
    private View view_one, view_two;
    /**
     * Posted-tab child last created by this fragment; a new one replaces it after each non-empty
     * successful load.
     */
    private PostedReportsFragment fragment;
    private AppSession appSession;
    private MyReportPresenter mPresenter;
    /**
     * Loading dialog, created lazily on the first showLoader and reused after that.
     */
    private Dialog mDialog;
    private DataBaseHelper dataBaseHelper;
    private List<CreateIncident> createIncidentList;
    /**
     * Holds the posted reports parsed from the last 200 response. It is null until a response with
     * at least one doc arrives, and an empty docs array leaves it unchanged.
     */
    private List<Incident> incidentList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        appSession = AppSession.getMySession(mActivity);
        // The presenter gets this fragment as its view, so results come back through the callbacks
        // below.
        mPresenter = new MyReportPresenter(this, mActivity);
        dataBaseHelper = new DataBaseHelper(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_reports, container, false);
        tv_title = (TextView) view.findViewById(R.id.toolbar_three_tv_title);
        rl_back = (RelativeLayout) view.findViewById(R.id.toolbar_three_rl_back);
        tv_title.setText("My Events");
        rl_back.setOnClickListener(this);
        view_one = view.findViewById(R.id.frag_my_reports_view_one);
        view_two = view.findViewById(R.id.frag_my_reports_view_two);
        tv_pend_report = (TextView) view.findViewById(R.id.frag_my_reports_tv_pend_report);
        tv_post_report = (TextView) view.findViewById(R.id.frag_my_reports_tv_post_report);
        tv_report_count = (TextView) view.findViewById(R.id.frag_my_reports_tv_report_count);
        tv_pend_report.setOnClickListener(this);
        tv_post_report.setOnClickListener(this);
        // This badge counts unsent local drafts, not posted reports.
        setCount();
        fragment = new PostedReportsFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frag_my_reports_fl_container, fragment);
        // commitAllowingStateLoss lets the transaction run even after the state has been saved.
        // The transaction is then lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
        // When offline, no request is sent and only the internet dialog is shown.
        if (InternetDetect.isConnected(mActivity)) {
            mPresenter.getMyReport(appSession.getKeyBearerToken());
        } else {
            AppAlertDialogs.showInternetDialog(mActivity);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button, so no transaction follows.
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.toolbar_three_rl_back:
                mActivity.onBackPressed();
                break;
            case R.id.frag_my_reports_tv_pend_report:
                fragment = new PendingReportFragment();
                view_one.setVisibility(View.INVISIBLE);
                view_two.setVisibility(View.VISIBLE);
                break;
            case R.id.frag_my_reports_tv_post_report:
                fragment = new PostedReportsFragment();
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.INVISIBLE);
                break;
        }
        if (fragment != null) {
            Fragment prev_fragment = getChildFragmentManager().findFragmentById(R.id.frag_my_reports_fl_container);
            // Tapping the tab already shown does not swap the child; only the underline visibility
            // is reset.
            if (!fragment.getClass().getName().equals(prev_fragment.getClass().getName())) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.frag_my_reports_fl_container, fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void showLoader() {
        // Skipped while the activity is finishing or destroyed, which avoids attaching a dialog to
        // a window that is going away.
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
            // There is one dialog per fragment: it is created once and afterwards only re-shown if
            // hidden, so repeated calls do not stack dialogs.
            if (mDialog == null) {
                mDialog = AppAlertDialogs.showDialog(mActivity, false);
                mDialog.show();
            } else {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        }
    }

    @Override
    public void hideLoader() {
        // Uses the same lifecycle guard as showLoader before dismissing.
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void getMyReportResponse(int response_code, String json_response) {
        Log.e("Response Code", ">>" + response_code);
        Log.e("Response Body", ">>" + json_response);
        try {
            if (response_code == 200) {
                JSONObject jsonObject = new JSONObject(json_response);
                JSONArray myReportArray = jsonObject.getJSONArray("docs");
                // An empty docs array leaves incidentList and the current child as they were.
                if (myReportArray.length() > 0) {
                    incidentList = new ArrayList<>();
                    for (int i = 0; i < myReportArray.length(); i++) {
                        JSONObject report_object = myReportArray.getJSONObject(i);
                        JSONObject user_object = report_object.getJSONObject("user");
                        JSONObject name_object = user_object.getJSONObject("name");
                        JSONObject type_object = report_object.getJSONObject("incident_type");
                        JSONObject sub_type_object = report_object.getJSONObject("sub_categorie_id");
                        JSONObject state_object = report_object.getJSONObject("state");
                        // lga is optional; when the key is absent the report gets an empty string
                        // instead of an exception.
                        JSONObject lga_object = null;
                        if (report_object.has("lga")) {
                            lga_object = report_object.getJSONObject("lga");
                        }
                        Incident my_report = new Incident();
                        my_report.setState(state_object.get("name").toString());
                        if (lga_object == null) {
                            my_report.setLga("");
                        } else {
                            my_report.setLga(lga_object.get("name").toString());
                        }
                        my_report.set_id(report_object.get("_id").toString());
                        my_report.setShort_description(report_object.get("short_description").toString());
                        my_report.setCreatedAt(report_object.get("createdAt").toString());
                        my_report.setIncident_type_name(type_object.get("name").toString());
                        my_report.setSub_incident_type_name(sub_type_object.get("name").toString());
                        // A type without a hash gets "#000000", so a color string is always set.
                        if (type_object.has("hash")) {
                            my_report.setIncident_type_color(type_object.get("hash").toString());
                        } else {
                            my_report.setIncident_type_color("#000000");
                        }
                        my_report.setComments(report_object.getInt("comments"));
                        my_report.setViews(report_object.getInt("view"));
                        my_report.setAnonymous(report_object.getBoolean("isAnonymous"));
                        my_report.setAnonymous(user_object.get("anonymous").toString());
                        // Joins first and last with one space; for example, first "A" and last "B"
                        // gives "A B".
                        my_report.setUser_name(name_object.get("first").toString() + " " + name_object.get("last").toString());
                        JSONArray imageArray = report_object.getJSONArray("images");
                        JSONArray videoArray = report_object.getJSONArray("video");
                        // Keeps only the first image URL and the first video URL; an empty array
                        // gives "" instead.
                        if (imageArray.length() > 0) {
                            my_report.setImage_url(imageArray.getString(0));
                        } else {
                            my_report.setImage_url("");
                        }
                        if (videoArray.length() > 0) {
                            my_report.setVideo_url(videoArray.getString(0));
                        } else {
                            my_report.setVideo_url("");
                        }
                        incidentList.add(my_report);
                    }
                    // After parsing, a new PostedReportsFragment goes into the container whichever
                    // tab is currently selected, and the underlines are not touched.
                    fragment = new PostedReportsFragment();
                    // The response can arrive after the fragment has been detached, when its child
                    // fragment manager is no longer usable, so the swap is skipped then.
                    if (isAdded()) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.frag_my_reports_fl_container, fragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
            } else if (response_code == 401 || response_code == 406) {
                // No dialog for unauthorized responses
            } else if (response_code == 500) {
                // A 500 status shows the server error dialog.
                AppAlertDialogs.showServerErrorDialog(mActivity);
            } else {
                // Any other status, such as 404, shows the timeout dialog.
                AppAlertDialogs.showTimeOutDialog(mActivity);
            }
        } catch (JSONException e) {
            // A parse error is only logged; no dialog is shown.
            Log.e("JsonException", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so getUnsavedReports reflects drafts saved or deleted on other
        // screens.
        createIncidentList = dataBaseHelper.getAllIncident();
    }

    public List<CreateIncident> getUnsavedReports() {
        return createIncidentList;
    }

    public List<Incident> getPostedReports() {
        // Returns null until the first successful response with at least one doc.
        return incidentList;
    }

    /**
     * Hidden at zero drafts, otherwise shows the number, so 2 drafts show "2". The database is
     * queried twice.
     */
    public void setCount() {
        if (dataBaseHelper.getAllIncident().size() > 0) {
            tv_report_count.setVisibility(View.VISIBLE);
            tv_report_count.setText(String.valueOf(dataBaseHelper.getAllIncident().size()));
        } else {
            tv_report_count.setVisibility(View.GONE);
        }
    }
}
