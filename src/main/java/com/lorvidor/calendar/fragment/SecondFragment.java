/*
 * Shows one day of a Chinese almanac: a title with the Gregorian date and a today button, then the
 * lunar date, weekday and week number, yi and ji lists, deity directions, other almanac fields and
 * a twelve-cell grid of lucky and unlucky hours, with a tabbed pager of category pages below. The
 * shown date lives in the shared calendar field. The arrows, the today controls, the title's date
 * picker and loadData all move or read it and then go through onDateSet. onDateSet updates the
 * title via notifyDateChanged and setDate, and redraws the details via showDayDetails. The almanac
 * text comes from CalendarUtils and LunarCalendar, and years are kept between minYear and maxYear.
 */
package com.lorvidor.calendar.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.a.a.a.a;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvidor.calendar.MainActivity;
import com.lorvidor.calendar.ad.CategoryFragment;
import com.lorvidor.calendar.ad.CategoryDataProvider;
import com.lorvidor.calendar.util.CalendarUtils;
import com.lorvidor.calendar.util.LunarCalendar;
import com.sagacity.weather.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 日历的布局内容
 */
public class SecondFragment extends BaseFragment {

    /**
     * Bounds of the supported year range: day steps wrap between them, setDate ignores years
     * outside them, and the date picker is limited to January 1 of minYear through December 31 of
     * maxYear.
     */
    public static int minYear = 1901;                                        //最小年份
    public static int maxYear = 2100;                                        //最大年份
    /**
     * 0 selects the numeric title form with dots, 1 the form with 年, 月 and 日; it is set on every
     * setDate call, and notifyDateChanged always passes false, so on that path it ends up 1.
     */
    private int chineseFormat;                                           // 汉语使用习惯
    private TextView tvDate;                                                //农历日期：**
    private TextView tvYear;                                                //生肖及干支：猪年  五行&天干地支
    private TextView tvWuxing;                                              //五行：五行&纳音
    private TextView tvYearDate;                                            //星期及周数
    private TextView tvYi;                                                  //宜：*
    private TextView tvJi;                                                  //忌：*
    private TextView tvCai;                                                 //财神方位：*
    private TextView tvXi;                                                  //喜神方位：*
    private TextView tvFu;                                                  //福神方位：*
    private TextView tvSheng;                                               //生门方位：*
    private TextView tvChongsha;                                            //冲煞：冲猴 煞东
    private TextView tvZhishen;                                             //值神：*
    private TextView tvShieshen;                                            //十二建星
    private TextView tvPengzu;                                              //彭祖百忌
    private TextView tvJishen;                                               //吉神宜趋：*
    private TextView tvTaishen;                                             //胎神占方：*
    private TextView tvXiongshen;                                           //凶神宜忌：*
    private TextView tvXingxiu;                                             //星宿
    /**
     * Twelve cells of the hour grid, which showDayDetails binds in order to hour indices 0 to 11.
     */
    private View hourLayout0;
    private View hourLayout1;
    private View hourLayout2;
    private View hourLayout3;
    private View hourLayout4;
    private View hourLayout5;
    private View hourLayout6;
    private View hourLayout7;
    private View hourLayout8;
    private View hourLayout9;
    private View hourLayout10;
    private View hourLayout11;
    private TextView tvTitleDate;
    private TextView tvTitleDateN;
    private LinearLayout llTitleDate;
    private Button btnToday;
    private LinearLayout llToday;
    /**
     * The one date this fragment shows; every navigation path moves it and then renders from it.
     * It starts at the current moment, and none of the set calls here reset its time-of-day
     * fields.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Lunar form of the last date accepted by setDate, used only for the title's lunar text.
     */
    private LunarCalendar lunarDate;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView imgPreDate;
    private ImageView imgNextDate;
    private LinearLayout llLoadAgain;
    private LinearLayout llContent;
    private TextView btnLoadAgain;
    /**
     * Created in setupViewPager during initViews; the retry button reads its current page.
     */
    private ViewPagerIndicatorAdapter pagerAdapter;


    /**
     * Re-runs ImmersionBar's status bar initialisation for this fragment.
     */
    @Override
    public void goBack() {
        //状态栏初始化----------------------------------------------------------------------------
        ImmersionBar.with(this).init();
    }

