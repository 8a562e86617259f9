/*
 * Lets the user fill three question slots with answers and submit them to a QuestionPresenter.
 * Tapping a slot goes through SetQuestionBridge, which records selectedIndex and opens the shared
 * AllQuestionFragment on the pool of unused questions. The pick returns through
 * onQuestionSelected. finishOnExit decides whether the activity is finished at onStop(): onStart() sets it,
 * and moving to the full list or submitting clears it. selectedIndex and both arrays survive
 * through the bundle.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.platform.MainActivity.MainActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class SetQuestionFragment extends BaseFragment implements QuestionSelectListener, QuestionView {
    /**
     * -1 means no slot is waiting for a pick; otherwise the value is a slot from 0 to 2.
     */
    int selectedIndex = -1;
    /**
     * Built once with this fragment as its listener and reused every time the list opens.
     */
    AllQuestionFragment allQuestionFragment = AllQuestionFragment.newInstance(this);
    List<String> availableQuestions;
    private boolean finishOnExit;
    private SetQuestionAdapter adapter;
    private QuestionPresenter presenter;

    public static SetQuestionFragment newInstance() {
        return new SetQuestionFragment();
    }

    @Override
    public String getFragmentName() {
        return "CalveDex-SetQuestionFrag";
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.toolbar_title_set_question);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResult must have supplied the presenter before the view is built, or this throws
        // NullPointerException.
        checkNotNull(presenter);
        View view = inflater.inflate(R.layout.frag_set_question, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter is created in onCreate(Bundle), which has to run before this method.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs after the adapter exists, because it reads the questions already assigned.
        loadAvailableQuestions();
        PageUtils.setStatusBarColor(R.color.blue_toolbar, activity);

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Throws NullPointerException if the menu has no action_submit item.
        MenuItem submitItem = checkNotNull(menu.findItem(R.id.action_submit));
        submitItem.setVisible(true);
    }

    @Override
    public void onResult(QuestionPresenter presenter) {
        this.presenter = presenter;
    }

    final void openAllQuestions() {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Cleared so that moving to the list does not finish the activity when onStop() runs.
        finishOnExit = false;
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left)
                .addToBackStack(null)
                .replace(R.id.contentFrame, allQuestionFragment, allQuestionFragment.getFragmentName())
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                // Any missing or empty question or answer blocks submission with a message and no
                // change of state.
                if (!adapter.isComplete()) {
                    activity.showSnackbar(getString(R.string.info_set_question));
                    return true;
                }
                PageUtils.hideKeyboard(getContext(), getView());
                List<String> questions = PageUtils.listOf(adapter.getQuestions());
                List<String> answers = PageUtils.listOf(adapter.getAnswers());
                presenter.onSubmit(questions, answers);
                // Cleared before handleResult, so that method takes the unlockApp branch instead
                // of finishing the activity.
                finishOnExit = false;
                handleResult(16744449);
                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SetQuestionAdapter(getContext(), new SetQuestionBridge(this));
        // onViewStateRestored(Bundle) restores from its bundle too; both read the same keys.
        restoreState(savedInstanceState);
    }

    @Override
    public void onQuestionSelected(String question) {
        // Ignored unless a slot is waiting. For example, a pick for slot 1 whose old question was
        // X puts X back in the pool and stores the new question. Resetting selectedIndex to -1
        // means a second pick changes nothing.
        if (selectedIndex >= 0 && selectedIndex < 3) {
            String originalQuestion = adapter.getQuestion(selectedIndex);
            if (originalQuestion != null) {
                availableQuestions.add(originalQuestion);
            }
            adapter.setQuestion(question, selectedIndex);
            selectedIndex = -1;
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreState(savedInstanceState);
    }

    private void loadAvailableQuestions() {
        // Rebuilt from the all_questions resource on every call; questions already in a slot are
        // then removed, each removal dropping only the first equal string.
        availableQuestions = new ArrayList<>();
        availableQuestions.addAll(Arrays.asList(getResources().getStringArray(R.array.all_questions)));
        for (String q : adapter.getQuestions()) {
            if (q != null) {
                availableQuestions.remove(q);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saved alongside the adapter's arrays, so a pending pick survives recreation.
            outState.putInt("mSelectedIndex", selectedIndex);
            adapter.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every call to onStart(); openAllQuestions and submission clear it again, and onStop() reads
        // it.
        finishOnExit = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        PageUtils.hideKeyboard(getContext(), getView());
    }

    @Override
    public void onStop() {
        // When finishOnExit is still set, the activity is finished before the superclass's onStop()
        // runs.
        finishIfRequested();
        super.onStop();
    }

    private void finishIfRequested() {
        if (finishOnExit) {
            activity.finish();
        }
    }

    private void handleResult(int res) {
        // When finishOnExit is set, the code goes to setResult and the activity finishes.
        // Otherwise only code 16744449 unlocks the app through MainActivity.
        if (finishOnExit) {
            activity.setResult(res);
            activity.finish();
        } else if (res == 16744449) {
            ((MainActivity) activity).unlockApp();
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("mSelectedIndex", -1);
            adapter.restoreState(savedInstanceState);
        }
    }
}
