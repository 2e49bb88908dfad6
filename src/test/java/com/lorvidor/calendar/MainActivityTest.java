/*
 * Robolectric tests that start MainActivity, reach its SecondFragment and drive it through clicks,
 * its public date methods, the date dialog and shadowed connectivity. Each test calls start()
 * first, since the view helpers read the activity field it sets; click idles the main looper so
 * that posted work is done before assertions run.
 */
package com.lorvidor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.calendar.fragment.SecondFragment;
import com.lorvidor.calendar.util.CalendarUtils;
import com.sagacity.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own controller, not yet
     * started.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity;

    private MainActivity start() {
        activity = controller.setup().get();
        return activity;
    }

    private SecondFragment page() {
        return (SecondFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as dialogs and toasts, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String today() {
        Calendar today = Calendar.getInstance();
        // The month is 1-based and nothing is zero-padded: 5 January 2023 gives 2023年1月5日, the
        // title's long form.
        return today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startShowsTodayWithItsBarsAndCountsPageTime() {
        start();
        assertEquals(today(), text(R.id.tvTitleDate));
        assertEquals(View.GONE, visibility(R.id.btTitleToday));
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // The MobclickAgent class under stubs logs page start and end through Log.i under its own
        // tag, which ShadowLog records; pausing ends the page and appends the time spent.
        assertEquals("page start SecondFragment", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        controller.pause();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(1).msg.startsWith("page end SecondFragment "));
    }

    private TextView hourCell(int hour, int id) {
        // Cells are found by resource name, layout0 to layout11 from 子 to 亥; an unknown name gives
        // id 0, and findViewById then returns null.
        View cell = activity.findViewById(activity.getResources().getIdentifier("layout" + hour, "id", activity.getPackageName()));
        return cell.findViewById(id);
    }

    private String hours(int id) {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            cells.append(hourCell(i, id).getText());
        }
        return cells.toString();
    }

    @Test
    public void dayDetailsForTheShownDate() {
        start();
        int now = CalendarUtils.getCurrentHourIndex();
        // While today is shown, the cell of the current 时辰 is red; (now + 1) % 12 takes the next
        // cell, wrapping 亥 to 子.
        assertEquals(Color.RED, hourCell(now, R.id.tv_bottom).getCurrentTextColor());
        assertEquals(Color.DKGRAY, hourCell((now + 1) % 12, R.id.tv_bottom).getCurrentTextColor());

        // Months here are 0-based: (2023, 2, 23) is 23 March 2023, a Thursday in the leap second
        // lunar month.
        page().onDateSet(2023, 2, 23);
        assertEquals("闰二月初二", text(R.id.tv_date));
        assertTrue(text(R.id.tv_year_date).startsWith("周四 第"));
        assertEquals("癸卯年【兔年】 乙卯月 庚辰日", text(R.id.tv_year));
        assertEquals("塞穴 诸事不宜", text(R.id.tx_yi));
        assertEquals("安门 作灶 安葬 嫁娶", text(R.id.tx_ji));
        assertEquals("正东 西北 西南 东北", text(R.id.tv_dirct_cai) + " " + text(R.id.tv_dirct_xi) + " "
                + text(R.id.tv_dirct_fu) + " " + text(R.id.tv_dirct_sheng));
        assertEquals("冲狗 煞南", text(R.id.tx_chongsha));
        assertEquals("子丑寅卯辰巳午未申酉戌亥", hours(R.id.tv_top));
        assertEquals("凶凶吉凶吉吉凶凶吉吉凶吉", hours(R.id.tv_bottom));
        // Once another date is shown, the current 时辰's cell is no longer red.
        assertEquals(Color.DKGRAY, hourCell(now, R.id.tv_bottom).getCurrentTextColor());
        // Clicking the 吉神 line shows its items, joined by spaces, in a toast.
        click(R.id.tx_jishen);
        assertEquals("月空 天恩 守日 吉期", ShadowToast.getTextOfLatestToast());

        // 16 December 2026 is the day CalendarUtilsTest uses for day star 一白, so 生门 is 正东 here as
        // well.
        page().onDateSet(2026, 11, 16);
        assertEquals("冬月初八", text(R.id.tv_date));
        assertEquals("丙午年【马年】 庚子月 甲子日", text(R.id.tv_year));
        assertEquals("正东", text(R.id.tv_dirct_sheng));
        assertEquals("海中金 冲马 煞南 建", text(R.id.tx_wuxing) + " " + text(R.id.tx_chongsha) + " " + text(R.id.tx_shieshen));
        assertEquals("吉吉凶吉凶凶吉凶吉吉凶凶", hours(R.id.tv_bottom));
    }

    @Test
    public void titleDateFormatsAndIgnoresYearsOutOfRange() {
        start();
        // The last argument picks the form: true gives 2023.1.5, false gives 2023年1月5日; any date
        // other than today shows the today button.
        page().setDate(2023, 0, 5, true);
        assertEquals("2023.1.5", text(R.id.tvTitleDate));
        assertEquals(View.VISIBLE, visibility(R.id.btTitleToday));
        page().setDate(2023, 0, 5, false);
        assertEquals("2023年1月5日", text(R.id.tvTitleDate));
        // Years 2101 and 1900 lie outside 1901–2100 and leave the title unchanged.
        page().setDate(2101, 0, 5, false);
        page().setDate(1900, 0, 5, false);
        assertEquals("2023年1月5日", text(R.id.tvTitleDate));
    }

    @Test
    public void arrowsStepDaysAndWrapAtTheRange() {
        start();
        page().setDate(2100, 11, 31, false);
        // Stepping past 31 December 2100 wraps to 1 January 1901, whose lunar date is 冬月十一, and
        // stepping back wraps again.
        click(R.id.img_next_date);
        assertEquals("1901年1月1日", text(R.id.tvTitleDate));
        assertEquals("冬月十一", text(R.id.tv_date));
        click(R.id.img_pre_date);
        assertEquals("2100年12月31日", text(R.id.tvTitleDate));
        click(R.id.img_pre_date);
        assertEquals("2100年12月30日", text(R.id.tvTitleDate));
    }

    @Test
    public void todayButtonAndItsLayoutGoBackToToday() {
        start();
        click(R.id.img_next_date);
        assertEquals(View.VISIBLE, visibility(R.id.btTitleToday));
        // btTitleToday and llTitleToday both return to today, and the button hides again once
        // today is shown.
        click(R.id.btTitleToday);
        assertEquals(today(), text(R.id.tvTitleDate));
        assertEquals(View.GONE, visibility(R.id.btTitleToday));
        click(R.id.img_pre_date);
        click(R.id.llTitleToday);
        assertEquals(today(), text(R.id.tvTitleDate));
    }

    @Test
    public void datePickerPicksADateAndGoesBackToToday() {
        start();
        page().setDate(2023, 2, 23, false);
        // The picker opens on the shown date with a 0-based month; its bounds are 1 January 1901
        // and 31 December 2100, printed here with Calendar's 0-based months.
        click(R.id.llTitleDate);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(2023, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(23, picker.getDayOfMonth());
        Calendar bound = Calendar.getInstance();
        bound.setTimeInMillis(picker.getMinDate());
        assertEquals("1901-0-1", bound.get(Calendar.YEAR) + "-" + bound.get(Calendar.MONTH) + "-" + bound.get(Calendar.DAY_OF_MONTH));
        bound.setTimeInMillis(picker.getMaxDate());
        assertEquals("2100-11-31", bound.get(Calendar.YEAR) + "-" + bound.get(Calendar.MONTH) + "-" + bound.get(Calendar.DAY_OF_MONTH));
        // Moving the wheels retitles the dialog with a zero-padded yyyy-MM-dd date: (2024, 1, 10)
        // gives 2024-02-10.
        picker.updateDate(2024, 1, 10);
        assertEquals("2024-02-10", shadowOf(dialog).getTitle());
        // The positive button reports the picked date, and the page shows 10 February 2024, which
        // is 正月初一.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024年2月10日", text(R.id.tvTitleDate));
        assertEquals("正月初一", text(R.id.tv_date));

        click(R.id.llTitleDate);
        dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The negative button is labelled 回到今天; pressing it shows today and closes the dialog.
        assertEquals("回到今天", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(today(), text(R.id.tvTitleDate));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void categoryTabsAndTheOfflineReload() {
        start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tabs follow the order of CategoryDataProvider; with a network the content shows and the
        // reload panel is hidden.
        assertEquals(3, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("生活", tabs.getTabAt(2).getText());
        assertEquals(View.VISIBLE, visibility(R.id.ll_content));
        assertEquals(View.GONE, visibility(R.id.ll_load_again));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, isNetworkAvailable is false; a second activity is built
        // because the first one already checked while it was online.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = offline;
        assertEquals(View.GONE, visibility(R.id.ll_content));
        assertEquals(View.VISIBLE, visibility(R.id.ll_load_again));
        click(R.id.btn_load_again);
        assertEquals(View.VISIBLE, visibility(R.id.ll_load_again));

        // A CONNECTED NetworkInfo makes isConnected true, so the next retry succeeds.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        click(R.id.btn_load_again);
        assertEquals(View.VISIBLE, visibility(R.id.ll_content));
        assertEquals(View.GONE, visibility(R.id.ll_load_again));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // This holds only if getItem returns the fragment already on screen; a new fragment would
        // have no view yet.
        assertEquals("推荐（频道 1001）", ((TextView) adapter.getItem(0).getView()).getText().toString());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = (TextView) adapter.getItem(1).getView();
        // Blanking the text lets the final assertion prove that a successful retry refreshed page
        // 1.
        content.setText("");
        shadowOf(manager).setActiveNetworkInfo(null);
        click(R.id.btn_load_again);
        assertEquals(View.GONE, visibility(R.id.ll_content));
        shadowOf(manager).setActiveNetworkInfo(wifi);
        click(R.id.btn_load_again);
        assertEquals(View.VISIBLE, visibility(R.id.ll_content));
        assertEquals("健康（频道 1002）", content.getText().toString());
    }
}
