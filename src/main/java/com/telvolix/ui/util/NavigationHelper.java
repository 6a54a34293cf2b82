/*
 * Starts the login or dashboard activity from any context. openDashboard adds
 * FLAG_ACTIVITY_CLEAR_TOP, so when a dashboard already sits in the task, the activities above it
 * are finished and it comes to the front; openLoginScreen adds no flags and so always stacks a new
 * login screen.
 */
package com.telvolix.ui.util;

import android.content.Context;
import android.content.Intent;

import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.dashboard.DashBoardActivity;

public class NavigationHelper {

    public static void openLoginScreen(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void openDashboard(Context context) {
        Intent intent = new Intent(context, DashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
