/*
 * Pairs a private copy of a Gregorian Calendar with the Lunar built from its local fields. The
 * Lunar field is package-private so that CalendarUtils can read it directly, while the getters
 * here format the lunar date, the title and the ganzhi line.
 */
package com.lorvidor.calendar.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 某个公历日期的农历
 */
public class LunarCalendar {

    /**
     * 星期名称，按 Calendar.DAY_OF_WEEK 取（1 为周日）
     */
    public static final String[] WEEK_NAMES = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * 十二时辰，下标 1 到 12 为子到亥
     */
    public static final String[] HOUR_NAMES = {"", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    private final Calendar calendar;
    final Lunar lunar;

    /**
     * @param month 从 1 开始
     */
    public LunarCalendar(int year, int month, int day) {
        // GregorianCalendar takes a 0-based month and uses the default time zone at 00:00, so
        // (2023, 3, 23) means 23 March.
        this(new GregorianCalendar(year, month - 1, day));
    }

    public LunarCalendar(Calendar calendar) {
        // The clone keeps later changes to the caller's Calendar from moving getTime.
        this.calendar = (Calendar) calendar.clone();
        // 按本机时区的年月日时分取农历；Lunar.fromDate 会把时刻按东八区换算
        lunar = Solar.fromYmdHms(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)).getLunar();
    }

    public Date getTime() {
        return calendar.getTime();
    }

    /**
     * 农历日期，如 二〇二三年冬月初八
     */
    public String getLunarDateText() {
        return lunar.toString();
    }

    /**
     * 农历标题，如 农历冬月初八
     */
    public String getLunarTitle() {
        return "农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /**
     * 年干支及生肖，月、日干支，如 癸卯年【兔年】 甲子月 乙丑日
     */
    public String getYearText() {
        return lunar.getYearInGanZhi() + "年【" + lunar.getYearShengXiao() + "年】 "
                + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日";
    }
}
