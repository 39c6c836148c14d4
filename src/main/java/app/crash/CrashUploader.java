/*
 * Uploads saved crash records from a background thread. After an initial delay it needs a network,
 * an enabled cloud switch and a passing update policy, then waits out low memory with a doubling
 * back-off. It walks the record store from the first record, deleting each record the server
 * accepts. A failed record gets a retry count written back to the store and is deleted after three
 * failures. The policy's update time is saved only when the whole pass had no failure.
 */
package app.crash;

import logging.DebugLogger;

import app.config2.ConfigManager2;
import app.config2.UpdatePolicy;

import device.MemoryChecker2;
import device.NetworkChecker;

import signing.RequestSigner;

import android.content.Context;
import android.text.TextUtils;

import app.config4.SpConfigBean;
import app.gateway.request.BizResponse;

import network.request.UserAccessRequest;

import records.ExceptionRecord;
import records.ExceptionRecordStore;

public class CrashUploader {
    public static void start3(Context context) {
        // Returns at once; all checks and uploads happen on the new thread.
        new UploadThread(context).start();
    }

    public static class UploadThread extends Thread {
        public Context context;
        /**
         * The record being sent. The loop advances through the store by the id of this record.
         */
        public ExceptionRecord currentRecord;
        /**
         * Ends the upload loop when a removal fails or any exception is thrown.
         */
        public boolean isDone = false;
        public int lowMemoryCnt = 0;
        /**
         * Stays 0 here; it selects which cloud policy is read and which update time is saved.
         */
        public int uploadType = 0;

        private static final String TAG = "SPException.Helper";

        private static final int RETRY_LOW_MEMORY_MAX = 3;

        private static final int UPLOAD_RETRY_MAX = 3;
        private static final int AFTER_UPLOAD_FAILED_DELAYED_SECONDS = 5;

        private static final int UPLOAD_TYPE2 = 2;

        public UploadThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            DebugLogger.log(TAG, "UploadThread run");

            SpConfigBean spConfigBean = ConfigManager2.getInstance().getConfig();
            // Thirty seconds when no config is loaded; otherwise the config's crash time is used
            // as milliseconds.
            long wait_time_ms = 30000L;
            if (spConfigBean != null) {
                wait_time_ms = spConfigBean.getCrashTime();
            }

            try {
                // An interrupt only shortens the initial delay.
                Thread.sleep(wait_time_ms);
            } catch (Exception e) {
            }

            // 先判断网络是否可用
            if (!NetworkChecker.isNetworkAvailable()) {
                DebugLogger.log(TAG, "network is no available");
                return;
            }

            // With no config, the cloud switch and policy checks are skipped and the upload goes
            // ahead.
            if (spConfigBean != null) {
                boolean cloudEnabled = spConfigBean.isCloudEnabled();
                if (!cloudEnabled) {
                    DebugLogger.log(TAG, "disable exception upload");
                    return;
                }

                UpdatePolicy cloudPolicy = new UpdatePolicy(UPLOAD_TYPE2, uploadType, spConfigBean.getCloudPolicy(uploadType));
                boolean allowUpdate = cloudPolicy.needsUpdate();
                if (!allowUpdate) {
                    DebugLogger.log(TAG, "disable exception upload by policy");
                    return;
                }
            }

            // 如果内存过低，延迟后再上报，等待时间每次翻倍
            boolean isLowMemory = MemoryChecker2.isLowMemory(context);
            DebugLogger.log(TAG, "first isLowMemory=" + isLowMemory);
            // Back-off of 40 s, 80 s, then 160 s, with memory checked again after each wait, so at
            // most 280 s in all. The doubling sits inside the try, so after an interrupted sleep
            // the next wait keeps the same length.
            wait_time_ms = 40000L;
            while (isLowMemory && lowMemoryCnt < RETRY_LOW_MEMORY_MAX) {
                try {
                    sleep(wait_time_ms);
                    wait_time_ms *= 2;
                } catch (Exception e) {
                }
                lowMemoryCnt += 1;
                isLowMemory = MemoryChecker2.isLowMemory(context);
                DebugLogger.log(TAG, "retryCnt" + lowMemoryCnt + " isLowMemory=" + isLowMemory);
            }

            // Once three waits have been made, this pass ends without uploading anything.
            if (lowMemoryCnt >= RETRY_LOW_MEMORY_MAX) {
                DebugLogger.log(TAG, "low memory retry is max. retryCnt=" + lowMemoryCnt);
                return;
            }

