/*
 * Request parameters for following or unfollowing a celebrity: the celebrity's id and the acting
 * user's id.
 */
package com.telvolix.ui.account.celebrity;

public class CelebrityFollowParamModel {

    String celebrityId;

    String userId;

    public void setCelebrityId(String celebrityId) {
        this.celebrityId = celebrityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
