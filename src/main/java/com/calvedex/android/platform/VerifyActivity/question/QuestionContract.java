/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.calvedex.android.platform.VerifyActivity.question;

public interface QuestionContract {

}