            currentRecord = ExceptionRecordStore.getInstance().getFirstRecord();
            DebugLogger.log(TAG, "upload the exception begin");
            // 只有没有任何一次上传失败时才记录本次更新时间
            boolean noUploadFailed = true;
            while (currentRecord != null && !isDone) {
                try {
                    UserAccessRequest request=new UserAccessRequest();
                    DebugLogger.log(TAG, "upload the exception id=" + currentRecord.getId() + " env=" + currentRecord.getEnv());
                    String buildType = currentRecord.getEnv();
                    // With no env on the record, the request keeps its own biz key.
                    if (!TextUtils.isEmpty(buildType)) {
                        request.setBizKey(buildType);
                    }
                    request.setDeviceInfo(currentRecord.getDeviceInfo());
                    request.setExceptionInfo(currentRecord.getExceptionInfo());
                    request.setLanguage(currentRecord.getLanguage());
                    // A blank merchant id is sent as the literal text "empty".
                    if (TextUtils.isEmpty(currentRecord.getMerchantId())) {
                        request.setMerchantId("empty");
                    } else {
                        request.setMerchantId(currentRecord.getMerchantId());
                    }

                    request.setUserInfo(currentRecord.getUserInfo());

                    // The signed parameters are built from the request as filled above, so every
                    // setter must run before this call.
                    BizResponse response = request.execute(RequestSigner.create(request).build());

                    // Only the biz code "0000" takes the success branch. Any other code, or a null
                    // response, counts as a failure.
                    if (response != null && response.getBizCode().equals("0000")) {
                        if (currentRecord != null && ExceptionRecordStore.getInstance().removeRecord(currentRecord.getId())) {
                            // getNextRecord takes the id of the record just removed and returns
                            // the one after it, or null at the end.
                            currentRecord = ExceptionRecordStore.getInstance().getNextRecord(currentRecord.getId());
                            DebugLogger.log(TAG, "uploadException readNextId: "+(currentRecord == null ? "finish" : currentRecord.getId()));
                        } else {
                            // A failed removal stops the pass rather than moving past a record
                            // that is still stored.
                            isDone = true;
                        }
                    } else {
                        noUploadFailed = false;
                        currentRecord.setRetryCount(currentRecord.getRetryCount() + 1);
                        DebugLogger.log(TAG, "uploadException failed. " + ((response != null) ? response.getBizCode() : "baseBean is null") + " retryCnt=" + currentRecord.getRetryCount());
                        // The count rises by one per pass, because the loop moves on after a
                        // failure. A record rejected in three separate passes reaches 3 on the
                        // third and is then deleted.
                        if (currentRecord.getRetryCount() >= UPLOAD_RETRY_MAX) {
                            if (ExceptionRecordStore.getInstance().removeRecord(currentRecord.getId())) {
                                currentRecord = ExceptionRecordStore.getInstance().getNextRecord(currentRecord.getId());
                                DebugLogger.log(TAG, "uploadException remove successfully and readNextId="+(currentRecord == null ? "finish" : currentRecord.getId()));
                            } else {
                                DebugLogger.log(TAG, "uploadException remove failed");
                                isDone = true;
                            }
                        } else {
                            // Writing the count back lets it survive into later passes; the loop
                            // then moves to the next record and pauses 5 s.
                            ExceptionRecordStore.getInstance().updateRecord(currentRecord);
                            DebugLogger.log(TAG, "uploadException upload failed. id=" + currentRecord.getId() + " retryCnt=" + currentRecord.getRetryCount());
                            currentRecord = ExceptionRecordStore.getInstance().getNextRecord(currentRecord.getId());
                            DebugLogger.log(TAG, "uploadException upload readNextId: "+(currentRecord == null ? "finish" : currentRecord.getId()));
                            sleep(AFTER_UPLOAD_FAILED_DELAYED_SECONDS * 1000);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt during the 5 s pause, ends the pass
                    // and counts as a failure.
                    DebugLogger.log(TAG, "uploadException exception: " + e.getMessage());
                    isDone = true;
                    noUploadFailed = false;
                }
            }

            // Also true when the store held no records, so an empty pass still saves the update
            // time.
            if (noUploadFailed) {
                UpdatePolicy.saveUpdateTime(UPLOAD_TYPE2, uploadType);
            }

            DebugLogger.log(TAG, "upload the exception finish");
        }

    }
}
