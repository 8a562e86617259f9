/*
 * Holds one question row. It finds the text by the tag "TextView", so the row layout must carry
 * that tag, and it routes taps to the adapter's shared listener.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class AllQuestionHolder extends RecyclerView.ViewHolder {
    final AllQuestionAdapter adapter;
    TextView questionText;

    public AllQuestionHolder(AllQuestionAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        questionText = (TextView) v.findViewWithTag("TextView");

        v.setOnClickListener(adapter.clickListener);
    }
}
