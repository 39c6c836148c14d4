package com.tencent.mars.xlog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog (not served): the members the app calls. Lines are appended as
 * plain text to {@code <logDir>/<prefix>_<yyyyMMdd>.xlog}, one file a day, and files older than
 * the alive time are deleted when a new day's file opens. No encryption or compression.
 */
public class Xlog {

    public static final int AppednerModeAsync = 0;

    private static File logDir;
    private static String prefix = "log";
    private static int minLevel = Log.VERBOSE;
    private static Writer writer;
    private static String writerDay;
    private static long aliveSeconds = 10L * 24 * 60 * 60;
    private static boolean console = true;

    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
                                         String logDir, String namePrefix, String pubKey) {
        Xlog.logDir = new File(logDir);
        Xlog.logDir.mkdirs();
        Xlog.prefix = namePrefix;
        Xlog.minLevel = level;
        closeWriter();
    }

    public void setMaxAliveTime(long instance, long aliveSeconds) {
        synchronized (Xlog.class) {
            Xlog.aliveSeconds = aliveSeconds;
        }
    }

    public void setConsoleLogOpen(long instance, boolean open) {
        synchronized (Xlog.class) {
            console = open;
        }
    }

    /** Writes one line at an android.util.Log level. */
    public void write(int level, String tag, String msg) {
        if (console) {
            Log.println(level, tag, msg);
        }
        synchronized (Xlog.class) {
            if (logDir == null || level < minLevel) {
                return;
            }
            Date now = new Date();
            try {
                Writer out = writerFor(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
                out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                        + " " + "VVDIWEA".charAt(Math.min(level, 6)) + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.e("xlog", "write failed", e);
            }
        }
    }

    public void appenderFlush(long instance, boolean isSync) {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    Log.e("xlog", "flush failed", e);
                }
            }
        }
    }

    private static Writer writerFor(String day) throws IOException {
        if (writer == null || !day.equals(writerDay)) {
            closeWriter();
            deleteExpired();
            writer = new FileWriter(new File(logDir, prefix + "_" + day + ".xlog"), true);
            writerDay = day;
        }
        return writer;
    }

    private static void deleteExpired() {
        File[] files = logDir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - aliveSeconds * 1000L;
        for (File f : files) {
            if (f.getName().endsWith(".xlog") && f.lastModified() < oldest) {
                f.delete();
            }
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
