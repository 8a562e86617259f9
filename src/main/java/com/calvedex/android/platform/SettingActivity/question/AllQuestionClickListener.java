/*
 * Handles a tap on a question row: it hands the row's text to the SetQuestionFragment as the
 * chosen question, then pops the back stack to return there.
 */
package com.calvedex.android.platform.SettingActivity.question;

import android.view.View;
import android.widget.TextView;

import dagger.internal.Preconditions;

class AllQuestionClickListener implements View.OnClickListener {
    final AllQuestionFragment fragment;

    AllQuestionClickListener(AllQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked row is searched for the child tagged "TextView", the same tag
        // AllQuestionViewHolder uses.
        TextView textView = (TextView) v.findViewWithTag("TextView");
        Preconditions.checkNotNull(textView);
        String strQuestion = textView.getText().toString();
        fragment.setQuestionFragment.setSelectedQuestion(strQuestion);
        fragment.getFragmentManager().popBackStack(); //close current frag
    } // end of onClick
} // end of AllQuestionClickListener
