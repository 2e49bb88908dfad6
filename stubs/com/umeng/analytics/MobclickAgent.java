package com.umeng.analytics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the analytics service client: logs each page and the time spent on it.
 */
public class MobclickAgent {

    private static final Map<String, Long> started = new HashMap<>();

    public static void onPageStart(String page) {
        started.put(page, SystemClock.elapsedRealtime());
        Log.i("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Long start = started.remove(page);
        long time = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Log.i("MobclickAgent", "page end " + page + " " + time + " ms");
    }
}
