package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for AndroidAutoSize (not served on Maven Central): the design size, the side the
 * density follows, and the system metrics the adapted density is computed from.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean log;
    private int designWidthInDp = 360;
    private int designHeightInDp = 640;
    private boolean baseOnWidth = true;
    private boolean useDeviceSize;
    private onAdaptListener onAdaptListener;
    private final float initDensity;
    private final float initScaledDensity;

    private AutoSizeConfig() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        initDensity = dm.density;
        initScaledDensity = dm.scaledDensity;
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public boolean isLog() {
        return log;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    /** Sets the density so the design width (or height) in dp fills the screen. */
    void adapt(Resources resources) {
        DisplayMetrics target = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // Without the device size the status bar is left out of the height.
        int statusBar = 0;
        if (!useDeviceSize) {
            int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            statusBar = id > 0 ? Resources.getSystem().getDimensionPixelSize(id) : 0;
        }
        float density = baseOnWidth
                ? system.widthPixels * 1.0f / designWidthInDp
                : (system.heightPixels - statusBar) * 1.0f / designHeightInDp;
        if (density <= 0) {
            return;
        }
        target.density = density;
        target.densityDpi = (int) (density * 160);
        target.scaledDensity = density * (initScaledDensity / initDensity);
    }
}
