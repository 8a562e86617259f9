/*
 * Shows a list of question strings as RecyclerView rows, one text row per string, and gives every
 * row the same click listener supplied at construction. The owning fragment sets the list before
 * attaching the adapter. createHolder inflates each row and wraps it in an AllQuestionViewHolder
 * that wires the listener, and bindQuestion fills it.
 */
package com.calvedex.android.platform.SettingActivity.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import dagger.internal.Preconditions;

import java.util.List;

public class AllQuestionAdapter extends RecyclerView.Adapter {
    private final Context appContext;
    private List<String> questions;
    private final LayoutInflater inflater;
    /**
     * Package-private so AllQuestionViewHolder can attach it to each row it builds.
     */
    View.OnClickListener itemClickListener;

    public AllQuestionAdapter(Context context, View.OnClickListener itemClickListener) {
        appContext = Preconditions.checkNotNull(context);
        inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no rows are drawn.
        return questions==null ? 0 : questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestion((AllQuestionViewHolder) holder, position);
    }

    public void bindQuestion(AllQuestionViewHolder holder, int position) {
        holder.questionText.setText(questions.get(position));
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public AllQuestionViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_row_allquestion, parent, false);
        return new AllQuestionViewHolder(this, view);
    }
}
