/*
 * Singleton that records a selected other user's id together with a list of dashboard entries.
 * Both values start null and stay until replaced, and nothing here ties the list to the id.
 */
package com.telvolix.ui.store2;

import com.telvolix.ui.models.dashboard.DashboardData;

import java.util.ArrayList;

public class SelectedUserStore {
    private static final SelectedUserStore instance = new SelectedUserStore();

    private String otherUserId;

    private ArrayList<DashboardData> dashboardData;

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public ArrayList<DashboardData> getDashboardData() {
        return dashboardData;
    }

    public void setDashboardData(ArrayList<DashboardData> dashboardData) {
        this.dashboardData = dashboardData;
    }

    private SelectedUserStore(){

    }

    public static SelectedUserStore getInstance(){
        return instance;
    }
}
