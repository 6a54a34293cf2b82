/*
 * Request parameters for the celebrity detail call: the inherited user and device fields plus the
 * chosen celebrity's id and name.
 */
package com.telvolix.ui.account.celebrity;

import com.telvolix.ui.models.GenericRequestParamModel;

public class CelebrityDetailParamModel extends GenericRequestParamModel {

    String celebrityId;
    String celebrityName;

    public void setCelebrityId(String celebrityId) {
        this.celebrityId = celebrityId;
    }

    public void setCelebrityName(String celebrityName) {
        this.celebrityName = celebrityName;
    }
}
