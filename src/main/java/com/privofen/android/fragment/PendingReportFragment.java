/*
 * Lists draft events as plain text rows, read from whichever of the two screens holds this tab.
 * The rows are rebuilt on every resume, so they follow the parent's current list.
 */
package com.privofen.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.privofen.android.model.CreateIncident;

import java.util.ArrayList;
import java.util.List;

/**
 * The draft events, under My Events (its pending tab) or under My Drafts.
 */
public class PendingReportFragment extends ListFragment {

    @Override
    public void onResume() {
        super.onResume();
        Fragment parent = getParentFragment();
        // Any parent that is not a MyDraftFragment is cast to MyReportsFragment, so this tab must
        // live inside one of those two.
        List<CreateIncident> drafts = parent instanceof MyDraftFragment
                ? ((MyDraftFragment) parent).getPendingReports()
                : ((MyReportsFragment) parent).getUnsavedReports();
        List<String> rows = new ArrayList<>();
        if (drafts != null) {
            for (CreateIncident draft : drafts) {
                // Each row has three lines; for example Violence, Thuggery, Fight at the gate,
                // Lagos, Ikeja gives "Violence - Thuggery\nFight at the gate\nLagos Ikeja". A null
                // list gives an empty adapter.
                rows.add(draft.getIncident_type() + " - " + draft.getSub_type() + "\n"
                        + draft.getShort_description() + "\n" + draft.getState() + " " + draft.getLga());
            }
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
