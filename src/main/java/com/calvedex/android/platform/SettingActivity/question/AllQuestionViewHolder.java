/*
 * Holds one question row. It finds the row's text view by the "TextView" tag and attaches the
 * adapter's shared click listener to the whole row, so a tap anywhere on it selects the question.
 */
package com.calvedex.android.platform.SettingActivity.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class AllQuestionViewHolder extends RecyclerView.ViewHolder {
    final AllQuestionAdapter adapter;
    TextView questionText;

    public AllQuestionViewHolder(AllQuestionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        questionText = (TextView) view.findViewWithTag("TextView");
        view.setOnClickListener(adapter.itemClickListener);
    }
}
