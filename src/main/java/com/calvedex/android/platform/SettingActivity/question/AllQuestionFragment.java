/*
 * Screen that lists the questions still free to pick and returns the tapped one to the
 * SetQuestionFragment found in the fragment manager. The list arrives through setQuestions before
 * the view is built, or from the saved bundle after re-creation. onCreateView hands it to an
 * AllQuestionAdapter whose rows use an AllQuestionClickListener bound to this fragment. The home
 * button pops back without a pick.
 */
package com.calvedex.android.platform.SettingActivity.question;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class AllQuestionFragment extends BaseFragment {
    private List<String> questions;

    public static AllQuestionFragment newInstance() {
        return new AllQuestionFragment();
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
    protected String getActionBarTitle()  {
        return getString(R.string.toolbar_title_select_question);
    }

    @Override
    protected boolean showsHomeAsUp() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // The question list must be set before the view is built; null here throws.
        Preconditions.checkNotNull(questions);
        // The tag matches SetQuestionFragment.getFragmentName(). The click listener reads this
        // field, so a missing setup fragment fails here rather than on the first tap.
        setQuestionFragment = (SetQuestionFragment) Preconditions.checkNotNull(getFragmentManager().findFragmentByTag("CalveDex-SetQuestionFrag"));
        View view = inflater.inflate(R.layout.frag_all_question, container, false);
        RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        AllQuestionAdapter adapter = new AllQuestionAdapter(getContext(), new AllQuestionClickListener(this));
        adapter.setQuestions(questions);
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /**
     * Set only in onCreateView and read by AllQuestionClickListener.
     */
    SetQuestionFragment setQuestionFragment;

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
        // Every item is reported as handled, including ones this switch ignores.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast needs the list to be an ArrayList; SetQuestionFragment passes one built with
        // new ArrayList.
        outState.putStringArrayList("mAllQuestion", (ArrayList<String>)questions );
    }

    public void restoreState(Bundle savedInstanceState) {
        // A saved bundle must hold the list under the same key, or this throws.
        questions = Preconditions.checkNotNull(savedInstanceState.getStringArrayList("mAllQuestion"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
