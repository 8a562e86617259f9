/*
 * Combines two check results with logical AND, so one mismatched answer makes the whole result
 * false; a null argument throws when it is unboxed.
 */
package com.calvedex.android.platform.VerifyActivity.question;

import rx.functions.Func2;

class AndCombiner implements Func2<Boolean, Boolean, Boolean> {
    final QuestionPresenterImpl presenter;

    AndCombiner(QuestionPresenterImpl questionPresenter) {
        this.presenter = questionPresenter;
    }

    @Override
    public Boolean call(Boolean first, Boolean second) {
        return first && second;
    }

}
