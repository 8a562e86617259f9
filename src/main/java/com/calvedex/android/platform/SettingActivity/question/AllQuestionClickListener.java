package com.calvedex.android.platform.SettingActivity.question;

import android.view.View;
import android.widget.TextView;

import a.a.d_2;

/**
 * Sends the tapped question text to the set-question screen, then pops this screen.
 */
class AllQuestionClickListener implements View.OnClickListener {
    final AllQuestionFragment fragment;

    AllQuestionClickListener(AllQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v.findViewWithTag("TextView");
        d_2.a(textView);
        String strQuestion = textView.getText().toString();
        // Reading the row's text instead of its position keeps the pick right however the list is
        // ordered.
        fragment.setQuestionFragment.setSelectedQuestion(strQuestion);
        fragment.f().b(); //close current frag
    } // end of onClick
} // end of AllQuestionClickListener
