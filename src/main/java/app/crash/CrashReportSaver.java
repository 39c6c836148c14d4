/*
 * Saves crash details for a later upload. When it receives an uncaught exception, it stops if
 * memory is low or if no frame of the root cause comes from the SDK package. Otherwise it builds
 * an ExceptionRecord with Base64-encoded device and exception text plus country code, app version
 * and build type, and saves it to the shared ExceptionRecordStore.
 */
package app.crash;

import codec.Base64Encoder;

import logging.DebugLogger;

import app.config2.ConfigManager;

import device.CountryCodeHelper;
import device.MemoryChecker2;

import settings.ConfigSource;

import appinfo.AppVersionProvider;

import records.ExceptionRecord;
import records.ExceptionRecordStore;

import android.app.Application;
import android.text.TextUtils;

public class CrashReportSaver implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "SPExSaveHandler";

    public Application application;

    public CrashReportSaver(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 内存过低的时候不存异常信息
        if (MemoryChecker2.isLowMemory(application)) {
            return;
        }

        // 只上报SDK相关异常
        if (!ThrowableUtil.isFromSdk(e)) {
            return;
        }

        String deviceInfo = ThrowableUtil.getDeviceInfo(application);
        // Describes only the root cause, capped at 10,240 characters by ThrowableUtil; may be
        // null.
        String exInfo = ThrowableUtil.formatThrowable(e);
        DebugLogger.log(TAG, "deviceInfo: "+ deviceInfo);
        DebugLogger.log(TAG, "exInfo: "+ exInfo);
        String countryCode = CountryCodeHelper.getCountryCode(ConfigSource.getInstance());
        String versionName = AppVersionProvider.getVersionName();

        ExceptionRecord record = new ExceptionRecord();
        // Only non-empty text is encoded, using the platform default charset for the bytes; null
        // or empty values are stored as they are.
        if (!TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = Base64Encoder.encode(deviceInfo.getBytes());
        }
        record.setDeviceInfo(deviceInfo);

        if (!TextUtils.isEmpty(exInfo)) {
            exInfo = Base64Encoder.encode(exInfo.getBytes());
        }
        record.setExceptionInfo(exInfo);
        record.setCountryCode(countryCode);
        record.setAppVersion(versionName);

        String env = ConfigManager.getBuildType();
        record.setBuildType(env);

        // The save result is only logged; a failed save is not retried.
        boolean saveResult = ExceptionRecordStore.getInstance().save(record);
        DebugLogger.log(TAG, "saveResult=" + saveResult);
    }
}
