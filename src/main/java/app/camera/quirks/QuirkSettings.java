package app.camera.quirks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettingsHolder;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

/**
 * Device/software quirk check for specific CameraX features.
 */
public class QuirkSettings {

    /**
     * Replaced as a whole by initQuirks and stays null until its first call. volatile lets
     * getQuirk on any thread see the latest set.
     */
    @NonNull
    public static volatile Quirks quirks;

    /**
     * Retrieve quirk for given class.
     *
     * @param quirk the quirk class that we want to retrieve.
     * @return an implemented instance that matches with the specified class or null if no such
     * quirk is present.
     */
    @Nullable
    public static <T extends Quirk> T getQuirk(
            @NonNull Class<T> quirk) {
        // Returns null when the requested quirk did not match this device.
        return quirks.get(quirk);
    }

    // Re-collects the quirks each time the observed settings change.
    static {
        QuirkSettingsHolder.instance()
                .observe(CameraXExecutors.directExecutor(),
                        QuirkSettings::initQuirks);
    }

    /**
     * Builds a fresh set on each call, so a quirk that stops matching is dropped rather than kept.
     */
    public static void initQuirks(@NonNull androidx.camera.core.impl.QuirkSettings quirkSettings) {
        quirks = new Quirks(SurfaceQuirks.collectQuirks(quirkSettings));
        Logger.d("DeviceQuirks",
                "view DeviceQuirks = " + Quirks.toString(quirks));
    }
}
