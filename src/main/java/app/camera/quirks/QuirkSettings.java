package app.camera.quirks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Ssss55S5_2;
import androidx.camera.core.impl.SS55s5sSs5_2;
import androidx.camera.core.impl.SsS55ssss_2;
import androidx.camera.core.impl.s55S5S5s_2;
import androidx.camera.core.impl.sSsSS5S5SS_2;

/**
 * Device/software quirk check for specific CameraX features.
 */
public class QuirkSettings {

    /**
     * Replaced as a whole by initQuirks and stays null until its first call. volatile lets
     * getQuirk on any thread see the latest set.
     */
    @NonNull
    public static volatile s55S5S5s_2 quirks;

    /**
     * Retrieve quirk for given class.
     *
     * @param quirk the quirk class that we want to retrieve.
     * @return an implemented instance that matches with the specified class or null if no such
     * quirk is present.
     */
    @Nullable
    public static <T extends SS55s5sSs5_2> T getQuirk(
            @NonNull Class<T> quirk) {
        // Returns null when the requested quirk did not match this device.
        return quirks.S5sSss5Ss5(quirk);
    }

    // Re-collects the quirks each time the observed settings change.
    static {
        SsS55ssss_2.S5sSss5Ss5()
                .s5SS55s55(androidx.camera.core.impl.utils.executor.s5SS55s55_2.S5sSss5Ss5(),
                        QuirkSettings::initQuirks);
    }

    /**
     * Builds a fresh set on each call, so a quirk that stops matching is dropped rather than kept.
     */
    public static void initQuirks(@NonNull sSsSS5S5SS_2 cameraInfo) {
        quirks = new s55S5S5s_2(SurfaceQuirks.collectQuirks(cameraInfo));
        Ssss55S5_2.sss55SSsS5("DeviceQuirks",
                "view DeviceQuirks = " + s55S5S5s_2.SSSsS(quirks));
    }
}
