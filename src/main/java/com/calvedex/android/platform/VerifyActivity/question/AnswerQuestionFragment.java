/*
 * Screen that shows two security questions, each with an answer field under it, and sends the
 * typed answers to a QuestionPresenter for checking. The presenter must arrive through onResult
 * before onCreateView runs, because onCreateView checks for it. onCreateView builds the two
 * question rows, and the presenter then fills their labels through showQuestions. The submit menu
 * item reads the answers and calls submitAnswers only when every field is filled.
 * showVerificationResult finishes the activity with a page intent when the code is 16712193; any
 * other code shows a wrong-answer message. Typed answers are saved to and read back from the
 * bundle key "mWidgetAnswer".
 */
package com.calvedex.android.platform.VerifyActivity.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.platform.VerifyActivity.VerifyActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.List;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

public class AnswerQuestionFragment extends BaseFragment implements QuestionView {

    /**
     * Length 2 sets how many rows addQuestionViews builds, how many questions showQuestions needs
     * and how many answers are read and restored.
     */
    private TextView[] questionViews = new TextView[2];
    private EditText[] answerInputs = new EditText[2];
    private View loadingView;
    /**
     * Set only through onResult; onCreateView throws NullPointerException if it is still null.
     */
    private QuestionPresenter presenter;

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.toolbar_title_answer_queston);
    }

    @Override
    protected boolean showsHomeAsUp() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        checkNotNull(presenter);

        PageUtils.logPage(PageUtils.PRO_ID_PLATFORM,3, 1003,
                PageUtils.pageKey(activity.consumePvLog()));

        // Default page arguments for this screen; the home button returns the same 3/1003/20000
        // triple, while submit switches to 21000.
        activity.result = PageUtils.newPageArgs(3,1003,20000);

        View result = inflater.inflate(R.layout.frag_answer_question, container, false);
        loadingView = inflater.inflate(R.layout.view_sample_loading, container, false);

        // Dynamically add question views.
        addQuestionViews(result, inflater, container);
        PageUtils.setStatusBarColor(R.color.blue_toolbar,activity);
        return result;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // checkNotNull makes a menu that lacks action_submit fail at once instead of hiding the
        // submit button without notice.
        checkNotNull(menu.findItem(R.id.action_submit)).setVisible(true);
    }

    @Override
    public void onResult(QuestionPresenter data) {
        // Null is rejected here, so this call can set the presenter but never clear it.
        presenter = checkNotNull(data);
    }

    @Override
    public void showQuestions(List<String> questions) {
        // Needs at least as many questions as rows: a list of three shows only items 0 and 1, and
        // a list of one throws IllegalArgumentException.
        checkArgument(questions != null && questions.size() >= questionViews.length);

        for (int i = 0; i < questionViews.length; i++) {
            questionViews[i].setText(questions.get(i));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                // Empty fields come back as null, so a blank form gives [null, null].
                String[] answers = readAnswers();

                // If the user did not enter all the answers, show error.
                if (!hasAllAnswers(answers)) {
                    activity.showSnackbar(getString(R.string.info_answer_question));
                } else {

                    // The outcome of the submission arrives later through showVerificationResult,
                    // not as a return value.
                    activity.setPvLog(PageUtils.newPageArgs(3,1003,21000));
                    presenter.submitAnswers(PageUtils.listOf(answers));
                }
                break;
            case android.R.id.home:
                // Up navigation ends the screen with result 16712194 and the same page arguments
                // used at creation.
                activity.setResult(16712194, PageUtils.newPageIntent(3,1003,20000));
                ((VerifyActivity)activity).markResultSaved();
                activity.finish();
                break;
        }
        return true;
    }

    @Override
    public void showVerificationResult(int code) {
        // 16712193 means the answers matched.
        if (code == 16712193) {
            // On success the matching code itself becomes the activity result, paired with the
            // 21000 page intent.
            activity.setResult(code, PageUtils.newPageIntent(3,1003,21000));
            ((VerifyActivity)activity).markResultSaved();
            activity.finish();
        } else {
            // Any other code, for example the 16712195 that ValidationResultAction sends, leaves
            // the screen open so the user can try again.
            activity.showSnackbar(getString(R.string.info_wrong_answer));
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String[] savedAnswers = savedInstanceState.getStringArray("mWidgetAnswer");

            // A bundle without the key, or with a different number of entries, throws
            // IllegalArgumentException.
            checkArgument(savedAnswers != null && savedAnswers.length == answerInputs.length);
            // answerInputs must already be filled by addQuestionViews, so this depends on
            // onViewStateRestored running after onCreateView.
            for (int i = 0; i < answerInputs.length; i++) {
                answerInputs[i].setText(savedAnswers[i]);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onViewStateRestored reads; fields left empty are stored as null.
        outState.putStringArray("mWidgetAnswer", readAnswers());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null argument makes QuestionPresenterImpl.onResult load the questions; any non-null
        // value would throw there.
        presenter.onResult(null);
    }

    @Override
    public void onPause() {
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Resets the status bar colour that onCreateView set to blue_toolbar.
        PageUtils.setStatusBarColor(R.color.colorPrimaryDark,activity);
        super.onStop();
    }

    public static AnswerQuestionFragment newInstance() {
        return new AnswerQuestionFragment();
    }

    private String[] readAnswers() {
        String[] answers = new String[answerInputs.length];
        for (int i = 0; i < answerInputs.length; i++) {
            String input = answerInputs[i].getText().toString();
            // Turning "" into null lets hasAllAnswers and the saved bundle treat blank fields the
            // same way.
            if (input.equals("")) input = null;
            answers[i] = input;
        }
        return answers;
    }

    private void addQuestionViews(View view, LayoutInflater inflater, ViewGroup container) {
        LinearLayout questionContainer = view.findViewById(R.id.question_container);

        // Every question view gets a top margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by every row, giving each row the
        // activity_vertical_margin top margin.
        lp.setMargins(0, (int) getResources().getDimension(R.dimen.activity_vertical_margin), 0, 0);

        for (int i = 0; i < questionViews.length; i++) {
            // The row is not attached to container; it is added to questionContainer below.
            View questionView = inflater.inflate(R.layout.view_question, container, false);
            questionView.setLayoutParams(lp);
            questionViews[i] = questionView.findViewById(R.id.question_content);
            answerInputs[i] = questionView.findViewById(R.id.answer_content);
            // Every row layout must contain question_content and answer_content, or the screen
            // fails while it is being built.
            checkNotNull(questionViews[i]);
            checkNotNull(answerInputs[i]);

            questionContainer.addView(questionView);
        }
    }

    /**
     * Returns false at the first null or empty entry; an empty array returns true.
     */
    private boolean hasAllAnswers(String[] answers) {
        checkNotNull(answers);

        boolean result = true;
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] == null || answers[i].equals("")) {
                result = false;
                break;
            }
        }
        return result;
    }
}
