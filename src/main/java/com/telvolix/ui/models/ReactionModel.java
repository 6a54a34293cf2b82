/*
 * Carries one reaction string, set through setReaction.
 */
package com.telvolix.ui.models;

public class ReactionModel {
    String reaction;

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }
}
