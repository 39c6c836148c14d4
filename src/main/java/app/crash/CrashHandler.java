/*
 * Sends one uncaught exception to every registered handler in the order they were added, then to
 * the default handler that existed when the singleton was created. The single process-wide
 * instance is created lazily with double-checked locking.
 */
package app.crash;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Volatile so that the unlocked first check in getInstance never sees a partly constructed
     * instance.
     */
    public volatile static CrashHandler INSTANCE;

    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandler();
                }
            }
        }
        return INSTANCE;
    }

    public ArrayList<UncaughtExceptionHandler> mHandlers = new ArrayList<>();
    /**
     * Captured once, when the singleton is constructed. getInstance must therefore run before this
     * instance becomes the thread default, or this field would hold the instance itself.
     */
    public final UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * An Exception thrown by one handler is swallowed so the remaining handlers and the default
     * still run. Errors are not caught.
     */
    public final void notifyHandlers(Thread t, Throwable e) {
        for (final UncaughtExceptionHandler handler : mHandlers) {
            if (handler == null) {
                continue;
            }
            try {
                handler.uncaughtException(t, e);
            } catch (Exception e2) {
            }
        }
        try {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(t, e);
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Nulls and duplicates are accepted: null entries are skipped when notifying, and a duplicate
     * is called once per entry.
     */
    public boolean addHandler(UncaughtExceptionHandler handler) {
        return mHandlers.add(handler);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        notifyHandlers(t, e);
    }
}
