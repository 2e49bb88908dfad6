/*
 * Plain JUnit checks, without a Robolectric runner, of 生门, of the lunar date of a Calendar in
 * another zone, of 时辰 boundaries and of isToday.
 */
package com.lorvidor.calendar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CalendarUtilsTest {

    private static String shengmen(int year, int month, int day) {
        String directions = CalendarUtils.getDirections(new LunarCalendar(year, month, day));
        // Skips the three characters 生, 门 and the em dash, leaving only the direction.
        return directions.substring(directions.indexOf("生门\u2014") + 3);
    }

    @Test
    public void shengmenIsWhereTheEightWhiteStarFlies() {
        // Day stars 一, 七, 八, 九: 八白 flies to 震, 乾, the centre, 巽.
        assertEquals("正东", shengmen(2026, 12, 16));
        assertEquals("西北", shengmen(2026, 12, 22));
        // Day star 八白 has index 7: (11 − 7) % 9 = 4, the centre palace.
        assertEquals("中宫", shengmen(2026, 12, 23));
        assertEquals("东南", shengmen(2026, 12, 24));
    }

    @Test
    public void lunarDateFollowsTheCalendarsOwnDayAtAnyHour() {
        Calendar evening = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // 20:00 UTC on 23 March 2023 (month 2 is March) is already the 24th at UTC+8, yet the
        // title follows the calendar's own date, the 23rd.
        evening.set(2023, 2, 23, 20, 0);
        assertEquals("农历闰二月初二", new LunarCalendar(evening).getLunarTitle());
    }

    private static int hourIndexAt(int hour, int minute) {
        TimeZone saved = TimeZone.getDefault();
        long now = System.currentTimeMillis() % 86400000L;
        // The offset makes local time hour:minute:30 at this moment: offset = target ms of day +
        // 30 s − now. For example, 23:00 when it is 10:00 UTC gives 13 h 0 min 30 s. The 30 s
        // margin keeps the minute from rolling over before the clock is read.
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + minute) * 60000L + 30000 - now), "test"));
        try {
            return CalendarUtils.getCurrentHourIndex();
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void currentDoubleHourStartsAt23() {
        assertEquals(11, hourIndexAt(22, 59));
        assertEquals(0, hourIndexAt(23, 0));
        assertEquals(0, hourIndexAt(0, 30));
        assertEquals(1, hourIndexAt(1, 0));
    }

    @Test
    public void isTodayComparesTheDateOnly() {
        Calendar day = Calendar.getInstance();
        assertTrue(CalendarUtils.isToday(day.getTime()));
        day.set(Calendar.HOUR_OF_DAY, 0);
        assertTrue(CalendarUtils.isToday(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertFalse(CalendarUtils.isToday(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.YEAR, -1);
        assertFalse(CalendarUtils.isToday(day.getTime()));
    }
}
