/*
 * Request parameters for liking an article: an article id and a device type, added to whatever
 * GenericRequestParamModel carries. Both are unchecked strings that stay null until set.
 */
package com.telvolix.ui.models.like_article;

import com.telvolix.ui.models.GenericRequestParamModel;

public class LikeArticleParamModel extends GenericRequestParamModel {

    private String articleId;

    private String deviceType;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