    /**
     * Inflates the layout whose ids initViews looks up.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_second,container,false);
    }

    /**
     * Looks up every view once, wires the arrows, the today controls and the title click, and
     * builds the category pager; it writes no date text, which only happens on the first
     * onDateSet.
     */
    @Override
    protected void initViews() {

        imgPreDate = (ImageView) findView(R.id.img_pre_date);
        imgNextDate = (ImageView) findView(R.id.img_next_date);
        imgPreDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Day steps only run when the host is MainActivity, the same condition
                // notifyDateChanged uses before updating the title.
                if (activity instanceof MainActivity) {
                    previousDay();
                }
            }
        });
        imgNextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof MainActivity) {
                    nextDay();
                }
            }
        });
        //标题日期
        tvTitleDate = (TextView) findView( R.id.tvTitleDate);
        //标题农历日期
        tvTitleDateN = (TextView) findView(R.id.tvTitleDateN);
        //点击去日期选择器
        llTitleDate = (LinearLayout) findView(R.id.llTitleDate);

        // The button and its surrounding layout both jump back to today; setDate hides the button
        // whenever the shown date is already today.
        btnToday = (Button) findView(R.id.btTitleToday);
        btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToToday();
            }
        });
        llToday = (LinearLayout) findView(R.id.llTitleToday);
        llToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToToday();
            }
        });
        //（农历日期：**）
        tvDate = (TextView) findView( R.id.tv_date);
        //生肖及干支：猪年  五行&天干地支
        tvYear = (TextView) findView( R.id.tv_year);
        //星期及周数
        tvYearDate = (TextView) findView(R.id.tv_year_date);
        //宜：*
        tvYi = (TextView) findView( R.id.tx_yi);
        //忌：*
        tvJi = (TextView) findView( R.id.tx_ji);
        //财神方位：*
        tvCai = (TextView) findView( R.id.tv_dirct_cai);
        //喜神方位：*
        tvXi = (TextView) findView( R.id.tv_dirct_xi);
        //福神方位：*
        tvFu = (TextView) findView( R.id.tv_dirct_fu);
        //生门方位：*
        tvSheng = (TextView) findView( R.id.tv_dirct_sheng);
        tvWuxing = (TextView) findView( R.id.tx_wuxing);
        //冲煞：冲猴 煞东
        tvChongsha = (TextView) findView( R.id.tx_chongsha);
        //值神：*
        tvZhishen = (TextView) findView( R.id.tx_zhishen);
        //十二建星
        tvShieshen = (TextView) findView( R.id.tx_shieshen);
        //彭祖百忌
        tvPengzu = (TextView) findView( R.id.tx_pengzu);
        //吉神宜趋：*
        tvJishen = (TextView) findView( R.id.tx_jishen);
        //胎神占方：*
        tvTaishen = (TextView) findView( R.id.tx_taishen);
        //凶神宜忌：*
        tvXiongshen = (TextView) findView( R.id.tx_xiongshen);
        //星宿
        tvXingxiu = (TextView) findView( R.id.tx_xingxiu);


        hourLayout0 = findView( R.id.layout0);
        hourLayout1 = findView( R.id.layout1);
        hourLayout2 = findView( R.id.layout2);
        hourLayout3 = findView( R.id.layout3);
        hourLayout4 = findView( R.id.layout4);
        hourLayout5 = findView( R.id.layout5);
        hourLayout6 = findView( R.id.layout6);
        hourLayout7 = findView( R.id.layout7);
        hourLayout8 = findView( R.id.layout8);
        hourLayout9 = findView( R.id.layout9);
        hourLayout10 = findView( R.id.layout10);
        hourLayout11 = findView( R.id.layout11);

        tabLayout = (TabLayout) findView( R.id.tabs);
        viewPager = (ViewPager) findView( R.id.viewpager);
        llLoadAgain = (LinearLayout) findView( R.id.ll_load_again);
        llContent = (LinearLayout) findView( R.id.ll_content);
        btnLoadAgain = (TextView) findView( R.id.btn_load_again);


        // Hides the lunar title line, although setDate still writes into it on each date change.
        tvTitleDateN.setVisibility(View.GONE);
        llToday.setVisibility(View.VISIBLE);
        // Tapping the title opens the picker preset to the shown date.
        llTitleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(calendar.getTime());
            }
        });
        setupViewPager();
    }

    /**
     * refreshCurrentDate pushes the shown date through onDateSet, which updates the title and the
     * details, and the same returned calendar is then passed to showDayDetails once more.
     */
    @Override
    protected void loadData() {
        super.loadData();
        if (activity instanceof MainActivity) {
            showDayDetails(refreshCurrentDate());
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Ends the analytics page view begun in onResume, under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SecondFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SecondFragment");
    }

    /**
     * Central entry for a new date, with a zero-based month as Calendar uses. It first updates
     * calendar and the title through notifyDateChanged, then renders the details from a fresh
     * Calendar built from the three values, so the details change even when setDate is skipped
     * because the host is not MainActivity or the year is out of range.
     */
    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        notifyDateChanged(year, monthOfYear, dayOfMonth);
        //显示当天详情
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showDayDetails(cal);
    }

    /**
     * 回到下一天
     */
    public void nextDay() {
        // Adds one day with normal month and year rollover; for example December 31 of maxYear
        // becomes January 1 of maxYear + 1, which the check below turns into January 1 of minYear.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        if (calendar.get(Calendar.YEAR) > maxYear) {
            // Stepping past maxYear wraps to January 1 of minYear, and stepping before minYear
            // wraps to December 31 of maxYear.
            calendar.set(minYear, Calendar.JANUARY, 1);
        } else if (calendar.get(Calendar.YEAR) < minYear) {
            calendar.set(maxYear, Calendar.DECEMBER, 31);
        }
        System.err.println(calendar.toString());
        // The new date reaches the title and the details only through this call; its return value
        // is not needed here.
        refreshCurrentDate();
    }

    /**
     * 回到上一天
     */
    public void previousDay() {
        // Going back from January 1 of minYear yields December 31 of minYear - 1, which fails the
        // minYear check and wraps to December 31 of maxYear.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (calendar.get(Calendar.YEAR) > maxYear) {
            calendar.set(minYear, Calendar.JANUARY, 1);
        } else if (calendar.get(Calendar.YEAR) < minYear) {
            calendar.set(maxYear, Calendar.DECEMBER, 31);
        }
        System.err.println(calendar.toString());
        refreshCurrentDate();
    }

    /**
     * 刷新日期到当前日历
     *
     * @return 当前日历
     */
    public Calendar refreshCurrentDate() {
        onDateSet(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }


    /**
     * 设置日期
     *
     * @param year
     * @param month
     * @param day
     * @param numFormat 是否数字格式
     */
    public void setDate(int year, int month, int day, boolean numFormat) {
        // month is zero-based; the format flag is stored before the range check, so it changes
        // even when the date is rejected.
        if (numFormat) {
            chineseFormat = 0;
        } else {
            chineseFormat = 1;
        }
        // An out-of-range year leaves calendar, the today button and the title unchanged.
        if ((year > maxYear) || (year < minYear))
            return;
        // Only the date fields change and the time of day stays; a day past the month's end rolls
        // forward because Calendar is lenient by default.
        calendar.set(year, month, day);
        // The today button only appears when there is another day to return from.
        if (CalendarUtils.isToday(calendar.getTime())) {
            btnToday.setVisibility(View.GONE);
        } else {
            btnToday.setVisibility(View.VISIBLE);
        }
        String dateText = "";
        // The month is shown one-based: month index 11 gives 12, so the Chinese form reads
        // year年12月day日 and the numeric form year.12.day.
        if (chineseFormat == 1) {
            dateText = String.valueOf(year) + "年" + (month + 1)
                    + "月" + day + "日";
        } else {
            dateText = String.valueOf(year) + "." + (month + 1)
                    + "." + day;
        }

        // Built here with a one-based month, unlike the Calendar-based constructor used in
        // showDayDetails.
        lunarDate = new LunarCalendar(year, (month + 1), day);

        tvTitleDate.setText(dateText);
        tvTitleDateN.setText(lunarDate.getLunarTitle());
    }


    /**
     * 日期变更通知
     *
     * @param year
     * @param month
     * @param day
     */
    private void notifyDateChanged(int year, int month, int day) {
        // Outside MainActivity the calendar and the title stay as they were, and only the detail
        // panel follows the new date.
        if (activity instanceof MainActivity) {
            setDate(year, month, day, false);
        }

    }

    /**
     * 显示某日的黄历详情
     */
    private void showDayDetails(Calendar cal) {

        // Every detail field is derived from this lunar object, which is built from the passed
        // calendar rather than from the calendar field.
        LunarCalendar lunar = new LunarCalendar(cal);

        String strLunarDate = lunar.getLunarDateText();
        // Keeps only the tail of the lunar date text: the last four characters, or five when it
        // contains 闰, so that the extra character fits; a shorter text would make substring throw.
        int strLength = 4;
        if (strLunarDate.contains("闰")) {
            strLength = 5;
        }
        String strDate = strLunarDate.substring(strLunarDate.length()
                - strLength);

        // The typeface is loaded from assets on every render, and getActivity() must be non-null,
        // so this only works while the fragment is attached.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/kt.ttf");
        tvDate.setTypeface(font);
        tvDate.setText(strDate);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so WEEK_NAMES is read at indices 1
        // to 7; WEEK_OF_YEAR follows the default locale's week rules.
        String week = LunarCalendar.WEEK_NAMES[cal.get(Calendar.DAY_OF_WEEK)];
        int num = cal.get(Calendar.WEEK_OF_YEAR);
        String weekText = week + " 第" + num + "周";
        SpannableString spannableString = new SpannableString(weekText);//星期及周数，周数红色

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);//红色
        // The red span runs from offset 3 to the end, so it covers exactly the week-number part
        // only when the weekday name plus the following space are three characters long.
        spannableString.setSpan(foregroundColorSpan, 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvYearDate.setText(spannableString);

        tvYear.setText(lunar.getYearText());
        Map<String, String> yjMap = CalendarUtils.getYiJi(lunar);
        // A null map leaves the yi and ji views with the previous day's text, while a missing or
        // empty entry shows 无.
        if (yjMap != null) {
            String yiStr = yjMap.get("yi");
            String jiStr = yjMap.get("ji");
            if ((yiStr != null) && (yiStr.length() > 0)) {
                tvYi.setText(yiStr);
            } else {
                tvYi.setText("无");
            }
            if ((jiStr != null) && (jiStr.length() > 0)) {
                tvJi.setText(jiStr);
            } else {
                tvJi.setText("无");
            }
        }

        // The directions string holds items joined by &, each a label and a value separated by an
        // em dash (U+2014). Every item needs that dash or reading index 1 throws; items with none
        // of the four labels are ignored, and views left unmatched keep their old text.
        String[] direction = CalendarUtils.getDirections(lunar)
                .split("&");
        for (int i = 0; i < direction.length; i++) {
            String item = direction[i];
            String value = item.split("\u2014")[1];
            if (item.contains("财神")) {
                tvCai.setText(value);
            } else if (item.contains("喜神")) {
                tvXi.setText(value);
            } else if (item.contains("福神")) {
                tvFu.setText(value);
            } else if (item.contains("生门")) {
                tvSheng.setText(value);
            }
        }
        tvWuxing.setText(CalendarUtils.getWuxing(lunar));
        tvChongsha.setText(CalendarUtils.getChongsha(lunar));
        tvZhishen.setText(CalendarUtils.getZhishen(lunar));
        tvShieshen.setText(CalendarUtils.getShieshen(lunar));
        // Line breaks are removed so the text shows as one run.
        String pengzuStr = CalendarUtils.getPengzu(lunar).
                replaceAll("\n", "");
        tvPengzu.setText(pengzuStr);

        Map<String, String> sMap = CalendarUtils.getJiXiong(lunar);
        // A null map leaves both views, with their text and click listeners, as they were for the
        // previous day.
        if (sMap != null) {
            final String jsStr = sMap.get("js");
            final String xsStr = sMap.get("xs");
            // A click shows the full text as a long toast; an empty value clears the listener.
            if ((jsStr != null) && (jsStr.length() > 0)) {
                tvJishen.setText(jsStr);
                tvJishen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured final string keeps this day's text, and each render
                        // replaces the listener.
                        Toast.makeText(activity, jsStr, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                tvJishen.setText("无");
                tvJishen.setOnClickListener(null);
            }
            if ((xsStr != null) && (xsStr.length() > 0)) {
                tvXiongshen.setText(xsStr);
                tvXiongshen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(activity, xsStr, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                tvXiongshen.setText("无");
                tvXiongshen.setOnClickListener(null);
            }
        }
        tvTaishen.setText(CalendarUtils.getTaishen(lunar));
        tvXingxiu.setText(CalendarUtils.getXingxiu(lunar));

        // Each cell gets one hour index, and bindHourCell highlights the cell for the current hour
        // only when the date is today.
        bindHourCell(0, hourLayout0, lunar);
        bindHourCell(1, hourLayout1, lunar);
        bindHourCell(2, hourLayout2, lunar);
        bindHourCell(3, hourLayout3, lunar);
        bindHourCell(4, hourLayout4, lunar);
        bindHourCell(5, hourLayout5, lunar);
        bindHourCell(6, hourLayout6, lunar);
        bindHourCell(7, hourLayout7, lunar);
        bindHourCell(8, hourLayout8, lunar);
        bindHourCell(9, hourLayout9, lunar);
        bindHourCell(10, hourLayout10, lunar);
        bindHourCell(11, hourLayout11, lunar);
    }

    /**
     * Moves calendar to today's date while keeping its time of day, then runs the full onDateSet
     * path, which also hides the today button.
     */
    private void resetToToday() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR); //得到年
        int month = today.get(Calendar.MONTH); //得到月，从0开始
        int day = today.get(Calendar.DAY_OF_MONTH); //得到天
        calendar.set(year, month, day);
        onDateSet(year, month, day);
    }

    /**
     * 绑定吉凶时辰
     *
     * @param hour
     * @param hourLayout
     */
    public void bindHourCell(final int hour, final View hourLayout, LunarCalendar lunar) {
        // hour is 0 to 11. The name is read from HOUR_NAMES at hour + 1 and the luck at hour, so
        // for hour 0 the title is HOUR_NAMES[1] and the luck is getHourLuck(lunar)[0].
        TextView tvTop = hourLayout
                .findViewById(R.id.tv_top);
        TextView tvBottom = hourLayout
                .findViewById(R.id.tv_bottom);
        tvTop.setText(LunarCalendar.HOUR_NAMES[hour + 1]);

        // Any luck value other than 1 counts as 凶; getHourLuck is computed anew for every cell,
        // twelve times per render.
        String luck = "凶";
        if (1 == CalendarUtils.getHourLuck(lunar)[hour])
            luck = "吉";

        tvBottom.setText(luck);
        // Both checks are needed, because the current hour index matches on every day and without
        // isToday the same cell would be red on any date. The else branch resets the colors
        // because the same cell views are reused for each date shown.
        if (CalendarUtils.getCurrentHourIndex() == hour && CalendarUtils.isToday(lunar.getTime())) {
            tvBottom.setTextColor(Color.RED);
            tvTop.setTextColor(Color.RED);
            View line = hourLayout.findViewById(R.id.line);
            line.setBackgroundColor(Color.RED);
        } else {
            tvBottom.setTextColor(Color.DKGRAY);
            tvTop.setTextColor(Color.DKGRAY);
            View line = hourLayout.findViewById(R.id.line);
            line.setBackgroundColor(Color.DKGRAY);
        }
    }


    /**
     * Opens a picker preset to date and limited to the supported year range, whose callbacks feed
     * the chosen date back through onDateSet.
     */
    private void showDatePicker(Date date) {
        final int color = getResources().getColor(R.color.colorPrimary);
        final a picker = new a(getActivity());
        picker.v(new SimpleDateFormat("yyyy-MM-dd").format(date));

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        // The picker's months are one-based: Calendar's zero-based MONTH gets + 1, matching the 12
        // and 1 used for the range ends and the - 1 in the selection callback.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        picker.f(true);
        picker.F(true);
        picker.y(c.a.a.c.a.c(getActivity(), 10));
        picker.t(0xffbbbbbb);
        picker.s("回到今天");
        picker.u(color);
        picker.w(color);
        picker.x(color);
        picker.D(color);
        picker.E(color);
        picker.C(color);
        picker.u0(maxYear, 12, 31);
        picker.v0(minYear, 1, 1);
        // The initial selection is clamped into the range: a year above maxYear starts at December
        // 31 of maxYear, one below minYear at January 1 of minYear.
        if (year > maxYear) {
            picker.w0(maxYear, 12, 31);
        } else if (year < minYear) {
            picker.w0(minYear, 1, 1);
        } else {
            picker.w0(year, month, day);
        }
        picker.B(false);
        picker.q0(false);
        picker.s0(new a.h_2() {
            @Override
            public void b(String year, String month, String day) {
                // Receives year, month and day as strings with a one-based month, so - 1 converts
                // it for Calendar; Integer.parseInt throws if any part is not a plain number.
                onDateSet(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            }
        });
        // Each of the three callbacks rebuilds the same hyphen-separated layout passed to v above,
        // placing the changed item second, first or third and taking the other two parts from the
        // picker.
        picker.t0(new a.g_2() {
            @Override
            public void a(int index, String item) {
                picker.v(picker.j0() + "-" + item + "-" + picker.f0());
            }

            @Override
            public void b(int index, String item) {
                picker.v(item + "-" + picker.i0() + "-" + picker.f0());
            }

            @Override
            public void c(int index, String item) {
                picker.v(picker.j0() + "-" + picker.i0() + "-" + item);
            }
        });
        picker.k();
        // A click on this view takes the page back to today by the same path as the title's today
        // controls, then calls a() on the picker.
        picker.m().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到今天
                resetToToday();
                picker.a();

            }
        });
    }

    /**
     * Before the pager has reported a primary page, this falls back to the first page; the cast
     * holds because the adapter creates only CategoryFragment pages.
     */
    private CategoryFragment getCurrentCategoryFragment() {
        return (CategoryFragment) pagerAdapter.getCurrentFragment();
    }

    /**
     * Builds one tab per category and shows either the pager or a retry panel, depending on
     * network access at setup time.
     */
    private void setupViewPager() {
        CategoryDataProvider categoryDataProvider = new CategoryDataProvider();
        pagerAdapter = new ViewPagerIndicatorAdapter(getChildFragmentManager(), categoryDataProvider.getCategories());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // The network is checked once here, and the retry listener is only attached when it was
        // unavailable; each retry checks again and, on success, refreshes only the selected
        // category page.
        if (CalendarUtils.isNetworkAvailable(activity)) {
            llLoadAgain.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        } else {
            llLoadAgain.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            btnLoadAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkAvailable(activity)) {
                        llLoadAgain.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);

                        getCurrentCategoryFragment().refresh();

                    } else {
                        llLoadAgain.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                    }

                }
            });
        }

    }

    /**
     * Pager adapter holding one CategoryFragment per category list. The fragments are created
     * eagerly in the constructor and returned as the same instances on every getItem call, and the
     * adapter tracks the page currently set as primary.
     */
    public class ViewPagerIndicatorAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        /**
         * Kept in the same order as fragments, for the tab titles.
         */
        private List<List<String>> categories;

        public ViewPagerIndicatorAdapter(FragmentManager fm, List<List<String>> categories) {
            super(fm);
            this.categories = categories;
            // Fragments are created in category order, so page index i matches categories index i.
            for (List<String> category : categories) {
                CategoryFragment categoryFragment = new CategoryFragment();
                categoryFragment.setCategory(category);
                fragments.add(categoryFragment);
            }
        }


        @Override
        public int getCount() {

            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Element 1 of the category list is the tab title, so each list needs at least two
            // entries.
            return categories.get(position).get(1);
        }

        /**
         * The page the pager last reported as primary; null until setPrimaryItem first runs.
         */
        private Fragment primaryFragment;

        Fragment getCurrentFragment() {
            if (primaryFragment == null) {
                primaryFragment = getItem(0);
            }
            return primaryFragment;
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager passes the fragment returned from instantiating the item as object, so the
            // cast holds.
            primaryFragment = (Fragment) object;
        }
    }
}
