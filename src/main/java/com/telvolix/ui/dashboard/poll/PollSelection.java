/*
 * One poll answer for PollAnswerRequest, a question id and the chosen option id, set only through
 * setters.
 */
package com.telvolix.ui.dashboard.poll;

/**
 * Model used to submit poll results
 */

public class PollSelection {
    int questionId;
    int optionId;

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
