package me.jessyan.autosize;

import android.content.res.Resources;

/** Stand-in for AndroidAutoSize: re-applies the adapted density, e.g. after the system reset it. */
public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        if (AutoSize.checkInit()) {
            AutoSizeConfig.getInstance().adapt(resources);
        }
    }
}
