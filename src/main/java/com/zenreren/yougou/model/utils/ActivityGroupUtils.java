package com.zenreren.yougou.model.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers every opened screen so that logging out can close them all at once.
 */
public class ActivityGroupUtils {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭所有页面
     */
    public static void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
