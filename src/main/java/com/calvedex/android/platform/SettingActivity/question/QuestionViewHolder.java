/*
 * Holds one question-and-answer row of SetQuestionAdapter. Every edit of the answer field is
 * copied into the adapter's answer array at the row's position. A tap on the question text reports
 * the position and text to the adapter's selection listener, which opens the question picker.
 */
package com.calvedex.android.platform.SettingActivity.question;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.calvedex.android.R;

class QuestionViewHolder extends RecyclerView.ViewHolder implements TextWatcher, View.OnClickListener {
    final SetQuestionAdapter adapter;
    TextView questionView;
    TextView answerView;

    public QuestionViewHolder(SetQuestionAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        questionView = (TextView) v.findViewById(R.id.question_content);
        answerView = (TextView) v.findViewById(R.id.answer_content);
        questionView.setOnClickListener(this);
        answerView.addTextChangedListener(this);

    }
    @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The live adapter position is read on each change rather than stored, because
        // RecyclerView may rebind the holder to another row.
        int index = getAdapterPosition();
        adapter.answerArray[index] = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        int index = getAdapterPosition();
        String strQuestion = questionView.getText().toString();
        adapter.selectListener.onQuestionSelected(index, strQuestion);
    }
}
