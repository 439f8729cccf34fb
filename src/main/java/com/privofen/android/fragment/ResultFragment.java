/*
 * Picks one of three result lists from the parent My Results screen by the tab's argument. Each
 * result becomes a location line, a time line and one line per vote count. The list is re-read on
 * each resume.
 */
package com.privofen.android.fragment;

import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.privofen.android.model.MyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One tab of My Results: the parent's list for the "electionType" argument (1 presidential,
 * 2 senator, 3 HOR), one row a result.
 */
public class ResultFragment extends ListFragment {

    @Override
    public void onResume() {
        super.onResume();
        MyResultsFragment parent = (MyResultsFragment) getParentFragment();
        List<MyResult> results;
        // getArguments() must be set. A bundle without the key yields 0, which falls to default
        // and shows the presidential list, as does any value other than 2 or 3.
        switch (getArguments().getInt("electionType")) {
            case 2:
                results = parent.getSenatorResultList();
                break;
            case 3:
                results = parent.getHORResultList();
                break;
            default:
                results = parent.getPresidentialResultList();
                break;
        }
        List<String> rows = new ArrayList<>();
        if (results != null) {
            for (MyResult result : results) {
                StringBuilder row = new StringBuilder(result.getState() + " " + result.getLga() + " "
                        + result.getPolling_unit() + "\n" + result.getCreatedAt());
                // Vote lines follow the map's own iteration order, so {APC=212, PDP=187} adds
                // "\nAPC: 212\nPDP: 187". Null or empty votes leave just the first two lines, as
                // in "Oyo Ido PU 1\nc".
                if (result.getVotes() != null) {
                    for (Map.Entry<String, Integer> vote : result.getVotes().entrySet()) {
                        row.append("\n").append(vote.getKey()).append(": ").append(vote.getValue());
                    }
                }
                rows.add(row.toString());
            }
        }
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
