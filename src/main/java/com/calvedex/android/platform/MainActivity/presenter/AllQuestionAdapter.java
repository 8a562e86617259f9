/*
 * Supplies the rows of the full question list. Each position shows one string from the list given
 * to setQuestions, in a row inflated from view_row_allquestion. Every row shares the click
 * listener passed at construction, which AllQuestionHolder attaches.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;

import java.util.List;

public class AllQuestionAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    View.OnClickListener clickListener;
    private List<String> questions;

    public AllQuestionAdapter(Context context, View.OnClickListener clickListener) {
        this.context = dagger.internal.Preconditions.checkNotNull(context);
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty, so no rows are drawn before setQuestions runs.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestion((AllQuestionHolder) holder, position);
    }

    public void bindQuestion(AllQuestionHolder holder, int position) {
        holder.questionText.setText(questions.get(position));
    }

    public void setQuestions(List<String> questions) {
        // Stores the caller's list itself, so later changes to it show on the next bind.
        this.questions = questions;
    }

    public AllQuestionHolder createHolder(ViewGroup parent, int viewType) {
        return new AllQuestionHolder(this, inflater.inflate(R.layout.view_row_allquestion, parent, false));
    }
}
