/*
 * Turns the parent My Events screen's posted list into five-line text rows each time the tab
 * resumes, so an answer that arrived in the meantime is shown.
 */
package com.privofen.android.fragment;

import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.privofen.android.model.Incident;

import java.util.ArrayList;
import java.util.List;

/**
 * The posted tab of My Events: one row an event of the parent's posted list.
 */
public class PostedReportsFragment extends ListFragment {

    @Override
    public void onResume() {
        super.onResume();
        List<String> rows = new ArrayList<>();
        List<Incident> reports = ((MyReportsFragment) getParentFragment()).getPostedReports();
        if (reports != null) {
            for (Incident report : reports) {
                // The lines are type and sub-type, description, state and lga, creation time as
                // sent, then the counts, e.g. "3 comments, 41 views". An empty lga leaves a
                // trailing space after the state.
                rows.add(report.getIncident_type_name() + " - " + report.getSub_incident_type_name() + "\n"
                        + report.getShort_description() + "\n" + report.getState() + " " + report.getLga() + "\n"
                        + report.getCreatedAt() + "\n" + report.getComments() + " comments, " + report.getViews() + " views");
            }
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
