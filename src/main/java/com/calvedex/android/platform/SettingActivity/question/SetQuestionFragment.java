/*
 * Screen where the user fills three security questions and answers, then submits them through a
 * SetQuestionPresenter. Tapping a question row records its index and opens the AllQuestionFragment
 * with the questions not yet chosen; that fragment calls setSelectedQuestion and pops back, and
 * onCreateView then rebuilds the remaining list. The presenter must arrive through onResult before
 * the view is built. Submit checks that every slot is filled, passes both lists to the presenter
 * and leaves the screen; the home button leaves without saving.
 */
package com.calvedex.android.platform.SettingActivity.question;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetQuestionFragment extends BaseFragment implements SetQuestionView {
    private SetQuestionAdapter questionAdapter;
    private SetQuestionPresenter presenter;
    /**
     * Row waiting for a pick from the question list; -1 means none.
     */
    int selectedIndex;
    private boolean launchedForResult;
    /**
     * Questions still free to choose, handed to the picker.
     */
    List<String> remainingQuestions;
    AllQuestionFragment allQuestionFragment;

    public SetQuestionFragment() {
        // One picker instance is kept and reused for every pick.
        this.allQuestionFragment = AllQuestionFragment.newInstance();
        selectedIndex = -1;
        launchedForResult = false;
    }

    //use static method to create instance
    public static SetQuestionFragment newInstance() {
        return new SetQuestionFragment();
    }

    /**
     * to load all questions view
     */
    final void openAllQuestions() {
        activity.setTouchEnabled(false);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left )
                .addToBackStack(null)
                .replace(R.id.contentFrame, allQuestionFragment, allQuestionFragment.getFragmentName()).commit();
    }

    private void loadRemainingQuestions() {
        remainingQuestions = new ArrayList<>();
        // Starts from the full resource array and drops each chosen question once. For example, A,
        // B, C, D with choices B, null, D leaves A and C.
        remainingQuestions.addAll(Arrays.asList(getResources().getStringArray(R.array.all_questions)));
        for (String question : questionAdapter.getQuestions()) {
            if (question != null) {
                remainingQuestions.remove(question);
            }
        }
    }


    private void finishWithResult(int result) {
        // launchedForResult is assigned only in the constructor, to false, so this pops the back
        // stack instead of finishing the activity.
        if (launchedForResult) {
            this.activity.setResult(result, PageUtils.newPageIntent(2, 1003, 20000));
            this.activity.finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to -1 when the key is missing.
            selectedIndex = savedInstanceState.getInt("mSelectedIndex", -1);
            questionAdapter.restoreState(savedInstanceState);
        }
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
    protected boolean showsHomeAsUp() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // The presenter must already have been handed over through onResult.
        checkNotNull(presenter);
        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 2, 1003,
                PageUtils.pageKey(activity.consumePvLog()));
        activity.result = PageUtils.newPageArgs(2, 1003, 20000);
        View view = inflater.inflate(R.layout.frag_set_question, container, false);
        RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycleView.setAdapter(questionAdapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs after the adapter exists and after any restore, so restored picks are excluded too.
        loadRemainingQuestions();
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu must contain the submit item, or checkNotNull throws.
        MenuItem item = checkNotNull(menu.findItem(R.id.action_submit));
        item.setVisible(true);
    }

    @Override
    public void onResult(SetQuestionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.setPvLog(PageUtils.newPageArgs(2, 1003, 20000));
                finishWithResult(Activity.RESULT_CANCELED);
                break;
            case R.id.action_submit:
                // Any empty or null question or answer blocks submission and shows a hint instead.
                if (!questionAdapter.isComplete()) {
                    activity.showSnackbar(getString(R.string.info_set_question));
                } else {
                    //hide keyboard
                    PageUtils.hideKeyboard(getContext(), getView());
                    List<String> checkedQuestions, answers;
                    // Both arrays keep row order, so questions and answers stay paired by index.
                    checkedQuestions = PageUtils.listOf(questionAdapter.getQuestions());
                    answers = PageUtils.listOf(questionAdapter.getAnswers());
                    presenter.saveQuestions(checkedQuestions, answers);
                    activity.setPvLog(PageUtils.newPageArgs(2, 1003, 20001));
                    finishWithResult(16711938);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setSelectedQuestion(String strQuestion) {
        // Ignored when no row is waiting, for example after a restore that found no saved index.
        if ((selectedIndex >= 0) && (selectedIndex < 3)) {
            String oldQuestion = questionAdapter.getQuestion(selectedIndex);
            if (oldQuestion != null) {
                // The replaced question becomes free to choose again.
                remainingQuestions.add(oldQuestion);
            }
            questionAdapter.setQuestion(strQuestion, selectedIndex);
            // Reset so a later call without a new row tap changes nothing.
            selectedIndex = -1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before any view, so restoreState and loadRemainingQuestions
        // can use it.
        questionAdapter = new SetQuestionAdapter(getContext(), new QuestionSelectAdapterListener(this));
        restoreState(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reapplies the saved arrays and index after the framework restores the view state; a null
        // bundle changes nothing.
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("mSelectedIndex", selectedIndex);
            questionAdapter.saveState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //to hide virtual keyboard
        PageUtils.hideKeyboard(getContext(), getView());
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
