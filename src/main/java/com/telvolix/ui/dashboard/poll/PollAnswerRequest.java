/*
 * Holds a poll submission, the article id and a list of PollSelection answers, on top of
 * GenericRequestParamModel's fields; it exposes only setters.
 */
package com.telvolix.ui.dashboard.poll;

import com.telvolix.ui.models.GenericRequestParamModel;

import java.util.ArrayList;

public class PollAnswerRequest extends GenericRequestParamModel {
    private String articleId;
    ArrayList<PollSelection> answers;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAnswers(ArrayList<PollSelection> answers) {
        this.answers = answers;
    }
}
