package com.telvolix.ui.models.account;

/**
 * Another user's account page: the same members as AccountDataModel.
 */
public class OtherAccountDataModel extends AccountDataModel {
}
