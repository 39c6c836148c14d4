package app.camera.quirks;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettings;
import androidx.camera.view.internal.compat.quirk.SurfaceQuirkLoads;
import androidx.camera.view.internal.compat.quirk.SurfaceViewNotCroppedByParentQuirk;
import androidx.camera.view.internal.compat.quirk.SurfaceViewStretchedQuirk;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection class for all device specific quirks related to UseCase Surface.
 */
public class SurfaceQuirks {

    /**
     * Returns a list of quirks that match the given Android device/model/API combo.
     *
     * @param quirkSettings the quirk settings which are used to collect device specific quirks.
     * @return a list of quirks that match the given Android device/model/API combo. The list
     * could be empty if no quirks match.
     */
    @NonNull
    public static List<Quirk> collectQuirks(@NonNull QuirkSettings quirkSettings) {
        // A new list is built on each call; it may be empty but is never null.
        List<Quirk> quirkList = new ArrayList<>();

        // Each quirk is added only when the check on quirkSettings passes for its class. The
        // stretched quirk is always listed before the not-cropped one.
        if (quirkSettings.shouldEnableQuirk(SurfaceViewStretchedQuirk.class, SurfaceQuirkLoads.surfaceViewStretched())) {
            quirkList.add(new SurfaceViewStretchedQuirk());
        }

        if (quirkSettings.shouldEnableQuirk(SurfaceViewNotCroppedByParentQuirk.class, SurfaceQuirkLoads.surfaceViewNotCroppedByParent())) {
            quirkList.add(new SurfaceViewNotCroppedByParentQuirk());
        }

        return quirkList;
    }
}
