/*
 * Fetches a preload manifest for a scene, downloads listed resources whose cached copy is missing
 * or fails its md5, and serves cached resources back to a WebView by intercepting requests.
 * tryPreload gates on the config and an UpdatePolicy, doPreload requests the manifest and reports
 * the outcome, downloadChangedFiles collects stale items keyed by cacheKey, and executeDownloads
 * passes them to a task that calls download for each. Zip items go through unzipAndVerify, which
 * checks the archive and then each entry against an embedded "hash" JSON file before caching the
 * entries. The update time and preload version are saved only when nothing needed downloading or
 * every download succeeded.
 */
package preload;

import checker.VapChecker;

import logging.DebugLogger;

import web.UrlUtil;

import zip.ZipUtil;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnero.easysdk.b.b.c.f;
import com.talnero.easysdk.b.b.c.g;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.UpdatePolicy;

import app.config4.PreloadBean;
import app.config4.SpConfigBean;

import version.AppVersionProvider;

import cache.CacheManager;

import signing.RequestSigner;

import source.ConfigSource;

import network.request.HttpRequest;

import stats.GameSkin;
import stats.VideoSizeUtil;

/**
 * Lazily created singleton; the instance holds no mutable state of its own, since cached data,
 * policy times and versions live in CacheManager, UpdatePolicy and AppVersionProvider.
 */
public class PreloadManager {

    public static String logTag = "SPPreload.Manager";
    public static PreloadManager instance;
    /**
     * Milliseconds, applied to each download connection: 30 s to read and 15 s to connect.
     */
    public final int readTimeout = 30000;
    public final int connectTimeout = 15000;

    public PreloadManager() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from creating a second instance.
     */
    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Preloading is skipped when config is null, the entity is not marked as preloaded, or no
     * preload URL is set; otherwise an UpdatePolicy built from the scene's policy decides whether
     * an update is due.
     */
    public void tryPreload(String entityId, int scene, SpConfigBean config) {
        if (config == null || !config.isPreloaded(entityId) || TextUtils.isEmpty(config.getPreloadVersion())) {
            DebugLogger.log(logTag, "disable preload");
            return;
        }
        // Type 1 is the same value every saveUpdateTime call in this class uses, so this check and
        // the later saves refer to the same policy record.
        UpdatePolicy updatePolicy = new UpdatePolicy(1, scene, config.getPreloadPolicy(scene));
        if (updatePolicy.needsUpdate()) {
            doPreload(scene, config);
        } else {
            DebugLogger.log(logTag, "disable preload for policy");
        }
    }

