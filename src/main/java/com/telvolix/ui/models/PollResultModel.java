/*
 * Plain mutable row with getters and setters for each field. The percentage is text, not a number,
 * and selectedId holds an option id rather than an index.
 */
package com.telvolix.ui.models;

/**
 * One result row of a poll: option text, its percentage and the option the user chose.
 */
public class PollResultModel {
    String option;
    String percentage;
    /**
     * Compared against an option to mark the user's choice; it is null when nothing is set.
     */
    String selectedId;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
