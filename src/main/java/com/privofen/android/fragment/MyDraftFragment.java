/*
 * Shows a screen with two tabs, one for locally saved incident drafts and one for locally saved
 * result drafts, and swaps a child fragment inside one container frame. onCreate builds the
 * DataBaseHelper that onCreateView then uses to fill the two count badges, so onCreate must run
 * first. onResume re-reads both draft lists from the database, and the two getters return whatever
 * the last onResume loaded. The report tab is installed as the first child.
 */
package com.privofen.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privofen.android.R;
import com.privofen.android.model.CreateIncident;
import com.privofen.android.model.CreateResult;
import com.privofen.android.util.AppSession;
import com.privofen.android.util.DataBaseHelper;

import java.util.List;

public class MyDraftFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, captured in onCreate and used as the context for the session and database and
     * for back navigation.
     */
    private Activity mActivity;
    private TextView tv_title, tv_report, tv_results, tv_report_count, tv_result_count;
    private RelativeLayout rl_back;
    /**
     * Underlines under the report and result tabs; each tab tap makes its own visible and sets the
     * other to GONE.
     */
    private View view_event, view_result;
    private PendingReportFragment fragment;
    private AppSession appSession;
    private DataBaseHelper dataBaseHelper;
    /**
     * Assigned only in onResume, so both lists are null until the fragment has resumed once.
     */
    private List<CreateIncident> createIncidentList;
    private List<CreateResult> createResultList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        appSession = AppSession.getMySession(mActivity);
        dataBaseHelper = new DataBaseHelper(mActivity);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.frag_my_drafts, container, false);
        tv_title = (TextView) view.findViewById(R.id.toolbar_three_tv_title);
        rl_back = (RelativeLayout) view.findViewById(R.id.toolbar_three_rl_back);
        tv_title.setText("My Drafts");
        rl_back.setOnClickListener(this);
        view_event = view.findViewById(R.id.frag_my_drafts_view_event);
        view_result = view.findViewById(R.id.frag_my_drafts_view_result);
        tv_report = (TextView) view.findViewById(R.id.frag_my_drafts_tv_report);
        tv_results = (TextView) view.findViewById(R.id.frag_my_drafts_tv_results);
        tv_report_count = (TextView) view.findViewById(R.id.frag_my_drafts_tv_report_count);
        tv_result_count = (TextView) view.findViewById(R.id.frag_my_drafts_tv_result_count);
        tv_report.setOnClickListener(this);
        tv_results.setOnClickListener(this);
        // Needs dataBaseHelper from onCreate and the badge views found above, so these calls must
        // stay after the findViewById lines.
        setReportCount();
        setResultCount();
        // replace rather than add keeps a single child in the container.
        fragment = new PendingReportFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frag_my_drafts_fl_container, fragment);
        transaction.commit();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button, so the transaction block below is skipped.
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.toolbar_three_rl_back:
                mActivity.onBackPressed();
                break;
            case R.id.frag_my_drafts_tv_report:
                fragment = new PendingReportFragment();
                view_event.setVisibility(View.VISIBLE);
                view_result.setVisibility(View.GONE);
                break;
            case R.id.frag_my_drafts_tv_results:
                fragment = new PendingResultFragment();
                view_result.setVisibility(View.VISIBLE);
                view_event.setVisibility(View.GONE);
                break;
        }
        if (fragment != null) {
            Fragment prev_fragment = getChildFragmentManager().findFragmentById(R.id.frag_my_drafts_fl_container);
            // Comparing class names keeps a tap on the tab already shown from rebuilding it. For
            // example, tapping Report while PendingReportFragment is showing only resets the
            // underlines.
            if (!fragment.getClass().getName().equals(prev_fragment.getClass().getName())) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.frag_my_drafts_fl_container, fragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so drafts added or deleted on another screen appear when the
        // user comes back.
        createIncidentList = dataBaseHelper.getAllIncident();
        createResultList = dataBaseHelper.getAllResult();
    }

    public List<CreateIncident> getPendingReports() {
        return createIncidentList;
    }

    public List<CreateResult> getPendingResults() {
        return createResultList;
    }

    /**
     * Queries the database twice, once for the emptiness test and once for the number. Zero drafts
     * hides the badge instead of showing "0", and 3 drafts show "3".
     */
    public void setReportCount() {
        if (dataBaseHelper.getAllIncident().size() > 0) {
            tv_report_count.setVisibility(View.VISIBLE);
            tv_report_count.setText(String.valueOf(dataBaseHelper.getAllIncident().size()));
        } else {
            tv_report_count.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same badge rule for result drafts: hidden at zero, otherwise the count as text.
     */
    public void setResultCount() {
        if (dataBaseHelper.getAllResult().size() > 0) {
            tv_result_count.setVisibility(View.VISIBLE);
            tv_result_count.setText(String.valueOf(dataBaseHelper.getAllResult().size()));
        } else {
            tv_result_count.setVisibility(View.GONE);
        }
    }
}
