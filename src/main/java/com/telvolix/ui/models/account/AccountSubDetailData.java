/*
 * One shape serves several lists, so which fields are set depends on the list. _id keeps its
 * underscore in both the field and the getter.
 */
package com.telvolix.ui.models.account;

/**
 * Entry of an account's lists (follower, followed user or celebrity, liked article): id, name,
 * image (data) and description.
 */
public class AccountSubDetailData {
    String _id;
    String name;
    String data;
    /**
     * May be null for lists that carry no description.
     */
    String desc;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }
}