    /**
     * Runs the manifest request on the caller's thread. An exception anywhere, such as from a null
     * config on the lines below, is caught and nothing is reported.
     */
    public final void doPreload(int scene, SpConfigBean config) {
        try {
            DebugLogger.log(logTag, "start preload. url=" + (config != null ? config.getPreloadVersion() : "empty"));
            String requestUrl = config.getPreloadVersion();
            HttpRequest request = new HttpRequest();
            request.setBody(config.getPreloadVersion());
            request.setMethod(config.getPreloadConfigVersion());
            // The signature built from the configured request is passed to execute; a null result
            // or one not marked successful counts as a failed preload.
            PreloadBean result = request.execute(RequestSigner.sign(request).getSign());
            final boolean resSuccess;
            String preloadVersion = "";
            if (result == null || !result.isSuccess()) {
                DebugLogger.log(logTag, "get preload failed. " + (result != null ? result.toString() : "unknown error"));
                resSuccess = false;
            } else {
                // A successful response without data means nothing changed: the update time is
                // saved so the policy waits again, and success is reported with an empty version.
                if (result.hasData()) {
                    resSuccess = true;
                    preloadVersion = result.getConfigVersion();
                    DebugLogger.log(logTag, "get preload success: " + result.toString());
                    // resSuccess reflects only the manifest request, not whether the files it
                    // lists download.
                    downloadChangedFiles(scene, result);
                } else {
                    DebugLogger.log(logTag, "update policy");
                    UpdatePolicy.saveUpdateTime(1, scene);
                    resSuccess = true;
                }
            }
            final String finalPreVersion = preloadVersion;
            // Example: a manifest with data and version "v2" reports is_preload_success=true and
            // preload_version=v2, while a failed request reports false with an empty version.
            Map<String, String> map = new GameSkin().put("is_preload_success", resSuccess ? "true" : "false")
                    .put("preload_version", finalPreVersion)
                    .build();
            // The URL is added to the map returned by build, after passing through UrlUtil.encode.
            map.put("url", UrlUtil.encode(requestUrl));
            VideoSizeUtil.getInstance().report(ConfigSource.getSource(), "VE_Stub", "/Counter/Preload/0", map);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps only items whose cached copy is absent or whose digest differs from the item's md5;
     * null items, or items with an empty URL or empty md5, are ignored, and an empty cacheKey also
     * skips an item.
     */
    public final void downloadChangedFiles(final int scene, final PreloadBean result) {
        try {
            Map<String, PreloadBean.PreloadItem> map = new HashMap<>(); //key 就是cacheKey
            for (int i = 0; i < result.getItems().size(); ++i) {
                PreloadBean.PreloadItem item = result.getItems().get(i);
                if (item != null && !TextUtils.isEmpty(item.getUrl()) && !TextUtils.isEmpty(item.getMd5())) {
                    String cacheKey = VapChecker.cacheKey(item.getUrl());
                    InputStream inputStream = CacheManager.getInstance().get(cacheKey);
                    // For zip URLs the value compared with md5 comes from a different call than
                    // for other files, but in both cases a match means the cached file is current.
                    if (item.getUrl().endsWith(".zip")) {
                        if (TextUtils.isEmpty(cacheKey) || (inputStream != null && item.getMd5().equals(g.Ss55sSsSs(inputStream, true)))) {
                            DebugLogger.log(logTag, "cache has file don't need download. " + item.getUrl());
                        } else {
                            // Items with the same URL share one cacheKey, so a later item replaces
                            // an earlier one in the map.
                            map.put(cacheKey, item);
                        }
                    } else {
                        if (TextUtils.isEmpty(cacheKey) || (inputStream != null && item.getMd5().equals(VapChecker.md5Of(inputStream)))) {
                            DebugLogger.log(logTag, "cache has file don't need download. " + item.getUrl());
                        } else {
                            map.put(cacheKey, item);
                        }
                    }
                }
            }
            // With nothing to download, the preload is already complete, so the update time and
            // manifest version are saved here instead of after downloads.
            if (map.size() > 0) {
                executeDownloads(scene, result, map);
            } else {
                DebugLogger.log(logTag, "update policy");
                UpdatePolicy.saveUpdateTime(1, scene);
                DebugLogger.log(logTag, "update preload version. " + result.getConfigVersion());
                AppVersionProvider.saveVersion(result.getConfigVersion());
                DebugLogger.log(logTag, "don't need to download file");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the cache by the same cacheKey that downloads use and wraps a hit in a response
     * with an empty encoding; an empty URL, a miss or any exception returns null, so the WebView
     * loads the URL itself.
     */
    public WebResourceResponse interceptUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        WebResourceResponse webResourceResponse = null;
        try {
            InputStream is = CacheManager.getInstance().get(VapChecker.cacheKey(url));
            if (is != null) {
                DebugLogger.log(logTag, "intercept hit cache  url=" + url);
                // Example: a URL ending in logo.png gives extension "png" and MIME type
                // "image/png"; an unknown extension yields a null MIME type.
                webResourceResponse = new WebResourceResponse(
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)),
                        "", is);
            }
        } catch (Exception exp) {
        }
        return webResourceResponse;
    }

    /**
     * WebResourceRequest exists from API 21, hence the annotation; this overload only extracts the
     * URL and delegates to interceptUrl.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(Context context, WebResourceRequest request) {
        if (request == null || request.getUrl() == null)
            return null;
        return interceptUrl(context, request.getUrl().toString());
    }

    /**
     * A null or empty map returns before any work; otherwise the download loop is passed to
     * f.s5SS55s55 as an anonymous task with execute and callback.
     */
    public final void executeDownloads(final int scene, final PreloadBean result, final Map<String, PreloadBean.PreloadItem> downloadMap) {
        if (downloadMap == null || downloadMap.size() == 0) {
            return;
        }
        DebugLogger.log(logTag, "doWork tid=" + Thread.currentThread().getId());
        f.s5SS55s55(new f.Ss55sSsSs_2() {
            @Override
            public void execute() throws Exception {
                PreloadManager.getTag();
                new StringBuilder().append("start download tid=").append(Thread.currentThread().getId());
                // Every entry is attempted even after a failure; allSuccess only records whether
                // any attempt failed.
                boolean allSuccess = true;
                for (Map.Entry<String, PreloadBean.PreloadItem> entry : downloadMap.entrySet()) {
                    String key = entry.getKey();
                    PreloadBean.PreloadItem item = entry.getValue();
                    DebugLogger.log(PreloadManager.getTag(), "start url=" + item);
                    boolean isSuccess = download(key, item);
                    if (!isSuccess) {
                        allSuccess = false;
                    }
                }
                // Only a full success saves the update time and version, so after any failed item
                // neither record changes.
                if (allSuccess) {
                    DebugLogger.log(PreloadManager.getTag(), "update policy");
                    UpdatePolicy.saveUpdateTime(1, scene);
                    DebugLogger.log(PreloadManager.getTag(), "update preload version. " + result.getConfigVersion());
                    AppVersionProvider.saveVersion(result.getConfigVersion());
                }
            }

            @Override
            public void callback(Exception e) {

            }
        });
    }

    /**
     * The url parameter is the cacheKey, not the address; the address comes from item. Returns
     * true only after HTTP 200 and a passing check: unzipAndVerify for zips, an md5 match of the
     * cached copy for other files, or any content when the item has no md5.
     */
    public final boolean download(String url, PreloadBean.PreloadItem item) {
        boolean isSuccess = false;
        if (item == null)
            return isSuccess;
        String md5 = null;
        String downloadUrl = null;
        HttpURLConnection conn = null;
        try {
            downloadUrl = item.getUrl();
            boolean isZip = downloadUrl.endsWith(".zip");
            // The connection is instrumented by Firebase Performance before use; the cast to
            // HttpURLConnection throws for non-HTTP schemes, which the outer catch turns into a
            // false result.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(downloadUrl).openConnection());
            conn = (HttpURLConnection) connection;
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(true);
            int responseCode = conn.getResponseCode();
            // Any status other than 200 returns false without touching the cache.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                DebugLogger.log(logTag, "download failed. url=" + downloadUrl);
                return isSuccess;
            }
            InputStream inputStream = conn.getInputStream();
            if (isZip) {
                isSuccess = unzipAndVerify(inputStream, item.getMd5());
                if (isSuccess) {
                    // For a zip, the archive is not cached under this key; its verified entries
                    // are cached by unzipAndVerify, and only the md5 is recorded here through
                    // putVersion.
                    CacheManager.getInstance().putVersion(url, item.getMd5());
                }
                DebugLogger.log(logTag, "unzip isSuccess=" + isSuccess);
            } else {
                // The body is stored first and then read back from the cache for hashing, so the
                // check covers the bytes actually stored.
                CacheManager.getInstance().put(url, inputStream);
                if (TextUtils.isEmpty(item.getMd5())) {
                    isSuccess = true;
                } else {
                    try {
                        md5 = VapChecker.md5Of(CacheManager.getInstance().get(url));
                        if (item.getMd5().equals(md5)) {
                            isSuccess = true;
                        } else {
                            DebugLogger.log(logTag, "invalid file and remove it from cache. " + item.getUrl()
                                    + " md5=" + item.getMd5()
                                    + " calcMd5=" + md5);
                            CacheManager.getInstance().remove(url); //文件md5不对，不算下载成功
                        }
                    } catch (Exception exp) {
                    }
                }
            }
            DebugLogger.log(logTag, "download successed, save to cache. url=" + item.getUrl());
            return isSuccess;
        } catch (Exception exp) {
            DebugLogger.log(logTag, "download exp=" + exp.getMessage() + ". url=" + item.getUrl());
            if (conn != null) {
                conn.disconnect();
            }
        }
        return isSuccess;
    }

    /**
     * Returns true only if the archive matches md5 (skipped when md5 is empty) and every entry
     * listed in the archive's "hash" file exists and matches its own md5; entries the hash file
     * does not list are neither checked nor cached.
     */
    public final boolean unzipAndVerify(InputStream inputStream, String md5) {
        //把流保存为临时文件
        String targetPath = ZipUtil.saveToTempFile(inputStream);
        //首先比较整个文件的md5
        boolean isFileOk = true;
        if (!TextUtils.isEmpty(md5)) {
            String downloadFileHash = VapChecker.fileHash(targetPath);
            DebugLogger.log(logTag, "zipFilePath=" + targetPath + " downloadFileHash=" + downloadFileHash);
            // An empty computed hash also fails, so a temp file that could not be hashed never
            // passes a non-empty md5.
            isFileOk = !TextUtils.isEmpty(downloadFileHash) && downloadFileHash.equals(md5);
        }
        DebugLogger.log(logTag, "onDealZipUrl zipFilePath=" + targetPath + " isFileOk=" + isFileOk);
        if (!isFileOk) {
            return false;
        }

        //解压缩文件
        Pair<String, List<String>> zipFiles = ZipUtil.listFiles(targetPath);
        //文件md5是否正确
        boolean isSuccess = false;
        // zipFiles.first is the extraction directory and second the absolute paths of its files;
        // without both, nothing is verified and isSuccess stays false.
        if (zipFiles != null && zipFiles.second != null && !TextUtils.isEmpty(zipFiles.first)) {
            //按照md5文件进行hash校验
            File hashFile = new File(zipFiles.first, "hash");
            if (!hashFile.exists()) {
                DebugLogger.log(logTag, "unzip failed.  hashFile doesn't exist. hashFile=" + hashFile.getAbsolutePath());
            } else {
                String hash = g.SSSsS(hashFile, true);
                if (TextUtils.isEmpty(hash)) {
                    DebugLogger.log(logTag, "unzip failed.  hashFile is empty. hashFile=" + hashFile.getAbsolutePath());
                } else {
                    try {
                        boolean allSuccess = true;
                        Map<String, String> unzipFileMap = new HashMap<>(); //key为相对于zip文件的相对路径，value为绝对路径
                        for (int i = 0; i < zipFiles.second.size(); ++i) {
                            String absoulteFilePath = zipFiles.second.get(i);
                            // Example: with directory /tmp/x and file /tmp/x/img/a.png, the key
                            // becomes img/a.png, the relative form expected as a name in the hash
                            // file.
                            unzipFileMap.put(absoulteFilePath.replace(zipFiles.first + File.separator, ""), absoulteFilePath);
                        }
                        // The hash file holds a JSON array of objects with name, md5 and url; a
                        // parse error is caught and leaves isSuccess false.
                        JSONArray array = new JSONArray(hash);
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject object = array.getJSONObject(i);
                            String fileName = object.optString("name");
                            String md5_ = object.optString("md5");
                            String url = object.optString("url");
                            // A listed name missing from the archive fails the whole zip, but the
                            // loop goes on, so matching entries are still cached.
                            if (unzipFileMap.containsKey(fileName)) {
                                String localHash = VapChecker.fileHash(unzipFileMap.get(fileName));
                                if (TextUtils.isEmpty(localHash) || !localHash.equals(md5_)) {
                                    DebugLogger.log(logTag, "unzip has is not equal. " + url
                                            + " fileHash=" + localHash
                                            + " md5=" + md5_);
                                    allSuccess = false;
                                } else {
                                    //存入缓存
                                    String key = VapChecker.cacheKey(url);
                                    // Each passing entry is cached under the cacheKey of its own
                                    // url, which is how interceptUrl later finds it.
                                    CacheManager.getInstance().put(key, new FileInputStream(new File(unzipFileMap.get(fileName))));
                                }
                            } else {
                                DebugLogger.log(logTag, "unzip failed.  fileName=" + fileName);
                                allSuccess = false;
                            }
                        }
                        isSuccess = allSuccess;
                    } catch (Exception exp) {
                    }
                }
            }

            // The extraction directory is removed whether verification passed or not, after the
            // cache puts above have run.
            DebugLogger.log(logTag, "delete the zip folder. path=" + zipFiles.first);
            //删除解压缩文件目录
            ZipUtil.deleteRecursively(new File(zipFiles.first));
        }

        //删除原zip文件
        File file = new File(targetPath);
        // Deleting the temp archive runs on every path after the archive hash check has passed.
        file.delete();
        return isSuccess;
    }
}
