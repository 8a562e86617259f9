/*
 * Reads the tapped row's text through the "TextView" tag and passes it to the fragment's listener
 * as the chosen question, then calls getFragmentManager().popBackStack() on the fragment.
 */
package com.calvedex.android.platform.MainActivity.presenter;

import android.view.View;
import android.widget.TextView;

class QuestionClickListener implements View.OnClickListener {
    final AllQuestionFragment fragment;

    QuestionClickListener(AllQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView questionText = (TextView) v.findViewWithTag("TextView");
        dagger.internal.Preconditions.checkNotNull(questionText);
        fragment.listener.onQuestionSelected(questionText.getText().toString());
        fragment.getFragmentManager().popBackStack();
    }
}
