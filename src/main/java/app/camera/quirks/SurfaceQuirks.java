package app.camera.quirks;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.SS55s5sSs5_2;
import androidx.camera.core.impl.sSsSS5S5SS_2;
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
     * @param cameraInfo the cameraInfo which is used to collect device specific quirks.
     * @return a list of quirks that match the given Android device/model/API combo. The list
     * could be empty if no quirks match.
     */
    @NonNull
    public static List<SS55s5sSs5_2> collectQuirks(@NonNull sSsSS5S5SS_2 cameraInfo) {
        // A new list is built on each call; it may be empty but is never null.
        List<SS55s5sSs5_2> quirkList = new ArrayList<>();

        // Each quirk is added only when the check on cameraInfo passes for its class. The
        // stretched quirk is always listed before the not-cropped one.
        if (cameraInfo.sss55SSsS5(SurfaceViewStretchedQuirk.class, SurfaceViewStretchedQuirk.S55ss5ssS())) {
            quirkList.add(new SurfaceViewStretchedQuirk());
        }

        if (cameraInfo.sss55SSsS5(SurfaceViewNotCroppedByParentQuirk.class, SurfaceViewNotCroppedByParentQuirk.SSSsS())) {
            quirkList.add(new SurfaceViewNotCroppedByParentQuirk());
        }

        return quirkList;
    }
}
