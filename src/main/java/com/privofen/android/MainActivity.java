/*
 * Hosts the app's three list screens in one container. Each button builds a fresh screen fragment
 * and swaps it in as a back-stack entry, so popping that entry leaves the container empty again.
 */
package com.privofen.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.privofen.android.fragment.MyDraftFragment;
import com.privofen.android.fragment.MyReportsFragment;
import com.privofen.android.fragment.MyResultsFragment;

/**
 * The start: three buttons, each opening its screen in the container and adding it to the back
 * stack, so the screen's toolbar back returns here.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_btn_events).setOnClickListener(this);
        findViewById(R.id.main_btn_results).setOnClickListener(this);
        findViewById(R.id.main_btn_drafts).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the first two lands in default. Only the three buttons wired in
        // onCreate reach here, so default means the drafts button.
        Fragment fragment;
        switch (v.getId()) {
            case R.id.main_btn_events:
                fragment = new MyReportsFragment();
                break;
            case R.id.main_btn_results:
                fragment = new MyResultsFragment();
                break;
            default:
                fragment = new MyDraftFragment();
                break;
        }
        // replace removes whatever screen is in the container. addToBackStack(null) records the
        // swap so a back pop undoes it, which MainActivityTest checks with screen() returning
        // null.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fl_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
