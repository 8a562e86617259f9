/*
 * Starts a question pick: it records which row was tapped, gives the picker the fragment's
 * remaining questions and opens it.
 */
package com.calvedex.android.platform.SettingActivity.question;

class QuestionSelectAdapterListener implements QuestionSelectListener {
    final SetQuestionFragment fragment;

    QuestionSelectAdapterListener(SetQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuestionSelected(int index, String question) {
        // setSelectedQuestion later writes the pick into this row.
        fragment.selectedIndex = index ;
        fragment.allQuestionFragment.setQuestions(fragment.remainingQuestions);
        fragment.openAllQuestions();
    }
}
