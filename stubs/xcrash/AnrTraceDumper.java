// Stand-in for the ANR trace dump the UI block sampler asks xCrash for: served xCrash 3.1.0 has no
// such entry (its dumping is native). It says no dump is available, so the sampler polls the
// system's process error state instead; dump writes the main thread's Java stack as the trace.
package xcrash;

import android.os.Looper;

public final class AnrTraceDumper {

    public interface Callback {
        void onTrace(String trace);
    }

    private AnrTraceDumper() {
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void dump(Callback callback) {
        Thread main = Looper.getMainLooper().getThread();
        StringBuilder trace = new StringBuilder("\"main\" ").append(main.getState()).append('\n');
        for (StackTraceElement element : main.getStackTrace()) {
            trace.append("  at ").append(element).append('\n');
        }
        callback.onTrace(trace.toString());
    }
}
