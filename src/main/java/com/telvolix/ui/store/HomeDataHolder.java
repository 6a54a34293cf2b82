/*
 * Eagerly created singleton exposing its HomeData field through getHomeData. The sections list
 * starts null.
 */
package com.telvolix.ui.store;

import com.telvolix.ui.models.HomeData;
import com.telvolix.ui.models.Section;

import java.util.ArrayList;

public class HomeDataHolder {

    private static final HomeDataHolder INSTANCE = new HomeDataHolder();

    private HomeData homeData;
    private ArrayList<Section> sections = null;

    private HomeDataHolder() {
    }

    public static HomeDataHolder getInstance() {
        return INSTANCE;
    }

    public HomeData getHomeData() {
        return homeData;
    }
}
