/*
 * Eager singleton holding the latest StaticUrlResponse in memory. The value starts null and each
 * setter call replaces it.
 */
package com.telvolix.ui.store;

import com.telvolix.ui.models.StaticUrlResponse;

public class StaticUrlHolder {

    private static final StaticUrlHolder INSTANCE = new StaticUrlHolder();

    private StaticUrlResponse staticUrlResponse = null;

    private StaticUrlHolder(){}

    public static StaticUrlHolder getInstance(){
        return INSTANCE;
    }

    public void setStaticUrlResponse(StaticUrlResponse staticUrlResponse){
        this.staticUrlResponse = staticUrlResponse;
    }

    public StaticUrlResponse getStaticUrlResponse(){
        return this.staticUrlResponse;
    }
}
