// Stand-in for the Umeng analytics service's MobclickAgent: empty calls that only let the code run
// (no analytics are recorded or sent).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
