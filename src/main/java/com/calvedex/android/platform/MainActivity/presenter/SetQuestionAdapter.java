/*
 * Backs the setup screen's three question-and-answer rows with two parallel arrays of length 3.
 * Questions enter through setQuestion after a pick in the full list. Each SetQuestionHolder writes
 * answers straight into the answers array as the user types. A question tap goes to the
 * QuestionSetListener. saveState and restoreState move both arrays through a Bundle, and
 * isComplete gates submission.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calvedex.android.R;

public class SetQuestionAdapter extends RecyclerView.Adapter {
    QuestionSetListener listener;
    private Context context;
    private LayoutInflater inflater;
    private String[] questions = new String[3];
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Package-visible so SetQuestionHolder can write typed answers directly; null means nothing
     * has been typed for that slot.
     */
    String[] answers = new String[3];

    public SetQuestionAdapter(Context context, QuestionSetListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        // One params object, full width with a top margin from activity_vertical_margin, is reused
        // on every row view.
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                0,
                (int) context.getResources().getDimension(R.dimen.activity_vertical_margin),
                0,
                0);
    }

    @Override
    public int getItemCount() {
        // Always three rows, matching the length of both arrays.
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void saveState(Bundle outState) {
        dagger.internal.Preconditions.checkNotNull(outState);
        outState.putStringArray("mQuestions", questions);
        outState.putStringArray("mAnswers", answers);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestion((SetQuestionHolder) holder, position);
    }

    public void bindQuestion(SetQuestionHolder holder, int position) {
        if (questions[position] != null) {
            holder.questionView.setText(questions[position]);
        } else {
            // An empty slot shows a numbered placeholder: position 0 formats guide_set_question
            // with 1.
            holder.questionView.setText(String.format(context.getString(R.string.guide_set_question), position + 1));
        }

        if (answers[position] != null) {
            holder.answerView.setText(answers[position]);
        } else {
            // Clears the answer text for an unset slot, so a reused row does not show another
            // slot's answer.
            holder.answerView.setText("");
        }
    }

    public void setQuestion(String question, int selectedIndex) {
        if (selectedIndex < 0 || selectedIndex >= 3) {
            dagger.internal.Preconditions.checkNotNull(null);
        }
        questions[selectedIndex] = question;
        notifyItemChanged(selectedIndex);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A null bundle leaves the current arrays untouched.
            questions = dagger.internal.Preconditions.checkNotNull(savedInstanceState.getStringArray("mQuestions"));
            answers = dagger.internal.Preconditions.checkNotNull(savedInstanceState.getStringArray("mAnswers"));
        }
    }

    public SetQuestionHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_question, parent, false);
        view.setLayoutParams(layoutParams);
        return new SetQuestionHolder(this, view);
    }

    public String[] getQuestions() {
        // Returns the arrays themselves, so callers see later edits.
        return questions;
    }

    public String[] getAnswers() {
        return answers;
    }

    public String getQuestion(int selectedIndex) {
        return questions[selectedIndex];
    }

    /**
     * Fails on the first slot whose question or answer is null or empty. With answers {"a", "",
     * "c"}, the loop returns false at index 1; only three filled pairs reach true.
     */
    public boolean isComplete() {
        boolean complete = false;
        for (int i = 0; i < 3; i++) {
            if (questions[i] == null || answers[i] == null || questions[i].equals("") || answers[i].equals("")) {
                return complete;
            }
        }
        complete = true;
        return complete;
    }
}
