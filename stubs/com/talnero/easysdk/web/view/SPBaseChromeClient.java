// Stand-in for the payment web SDK's WebChromeClient (com.talnero.easysdk is not served): the platform
// client, with the pending file-chooser callbacks the web helper answers from onActivityResult.
package com.talnero.easysdk.web.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class SPBaseChromeClient extends WebChromeClient {

    protected final Companion helper;
    public ValueCallback<Uri> mFileUploadMessage;
    public ValueCallback<Uri[]> mFileUploadMessageForAndroid5;

    public SPBaseChromeClient(Companion helper) {
        this.helper = helper;
    }

}
