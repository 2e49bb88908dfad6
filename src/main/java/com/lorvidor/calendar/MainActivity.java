/*
 * Shows the almanac page: one SecondFragment placed straight into the window's content area, whose
 * goBack is called each time the activity's fragments resume.
 */
package com.lorvidor.calendar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvidor.calendar.fragment.SecondFragment;

/**
 * 启动页：显示黄历页面
 */
public class MainActivity extends AppCompatActivity {

    private SecondFragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secondFragment = new SecondFragment();
        // commitNow attaches the fragment synchronously, so it already exists when
        // onResumeFragments first calls goBack.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, secondFragment).commitNow();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        secondFragment.goBack();
    }
}
