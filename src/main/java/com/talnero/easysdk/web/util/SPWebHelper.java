/*
 * Connects a WebView to chrome and web clients, a JavaScript bridge named "SPBridge", a tagged
 * user agent and the application's activity lifecycle callbacks. Views are added on top of a
 * parent ViewGroup and tracked in a stack, so the back key can walk page history and then close
 * the topmost page. A long press on an image leads through a confirm dialog and a storage
 * permission check to either a DownloadManager download or a base64 decode written to the public
 * Pictures folder. The host activity must forward its onActivityResult and
 * onRequestPermissionsResult here, which complete file uploads and retry a pending image save.
 */
package com.talnero.easysdk.web.util;

import logging.DebugLogger;

import app.config2.ConfigManager;

import util.FileUtil;
import util.WebViewUtil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.easysdk.entry.SPEasySDK;
import com.talnero.easysdk.web.view.Companion;
import com.talnero.easysdk.web.view.SPBaseChromeClient;
import com.talnero.easysdk.web.view.SPBaseWebViewClient;
import com.talnero.easysdk.web.view.SPWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import permission.GuideShower;

import compat.PermissionHelper;

import bridge.InputMethodUtil;

import stats.GameSkin;
import stats.VideoSizeUtil;

/**
 * Callbacks arrive for every activity in the application, so each lifecycle handler below compares
 * the activity against the stored one before acting.
 */
public class SPWebHelper implements Application.ActivityLifecycleCallbacks, Companion {
    /**
     * Request codes that tie asynchronous results back to this helper: RESULT_FILE_CHOOSER is
     * matched in onActivityResult, and RESULT_SAVE_IMAGE is passed with the permission request and
     * matched in onRequestPermissionsResult.
     */
    public static final int RESULT_FILE_CHOOSER = 0xf1;
    public static final int RESULT_SAVE_IMAGE = 0xf2;

    /**
     * Object injected into SPWebView pages; page script calls invokeNative with a request string
     * and receives the handler's reply synchronously.
     */
    public class JsBridge{

        public JsBridge(){
        }

        @JavascriptInterface
        public String invokeNative(String req){
            // Any Throwable from the handler is swallowed, so script never sees a Java exception;
            // it gets an empty string, the same as when no handler exists.
            try {
                if(nativeHandler!=null){
                    return nativeHandler.handleRequest(req);
                }
            } catch (Throwable e) {
            }

            return "";
        }
    }

    /**
     * Views in the order they were pushed, without duplicates; the last entry is the top view, and
     * removeFromStack resets webView to it.
     */
    public List<WebView> webViewStack = new ArrayList<WebView>();
    /**
     * The view most recently initialised, or the new top after a removal; back navigation, image
     * saving and lifecycle handling all act on this one.
     */
    public WebView webView;
    public Activity activity;
    public Application application;
    /**
     * Parent of the latest view passed to initWebView that already had one; findParentGroup falls
     * back to it for views not yet attached, such as those from createWebView.
     */
    public ViewGroup containerGroup;
    public AlertDialog imageDialog;

    /**
     * Created once and kept across later initWebView calls, so every view shares the same request
     * handler.
     */
    public InputMethodUtil nativeHandler;
    public SPBaseChromeClient chromeClient;
    public SPBaseWebViewClient webViewClient;
    
    public SPWebHelper() {
    }

    public SPWebHelper(Application application, Activity activity, WebView webView) {
        initWebView(application, activity, webView);
    }

    public void initWebView(Application application, Activity activity, WebView webView) {
        initWebView(application, activity, webView, new SPBaseChromeClient(this), new SPBaseWebViewClient(activity,
                webView));
    }

    /**
     * webView must be non-null: its clients and settings are used below without a check, even
     * though the parent lookup tolerates null.
     */
    public void initWebView(Application application, Activity activity, WebView webView, SPBaseChromeClient
            baseChromeClient, SPBaseWebViewClient baseWebViewClient) {
        if (nativeHandler == null) {
            nativeHandler = new InputMethodUtil(this);
        }
        // The parent must be captured before addWebView, which looks it up through
        // findParentGroup.
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            containerGroup = (ViewGroup) webView.getParent();
        }

