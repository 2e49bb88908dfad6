package com.gyf.immersionbar;

import androidx.fragment.app.Fragment;

/**
 * Stub under the obfuscated name that the app calls, handing on to the served ImmersionBar.
 */
public class h_2 {

    private final ImmersionBar bar;

    private h_2(ImmersionBar bar) {
        this.bar = bar;
    }

    public static h_2 i0(Fragment fragment) {
        return new h_2(ImmersionBar.with(fragment));
    }

    /** Applies the bar settings (ImmersionBar.init). */
    public void B() {
        bar.init();
    }
}
