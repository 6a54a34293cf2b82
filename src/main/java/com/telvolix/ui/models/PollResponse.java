/*
 * Getters only. answerPercent maps an option id to its percentage held as text, so callers show or
 * parse the string themselves.
 */
package com.telvolix.ui.models;

import java.util.HashMap;

/**
 * Answer of a poll or contest submission: success 1 when taken, the contest points, and the poll's
 * percentage per option id.
 */
public class PollResponse {
    int success;
    int points;
    /**
     * Null when nothing fills it, as with any unset field here.
     */
    HashMap<String, String> answerPercent;

    public int getSuccess() {
        return success;
    }

    public int getPoints() {
        return points;
    }

    public HashMap<String, String> getAnswerPercent() {
        return answerPercent;
    }
}
