/*
 * Binds one setup row. A tap on the question text asks the fragment to pick a question for this
 * slot. Each edit of the answer text is stored in the adapter's shared answers array.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.calvedex.android.R;

class SetQuestionHolder extends RecyclerView.ViewHolder implements TextWatcher, View.OnClickListener {
    final SetQuestionAdapter adapter;
    TextView questionView;
    TextView answerView;

    public SetQuestionHolder(SetQuestionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        questionView = (TextView) itemView.findViewById(R.id.question_content);
        answerView = (TextView) itemView.findViewById(R.id.answer_content);

        questionView.setOnClickListener(this);
        answerView.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onClick(View v) {
        // The index from getAdapterPosition() chooses the slot, and the current question text is passed along with
        // it.
        int index = getAdapterPosition();
        String question = questionView.getText().toString();
        adapter.listener.onQuestionSet(index, question);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Writes on every change, so the slot holds the field's whole current text rather than the
        // latest edit alone.
        int index = getAdapterPosition();
        adapter.answers[index] = s.toString();
    }
}
