package androidx.camera.view.internal.compat.quirk;

/**
 * Public entry to the device checks of camera-view's surface quirks (their load() is
 * package-private), for app.camera.quirks.SurfaceQuirks, which lives outside this package.
 */
public final class SurfaceQuirkLoads {
    private SurfaceQuirkLoads() {
    }

    public static boolean surfaceViewStretched() {
        return SurfaceViewStretchedQuirk.load();
    }

    public static boolean surfaceViewNotCroppedByParent() {
        return SurfaceViewNotCroppedByParentQuirk.load();
    }
}
