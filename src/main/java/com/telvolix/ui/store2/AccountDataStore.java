/*
 * Holds four account-related models in one eagerly created singleton so that screens can share
 * them. Each field starts null and is a plain reference: a setter replaces it and a getter returns
 * that same object, with no copying, locking or persistence.
 */
package com.telvolix.ui.store2;

import com.telvolix.ui.models.account.AccountDataModel;
import com.telvolix.ui.models.account.FollowingDataModel;
import com.telvolix.ui.models.account.OtherAccountDataModel;

public class AccountDataStore {
    private static final AccountDataStore instance = new AccountDataStore();

    private AccountDataModel accountData;

    private OtherAccountDataModel otherAccountData;

    private FollowingDataModel followingData;

    /**
     * Uses the same AccountDataModel type as the user's own accountData.
     */
    private AccountDataModel celebrityData;

    public AccountDataModel getAccountData() {
        return accountData;
    }

    public void setAccountData(AccountDataModel accountData) {
        this.accountData = accountData;
    }

    public OtherAccountDataModel getOtherAccountData() {
        return otherAccountData;
    }

    public void setOtherAccountData(OtherAccountDataModel otherAccountData) {
        this.otherAccountData = otherAccountData;
    }

    public FollowingDataModel getFollowingData() {
        return followingData;
    }

    public void setFollowingData(FollowingDataModel followingData) {
        this.followingData = followingData;
    }

    public AccountDataModel getCelebrityData() {
        return celebrityData;
    }

    public void setCelebrityData(AccountDataModel celebrityData) {
        this.celebrityData = celebrityData;
    }

    /**
     * The private constructor keeps instance as the only AccountDataStore.
     */
    private AccountDataStore(){

    }

    public static AccountDataStore getInstance(){
        return instance;
    }
}
