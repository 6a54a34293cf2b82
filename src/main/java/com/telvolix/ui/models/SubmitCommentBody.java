/*
 * Carries the comment text, set through setComment.
 */
package com.telvolix.ui.models;

public class SubmitCommentBody {
    String comment;

    public void setComment(String comment) {
        this.comment = comment;
    }
}
