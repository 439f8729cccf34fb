/*
 * Shows the draft results held by the My Drafts screen as text rows, rebuilt on each resume.
 */
package com.privofen.android.fragment;

import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.privofen.android.model.CreateResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The results tab of My Drafts: one row a draft result.
 */
public class PendingResultFragment extends ListFragment {

    @Override
    public void onResume() {
        super.onResume();
        List<String> rows = new ArrayList<>();
        // Only a MyDraftFragment parent works here; any other parent fails the cast.
        List<CreateResult> drafts = ((MyDraftFragment) getParentFragment()).getPendingResults();
        if (drafts != null) {
            for (CreateResult draft : drafts) {
                // The votes text is printed as stored: type 2 in Lagos, Ikeja, PU 003 with "APC
                // 198, PDP 176" gives "Election type 2\nLagos Ikeja PU 003\nAPC 198, PDP 176".
                rows.add("Election type " + draft.getElection_type() + "\n" + draft.getState() + " "
                        + draft.getLga() + " " + draft.getPolling_unit() + "\n" + draft.getVotes());
            }
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
