package com.obdarel.sdk.pri_mini;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

public final class ProviderSource implements InfoSource {
    @Override
    public final PackageDependency fetch(Context context) {
        Uri uri = Uri.parse(
                EncodedStrings.decode(EncodedStrings.PROVIDER_URI)
        );

        String method = EncodedStrings.decode(EncodedStrings.CALL_METHOD);

        // acquireContentProviderClient returns null when no provider matches. The call below then
        // throws and is swallowed.
        ContentProviderClient contentProviderClient = context.
                getContentResolver().acquireContentProviderClient(uri);

        BaseBundle result = null;
        try {
            result = contentProviderClient.call(method, null, null);
        } catch (Throwable t) {

        } finally {
            // Released in finally, so the client is freed even when call throws.
            if (contentProviderClient != null) {
                contentProviderClient.release();
            }

        }
        // Every failure yields an empty-string dependency rather than null.
        if (result == null) {
            return new PackageDependency("");
        }

        // The -1 default treats a missing code as failure; only 0 counts as success.
        int code = result.getInt(EncodedStrings.decode(EncodedStrings.KEY_CODE), -1);

        if (0 != code) {
            return new PackageDependency("");
        }

        // The value may still be null if the bundle lacks this key.
        String pkg = result.getString(EncodedStrings.decode(EncodedStrings.KEY_VALUE));
        return new PackageDependency(pkg);
    }
}