        if (webView instanceof SPWebView) {
            // An existing click listener is kept; only a view without one gets the save-image
            // dialog on long press.
            if (((SPWebView) webView).getWebClickListener() == null) {
                ((SPWebView) webView).setWebClickListener(new SPWebView.WebClickListener() {
                    @Override
                    public void onImageLongClick() {
                        showSaveImageDialog();
                    }
                });
            }
            webView.addJavascriptInterface(new JsBridge(), "SPBridge");
        }

        this.application = application;
        this.activity = activity;
        this.webView = webView;
        chromeClient = baseChromeClient;
        webViewClient = baseWebViewClient;
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        if (!SPEasySDK.isProd()) {
            // This switch is static and applies to every WebView in the process, not only this
            // one.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The suffix is appended to the view's current string, e.g. "<default>; SPEasySdk" or
        // "<default>; SPEasySdk;SPPreload" when statistics are enabled.
        String ua = webView.getSettings().getUserAgentString() + "; SPEasySdk";
        if (ConfigManager.getInstance().isStatEnabled()) {
            ua = ua + ";SPPreload";
        }
        webView.getSettings().setUserAgentString(ua);
        FileUtil.prepare(activity);
        // Needed so onActivityResumed and onActivityDestroyed fire; onActivityDestroyed
        // unregisters it again.
        application.registerActivityLifecycleCallbacks(this);
        // Adds the view to its group and to the stack, making it the top view.
        addWebView(webView);
    }

    /**
     * The new view has no parent yet, so initWebView attaches it to containerGroup on top of the
     * existing views and makes it the current webView.
     */
    public WebView createWebView() {
        SPWebView newView = new SPWebView(getActivity());
        this.initWebView(application, activity, newView);
        return newView;
    }

    /**
     * Returns the view's own parent when it has one, else containerGroup; null when neither
     * exists, and callers then do nothing.
     */
    public final ViewGroup findParentGroup(WebView addView) {
        ViewGroup group = containerGroup;
        if (addView != null && addView.getParent() != null && addView.getParent() instanceof ViewGroup) {
            group = (ViewGroup) addView.getParent();
        }
        return group;
    }

