package com.calvedex.android.platform.SettingActivity.question;

import android.content.Context;
import android.support.v7.widget.ew;
import android.support.v7.widget.fx;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import a.a.d_2;

import java.util.List;

/**
 * Lists the questions not yet picked; each row tap goes to the shared click listener.
 */
public class AllQuestionAdapter extends ew {
    private final Context appContext;
    private List<String> questions;
    private final LayoutInflater inflater;
    View.OnClickListener itemClickListener;

    public AllQuestionAdapter(Context context, View.OnClickListener itemClickListener) {
        // Throws if no context is given.
        appContext = d_2.a(context);
        inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int a() {
        // Shows no rows until a question list is set.
        return questions==null ? 0 : questions.size();
    }

    @Override
    public fx a(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    @Override
    public void a(fx holder, int position) {
        bindQuestion((AllQuestionViewHolder) holder, position);
    }

    public void bindQuestion(AllQuestionViewHolder holder, int position) {
        holder.questionText.setText(questions.get(position));
    }

    /**
     * Does not notify the view of the change, so it must be set before the adapter is attached.
     */
    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public AllQuestionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View aViewRow = inflater.inflate(R.layout.view_row_allquestion, parent, false);
        return new AllQuestionViewHolder(this, aViewRow);
    }
}
