/*
 * Keeps one shared stack of activities that callers add and remove, with the last one added taken
 * as current. The instance is made on the first getAppManager call, and currentActivity gives null
 * when the stack is empty.
 */
package com.soldenia.common.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities in the order they were created.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }
}
