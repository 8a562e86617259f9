/*
 * Shows every question still free to pick, so the user can choose one for a slot on the setup
 * screen. The question list and the QuestionSelectListener must be set before the view is built:
 * newInstance sets the listener, and SetQuestionBridge sets the list. Taps go to
 * QuestionClickListener, which reports the choice back through listener. The list is saved to and
 * restored from the bundle key "mAllQuestion".
 */
package com.calvedex.android.platform.MainActivity.presenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AllQuestionFragment extends BaseFragment {

    /**
     * Package-visible so QuestionClickListener can report the picked question.
     */
    QuestionSelectListener listener;
    private List<String> questions;

    public static AllQuestionFragment newInstance(QuestionSelectListener listener) {
        AllQuestionFragment fragment = new AllQuestionFragment();
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "CalveDex-AllQuestionFrag";
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.toolbar_title_select_question);
    }

    @Override
    protected boolean showsHomeAsUp() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dagger.internal.Preconditions.checkNotNull(questions);
        View view = inflater.inflate(R.layout.frag_all_question, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dagger.internal.Preconditions.checkNotNull(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AllQuestionAdapter adapter = new AllQuestionAdapter(
                getContext(),
                new QuestionClickListener(this));
        // The adapter gets the same list object, so both read the pool that SetQuestionFragment
        // owns.
        adapter.setQuestions(questions);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    public void setQuestions(List<String> availableQuestions) {
        questions = availableQuestions;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item has handling; every item, handled or not, returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                getFragmentManager().popBackStack();
                break;
        }
        return true;
    }

    public void setListener(QuestionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is restored on a first creation, when the bundle is null.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The cast needs the list to be an ArrayList, which holds for the pool built by
        // SetQuestionFragment and for a restored list.
        outState.putStringArrayList("mAllQuestion", (ArrayList<String>) questions);
    }

    public void restoreState(Bundle savedInstanceState){
        questions = dagger.internal.Preconditions.checkNotNull(savedInstanceState.getStringArrayList("mAllQuestion"));
    }
}
