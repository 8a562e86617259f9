/*
 * Keeps three question slots and three answer slots in parallel arrays and shows them as exactly
 * three RecyclerView rows. Questions enter through setQuestion, and each QuestionViewHolder writes
 * answers straight into answerArray as the user types. bindQuestion draws whatever the arrays
 * hold. saveState and restoreState carry both arrays across re-creation, and isComplete decides
 * whether the set may be submitted.
 */
package com.calvedex.android.platform.SettingActivity.question;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvedex.android.R;
import dagger.internal.Preconditions;

public class SetQuestionAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so QuestionViewHolder can store typed answers here by row position.
     */
    String[] answerArray;
    private Context context;
    /**
     * Shared by every row; it adds the activity's vertical margin above each one.
     */
    private LinearLayout.LayoutParams rowLayoutParams;
    private LayoutInflater inflater;
    private String[] questionArray = new String[3];
    QuestionSelectListener selectListener;


    public SetQuestionAdapter(Context context, QuestionSelectListener selectListener){
        answerArray = new String[3];
        this.context= context;
        inflater = LayoutInflater.from(context);
        this.selectListener= selectListener;
        rowLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.activity_vertical_margin), 0, 0);
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows, matching the length of both arrays.
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void saveState(Bundle outState) {
        Preconditions.checkNotNull(outState);
        outState.putStringArray("mQuestions", questionArray);
        outState.putStringArray("mAnswers", answerArray);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestion((QuestionViewHolder) holder, position);
    }

    public void bindQuestion(QuestionViewHolder holder, int position) {
        String strMsg;
        if (questionArray[position] != null) {
            holder.questionView.setText(questionArray[position]);
        } else {
            // An empty slot shows a prompt with its 1-based number, so position 0 formats the
            // guide string with 1.
            strMsg = String.format(context.getString(R.string.guide_set_question), (position + 1));
            holder.questionView.setText(strMsg);
        }
        if (answerArray[position] != null) {
            holder.answerView.setText(answerArray[position]);
        } else {
            // Clearing the text keeps a recycled row from showing another row's answer.
            holder.answerView.setText("");
        }
    }

    public void setQuestion(String strQuestion, int index) {
        if ((index < 0) || (index >= 3)) {
            // An index outside 0 to 2, such as 3, makes checkNotNull(null) throw before the array
            // is touched.
            Preconditions.checkNotNull(null);
        }
        questionArray[index] = strQuestion;
        // Only the changed row is rebound.
        notifyItemChanged(index);
    }


    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A non-null bundle must hold both arrays, or these checks throw.
            questionArray = Preconditions.checkNotNull(savedInstanceState.getStringArray("mQuestions"));
            answerArray = Preconditions.checkNotNull(savedInstanceState.getStringArray("mAnswers"));
        }
    }

    public QuestionViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_question, parent, false);
        view.setLayoutParams(rowLayoutParams);
        return new QuestionViewHolder(this, view);
    }

    public String[] getQuestions() {
        // Returns the array itself, not a copy.
        return questionArray;
    }

    public String[] getAnswers() {
        return answerArray;
    }

    public String getQuestion(int index) {
        return questionArray[index];
    }

    public boolean isComplete() {
        for (int i = 0; i < 3; i++) {
            // Null and empty count alike. For example, answers "x", "", "z" fail at index 1.
            if (questionArray[i] == null || answerArray[i] == null || questionArray[i].equals("")
                    || answerArray[i].equals("")) {
                return false;
            }
        }
        return true;
    }
}
