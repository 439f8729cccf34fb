/*
 * Shows the user's submitted election results in three tabs. Each tab is a ResultFragment given an
 * "electionType" argument of 1, 2 or 3. When online, onCreateView sends presidential, senator and
 * HOR requests through MyResultPresenter with the session bearer token. Results come back through
 * the MyResultView callbacks; each callback parses its body into MyResult objects, appends them to
 * its own list, and the public getters expose those lists. Only the presidential callback puts a
 * child into the container, so the container has no child from this fragment until that response
 * succeeds.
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
import com.privofen.android.model.MyResult;
import com.privofen.android.presenter.MyResultPresenter;
import com.privofen.android.util.AppAlertDialogs;
import com.privofen.android.util.AppSession;
import com.privofen.android.util.InternetDetect;
import com.privofen.android.view.MyResultView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyResultsFragment extends Fragment implements View.OnClickListener, MyResultView {

    private Activity mActivity;
    private TextView tv_title, tv_pre, tv_senator, tv_hor;
    private RelativeLayout rl_back;
    /**
     * Underlines for the presidential, senator and HOR tabs; each tap makes one visible and hides
     * the other two with GONE.
     */
    private View view_one, view_two, view_three;
    private AppSession appSession;
    private MyResultPresenter mPresenter;
    private Dialog mDialog;
    /**
     * Created empty along with the fragment, so the getters never return null. Responses only
     * append to these lists, and nothing here clears them.
     */
    private List<MyResult> myResultPreList = new ArrayList<>();
    private List<MyResult> myResultGovList = new ArrayList<>();
    private List<MyResult> myResultSenatorList = new ArrayList<>();
    private List<MyResult> myResultHORList = new ArrayList<>();
    /**
     * Child created by the presidential response handler.
     */
    private ResultFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        appSession = AppSession.getMySession(mActivity);
        // The presenter reports back through this fragment's MyResultView callbacks.
        mPresenter = new MyResultPresenter(this, mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_results, container, false);
        tv_title = (TextView) view.findViewById(R.id.toolbar_three_tv_title);
        rl_back = (RelativeLayout) view.findViewById(R.id.toolbar_three_rl_back);
        tv_title.setText("My Results");
        rl_back.setOnClickListener(this);
        view_one = view.findViewById(R.id.frag_my_results_view_one);
        view_two = view.findViewById(R.id.frag_my_results_view_two);
        view_three = view.findViewById(R.id.frag_my_results_view_three);
        tv_pre = (TextView) view.findViewById(R.id.frag_my_results_tv_pre);
        tv_senator = (TextView) view.findViewById(R.id.frag_my_results_tv_senator);
        tv_hor = (TextView) view.findViewById(R.id.frag_my_results_tv_hor);
        tv_pre.setOnClickListener(this);
        tv_senator.setOnClickListener(this);
        tv_hor.setOnClickListener(this);
        // The three requests are issued back to back; when offline, none is sent and only the
        // internet dialog is shown.
        if (InternetDetect.isConnected(mActivity)) {
            mPresenter.getMyResultPresidential(appSession.getKeyBearerToken());
            mPresenter.getMyResultSenator(appSession.getKeyBearerToken());
            mPresenter.getMyResultHOR(appSession.getKeyBearerToken());
        } else {
            AppAlertDialogs.showInternetDialog(mActivity);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button, so no transaction runs.
        Fragment fragment = null;
        switch (v.getId()) {
            case R.id.toolbar_three_rl_back:
                mActivity.onBackPressed();
                break;
            case R.id.frag_my_results_tv_pre:
                // Each tab builds a new ResultFragment. The electionType value (1 for
                // presidential, 2 for senator, 3 for HOR) tells the child which tab was picked.
                fragment = new ResultFragment();
                Bundle bundle_pre = new Bundle();
                bundle_pre.putInt("electionType", 1);
                fragment.setArguments(bundle_pre);
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
                break;
            case R.id.frag_my_results_tv_senator:
                fragment = new ResultFragment();
                Bundle bundle_senator = new Bundle();
                bundle_senator.putInt("electionType", 2);
                fragment.setArguments(bundle_senator);
                view_two.setVisibility(View.VISIBLE);
                view_one.setVisibility(View.GONE);
                view_three.setVisibility(View.GONE);
                break;
            case R.id.frag_my_results_tv_hor:
                fragment = new ResultFragment();
                Bundle bundle_hor = new Bundle();
                bundle_hor.putInt("electionType", 3);
                fragment.setArguments(bundle_hor);
                view_three.setVisibility(View.VISIBLE);
                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.GONE);
                break;
        }
        // There is no same-class check here, because all three tabs use ResultFragment. Every tap,
        // even on the tab already shown, replaces the child with a new instance.
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frag_my_results_fl_container, fragment);
            // Plain commit throws IllegalStateException if the state has already been saved; taps
            // only reach here while the fragment is on screen.
            transaction.commit();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see items appended later.
     */
    public List<MyResult> getPresidentialResultList() {
        return myResultPreList;
    }

    public List<MyResult> getGovernorResultList() {
        return myResultGovList;
    }

    public List<MyResult> getSenatorResultList() {
        return myResultSenatorList;
    }

    public List<MyResult> getHORResultList() {
        return myResultHORList;
    }

    @Override
    public void showLoader() {
        // Skipped while the activity is finishing or destroyed; otherwise the single lazily
        // created dialog is shown, or re-shown if hidden.
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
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
        // Uses the same lifecycle guard before dismissing the loading dialog.
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void getMyResultPreResponse(int response_code, String json_response) {
        Log.e("Response Code", ">>" + response_code);
        Log.e("Response Body", ">>" + json_response);
        if (response_code == 200) {
            try {
                JSONArray jsonArray = new JSONArray(json_response);
                Gson gson = new Gson();
                // For an array of three objects, the loop runs for i = 0, 1 and 2 and appends
                // three MyResult objects after any already in the list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Gson fills fields by matching name; fields absent from the JSON keep their
                    // default values.
                    MyResult result = gson.fromJson(jsonObject.toString(), MyResult.class);
                    myResultPreList.add(result);
                }
                // Once the presidential list is filled, a child with electionType 1 is installed,
                // whichever tab underline is showing.
                fragment = new ResultFragment();
                Bundle bundle_pre = new Bundle();
                bundle_pre.putInt("electionType", 1);
                fragment.setArguments(bundle_pre);
                // The response may arrive after the user has left or the state has been saved.
                if (isAdded()) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.frag_my_results_fl_container, fragment);
                    // commitAllowingStateLoss is used because this callback can arrive after the
                    // state has been saved, when plain commit would throw.
                    transaction.commitAllowingStateLoss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (response_code == 500) {
            // A 500 status shows the server error dialog.
            AppAlertDialogs.showServerErrorDialog(mActivity);
        } else {
            // Any other non-200 status shows the timeout dialog; unlike the reports screen, 401 is
            // not treated differently here.
            AppAlertDialogs.showTimeOutDialog(mActivity);
        }
    }

    @Override
    public void getMyResultGovResponse(int response_code, String json_response) {
        Log.e("Response Code", ">>" + response_code);
        Log.e("Response Body", ">>" + json_response);
        if (response_code == 200) {
            try {
                JSONArray jsonArray = new JSONArray(json_response);
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MyResult result = gson.fromJson(jsonObject.toString(), MyResult.class);
                    myResultGovList.add(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (response_code == 500) {
            AppAlertDialogs.showServerErrorDialog(mActivity);
        } else {
            AppAlertDialogs.showTimeOutDialog(mActivity);
        }
    }

    @Override
    public void getMyResultSenResponse(int response_code, String json_response) {
        Log.e("Response Code", ">>" + response_code);
        Log.e("Response Body", ">>" + json_response);
        if (response_code == 200) {
            try {
                JSONArray jsonArray = new JSONArray(json_response);
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MyResult result = gson.fromJson(jsonObject.toString(), MyResult.class);
                    myResultSenatorList.add(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (response_code == 500) {
            AppAlertDialogs.showServerErrorDialog(mActivity);
        } else {
            AppAlertDialogs.showTimeOutDialog(mActivity);
        }
    }

    @Override
    public void getMyResultHORResponse(int response_code, String json_response) {
        Log.e("Response Code", ">>" + response_code);
        Log.e("Response Body", ">>" + json_response);
        if (response_code == 200) {
            try {
                JSONArray jsonArray = new JSONArray(json_response);
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MyResult result = gson.fromJson(jsonObject.toString(), MyResult.class);
                    myResultHORList.add(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (response_code == 500) {
            AppAlertDialogs.showServerErrorDialog(mActivity);
        } else {
            AppAlertDialogs.showTimeOutDialog(mActivity);
        }
    }
}
