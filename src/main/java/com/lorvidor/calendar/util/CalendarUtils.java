/*
 * Static helpers that turn a LunarCalendar's package-private Lunar into the almanac's display
 * values: single strings, yi/ji and js/xs maps of space-joined items, and a twelve-slot hour-luck
 * array. The rest answer clock questions in the default time zone and report whether a network is
 * connected.
 */
package com.lorvidor.calendar.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.nlf.calendar.LunarTime;
import com.nlf.calendar.NineStar;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黄历各项
 */
public class CalendarUtils {

    public static boolean isToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Only the date counts: 00:00 and 23:59 of today both give true.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 宜、忌：yi、ji，各项以空格分隔
     */
    public static Map<String, String> getYiJi(LunarCalendar lunar) {
        return joined("yi", lunar.lunar.getDayYi(), "ji", lunar.lunar.getDayJi());
    }

    /**
     * 财神—X&喜神—Y&福神—Z&生门—W；生门随八白星：当日九星入中宫，依洛书顺飞，八白所落之宫即生门方位
     */
    public static String getDirections(LunarCalendar lunar) {
        // 洛书宫位依飞星顺序编号（5 中、6 乾、7 兑、8 艮、9 离、1 坎……），八白距中宫 (8 - 日星) 步
        int palace = (11 - lunar.lunar.getDayNineStar().getIndex()) % 9;
        // Palaces are numbered by the NineStar index of their home star (一白 = 0). With day star
        // index i, 八白 lands in palace (11 − i) % 9, which stays within 0–8. Example: i = 0 (一白)
        // gives 2, the home of 三碧, which is 震, so 生门 is 正东; i = 7 (八白) gives 4, the centre.
        return "财神\u2014" + lunar.lunar.getDayPositionCaiDesc()
                + "&喜神\u2014" + lunar.lunar.getDayPositionXiDesc()
                + "&福神\u2014" + lunar.lunar.getDayPositionFuDesc()
                + "&生门\u2014" + NineStar.fromIndex(palace).getPositionDesc();
    }

    /**
     * 五行：当日纳音
     */
    public static String getWuxing(LunarCalendar lunar) {
        return lunar.lunar.getDayNaYin();
    }

    /**
     * 冲煞，如 冲马 煞南
     */
    public static String getChongsha(LunarCalendar lunar) {
        return "冲" + lunar.lunar.getDayChongShengXiao() + " 煞" + lunar.lunar.getDaySha();
    }

    /**
     * 值神
     */
    public static String getZhishen(LunarCalendar lunar) {
        return lunar.lunar.getDayTianShen();
    }

    /**
     * 十二建星
     */
    public static String getShieshen(LunarCalendar lunar) {
        return lunar.lunar.getZhiXing();
    }

    /**
     * 彭祖百忌，两行
     */
    public static String getPengzu(LunarCalendar lunar) {
        return lunar.lunar.getPengZuGan() + " \n" + lunar.lunar.getPengZuZhi();
    }

    /**
     * 吉神宜趋 js、凶神宜忌 xs，各项以空格分隔
     */
    public static Map<String, String> getJiXiong(LunarCalendar lunar) {
        return joined("js", lunar.lunar.getDayJiShen(), "xs", lunar.lunar.getDayXiongSha());
    }

    private static Map<String, String> joined(String key1, List<String> items1, String key2, List<String> items2) {
        Map<String, String> map = new HashMap<>();
        // An empty list joins to an empty string; a null list throws.
        map.put(key1, TextUtils.join(" ", items1));
        map.put(key2, TextUtils.join(" ", items2));
        return map;
    }

    /**
     * 胎神占方
     */
    public static String getTaishen(LunarCalendar lunar) {
        return lunar.lunar.getDayPositionTai();
    }

    /**
     * 星宿及吉凶，如 角木蛟 吉
     */
    public static String getXingxiu(LunarCalendar lunar) {
        return lunar.lunar.getXiu() + lunar.lunar.getZheng() + lunar.lunar.getAnimal()
                + " " + lunar.lunar.getXiuLuck();
    }

    /**
     * 十二时辰（子到亥）吉凶，1 为吉
     */
    public static int[] getHourLuck(LunarCalendar lunar) {
        List<LunarTime> times = lunar.lunar.getTimes();
        int[] luck = new int[12];
        for (int i = 0; i < luck.length; i++) {
            // Only the first twelve entries are read, taken as 子 to 亥; any luck other than exactly
            // 吉 counts as 0.
            luck[i] = "吉".equals(times.get(i).getTianShenLuck()) ? 1 : 0;
        }
        return luck;
    }

    /**
     * 当前时辰，0 为子时（23:00–00:59）到 11 为亥时
     */
    public static int getCurrentHourIndex() {
        // Each 时辰 starts on an odd hour: 23 gives 24 / 2 = 12, which % 12 wraps to 0 (子); 0 gives
        // 0, 1 and 2 give 1, 22 gives 11.
        return (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }
}