    /**
     * Despite its name, the flag records whether the view is already a child, so an attached view
     * is not added twice. Without a group the view is neither added nor stacked.
     */
    public void addWebView(WebView webView) {
        ViewGroup group = findParentGroup(webView);
        if (group != null) {
            boolean removed = false;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) == webView) {
                    removed = true;
                    break;
                }
            }
            if (!removed) {
                // Appending at the last index draws the view above its siblings.
                group.addView(webView, group.getChildCount());// 添加到最上层
            }
            pushToStack(webView);
        }
    }

    public void removeWebView(WebView webView) {
        ViewGroup group = findParentGroup(webView);
        if (group != null) {
            // Unstacking first moves webView to the new top before the view leaves the layout; if
            // the stack becomes empty, webView still points at the removed view.
            removeFromStack(webView);
            group.removeView(webView);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The back press is reported first in every case. The current view's history is tried before
     * closing pages, and false lets the caller apply its default back handling.
     */
    public boolean goBack() {
        // 上报返回埋点
        reportBackPress();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (webViewStack.size() > 1 && getTopWebView() != null) {
            // Closing is requested by running window.close() in the top page and is not waited
            // for; a single stacked view is never closed this way.
            getTopWebView().loadUrl("javascript:window.close()");
            return true;
        }
        return false;
    }

    public final void reportBackPress() {
        if (activity != null) {
            // The url parameter is the current view's address, or an empty string when there is no
            // view.
            Map<String, String> params = new GameSkin().put("url", webView != null ? webView.getUrl() :
                    "").build();
            VideoSizeUtil.getInstance().reportEvent(activity, "VE_Click",
                    "/Counter/BackPress/0", params);
        }
    }

    public final void pushToStack(WebView webView) {
        if (webView != null && !webViewStack.contains(webView)) {
            webViewStack.add(webView);
        }
    }

    public final WebView getTopWebView() {
        if (webViewStack.size() > 0) {
            return webViewStack.get(webViewStack.size() - 1);
        }
        // With an empty stack, the current webView stands in as the top.
        return webView;
    }

    public final void removeFromStack(WebView webView) {
        if (webView != null && webViewStack.contains(webView)) {
            webViewStack.remove(webView);
            if (webViewStack.size() > 0) {
                this.webView = webViewStack.get(webViewStack.size() - 1);
            }
        }
    }

    public final void showSaveImageDialog() {
        if (activity == null) {
            return;
        }
        // Only one save dialog is shown at a time; a visible one is replaced.
        if (imageDialog != null && imageDialog.isShowing()) {
            imageDialog.dismiss();
        }
        imageDialog = new AlertDialog.Builder(activity).setMessage("Save Current Image").
                setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes through saveImage so the storage permission is checked before
                        // downloading.
                        saveImage();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        imageDialog.dismiss();
                    }
                }).create();

        imageDialog.show();
    }

    public final String createTimestamp() {
        // A 14-digit local time stamp, from year down to seconds, used for generated file names.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    public final String extractFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignored
        }

        // 去掉请求参数
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.contains("&")) {
            url = url.substring(0, url.indexOf("&"));
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public final boolean downloadImage() {
        try {
            // Uses the view's latest hit test, which after a long press describes the pressed
            // element; non-image hits fall through and return false.
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                    || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String url = result.getExtra();
                // 判断url是否是有效地址，否则按base64图片保存
                if (URLUtil.isValidUrl(url)) {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    String fileName = extractFileName(url);
                    // Examples: an empty name becomes "<timestamp>.png", and "photo" becomes
                    // "photo.png"; the final file is "SP_" plus that name.
                    if (TextUtils.isEmpty(fileName)) {
                        fileName = createTimestamp() + ".png";
                    } else if (!FileUtil.hasImageExtension(fileName)) {
                        fileName = fileName + ".png";
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "SP_" + fileName);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                    return true;
                } else {
                    // A string URLUtil rejects is treated as a base64 image. It is saved on a
                    // background thread and the method still returns false, because only an
                    // enqueued download returns true.
                    saveBase64Image(url);
                }
            }
        } catch (Exception e) {
            //ignored
        }
        return false;
    }

    /**
     * Picks PNG when the header contains "png" in any case, e.g. "data:image/png;base64"; every
     * other header, including an empty or null one, gives JPEG.
     */
    public final Bitmap.CompressFormat getCompressFormat(String base64Header) {
        if (!TextUtils.isEmpty(base64Header)) {
            base64Header = base64Header.trim().toLowerCase();
            if (base64Header.contains("png")) {
                return Bitmap.CompressFormat.PNG;
            }
        }
        return Bitmap.CompressFormat.JPEG;
    }

    public boolean saveImage() {
        if (webView != null && activity != null) {
            // Without write permission, a request is started and false is returned;
            // onRequestPermissionsResult then retries with downloadImage once the permission is
            // granted.
            if (PermissionHelper.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                try {
                    GuideShower.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_SAVE_IMAGE);
                } catch (ActivityNotFoundException e) {
                }
                return false;
            }
            return downloadImage();
        }
        return false;
    }

    /**
     * Runs on a new thread. Input like "data:image/png;base64,AAAA" splits at the comma into
     * header and data. With no comma, the whole string is the data and the header is empty, so
     * JPEG is used.
     */
    public final void saveBase64Image(final String base64) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file;
                final File base64File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                FileOutputStream outputStream = null;
                try {
                    String[] headers = (base64.split(","));
                    String base64Header = headers.length > 1 ? headers[0] : "";
                    String imageData = headers.length > 1 ? headers[1] : base64;

                    // 保存图片
                    Bitmap.CompressFormat format = getCompressFormat(base64Header);
                    String suffix = (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
                    // Every saved image gets a time-stamped "SP_" name, with the suffix matching
                    // the chosen format.
                    file = new File(base64File, "SP_" + createTimestamp() + suffix);
                    outputStream = new FileOutputStream(file);
                    byte[] imageBytes = Base64.decode(imageData, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decoded bitmap is re-encoded at quality 100, so the file format follows
                    // the header rather than the original bytes. A decode failure throws here and
                    // is swallowed.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                    bitmap.compress(format, 100, outputStream);
                    outputStream.flush();
                    bitmap.recycle();
                } catch (Exception e) {
                } finally {
                    // The stream is closed whether or not the decode or write succeeded.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Completes whichever upload callback the chrome client holds: the single-Uri one or the
     * Uri-array one. Each is cleared after use so a later chooser starts fresh.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_FILE_CHOOSER) {
            DebugLogger.debug("SPWebHelper", "onActivityResult openFileChooser resultCode=" + resultCode);
            if (resultCode == Activity.RESULT_OK && intent != null && chromeClient != null) {
                if (chromeClient.mFileUploadMessage != null) {
                    chromeClient.mFileUploadMessage.onReceiveValue(intent.getData());
                    chromeClient.mFileUploadMessage = null;
                } else if (chromeClient.mFileUploadMessageForAndroid5 != null) {
                    Uri[] results = null;
                    try {
                        // A single selection arrives as the intent's data string, and a multiple
                        // selection arrives as clip data items, one Uri each.
                        if (intent.getDataString() != null) {
                            results = new Uri[]{Uri.parse(intent.getDataString())};
                        } else if (intent.getClipData() != null) {
                            final int numSelectedFiles = intent.getClipData().getItemCount();
                            results = new Uri[numSelectedFiles];
                            for (int i = 0; i < numSelectedFiles; i++) {
                                results[i] = intent.getClipData().getItemAt(i).getUri();
                            }
                        }
                    } catch (Exception e) {

                    }
                    // When neither form was read, the platform's parseResult builds the array from
                    // the result code and intent.
                    chromeClient.mFileUploadMessageForAndroid5.onReceiveValue(results != null ? results : WebChromeClient.FileChooserParams.parseResult(resultCode, intent));

                    chromeClient.mFileUploadMessageForAndroid5 = null;
                }
            } else {
                DebugLogger.debug("SPWebHelper", "onActivityResult openFileChooser data invalid " +
                        "intent=" + intent + " chromeClient=" + chromeClient);
                // On cancel or missing data, the pending callback receives null, which ends the
                // page's pending file request.
                if (chromeClient.mFileUploadMessage != null) {
                    chromeClient.mFileUploadMessage.onReceiveValue(null);
                    chromeClient.mFileUploadMessage = null;
                } else if (chromeClient.mFileUploadMessageForAndroid5 != null) {
                    chromeClient.mFileUploadMessageForAndroid5.onReceiveValue(null);
                    chromeClient.mFileUploadMessageForAndroid5 = null;
                }
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RESULT_SAVE_IMAGE) {
            boolean requestSuccess = false;
            // Only indices present in both arrays are compared, so arrays of different lengths
            // cannot go out of bounds.
            int len = Math.min(permissions.length, grantResults.length);
            for (int i = 0; i < len; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    requestSuccess = true;
                    break;
                }
            }
            if (requestSuccess) {
                // 之前无权限保存图片，现在requestSuccess，去保存图片
                downloadImage();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Only the activity this helper was set up with resumes the WebView.
        if (this.activity == activity) {
            if (webView != null) {
                // resumeTimers affects JavaScript timers of all WebViews in the process, while
                // onResume acts on the current view only.
                webView.resumeTimers();
                webView.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (this.activity == activity) {
            // Only the current webView is released; other views in the stack are not passed here.
            WebViewUtil.release(this.webView);
            if (imageDialog != null && imageDialog.isShowing()) {
                imageDialog.dismiss();
                imageDialog = null;
            }

            if (application != null) {
                // Unregistering stops callbacks from other activities reaching this helper after
                // its own activity is gone.
                application.unregisterActivityLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public void onH5Performance(String performance) {
        // Performance data from the page is forwarded to the web view client and ignored when
        // there is none.
        if (webViewClient != null) {
            webViewClient.onH5Performance(performance);
        }
    }
}
