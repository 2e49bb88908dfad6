package c.a.a.c;

import android.content.Context;

/**
 * Stand-in for the date picker library's size helper (obfuscated name kept).
 */
public class a {

    /** dp to px. */
    public static int c(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
