/*
 * Relays a question tap from the adapter: it records which slot awaits a pick, gives the list
 * fragment the current pool and opens it.
 */
package com.calvedex.android.platform.MainActivity.presenter;

class SetQuestionBridge implements QuestionSetListener {
    final SetQuestionFragment fragment;

    SetQuestionBridge(SetQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuestionSet(int forIndex, String originalQuestion) {
        fragment.selectedIndex = forIndex;
        fragment.allQuestionFragment.setQuestions(fragment.availableQuestions);
        fragment.openAllQuestions();
    }
}
