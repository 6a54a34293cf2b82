/*
 * Holds the two user ids, viewer and viewed, sent with other-user profile and follow requests.
 */
package com.telvolix.ui.account.other_users;

public class OtherUserRequest {

    String userId;
    String otherUserId;


    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }
}
