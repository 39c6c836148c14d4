// Stand-in for androidx.webkit.WebViewAssetLoader (androidx.webkit is not served here): serves requests for one
// domain (https, and http when allowed) from path handlers registered under path prefixes; the internal-storage
// handler serves files below a directory of the app and refuses paths that leave it.
package androidx.webkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class WebViewAssetLoader {

    public static final String DEFAULT_DOMAIN = "appassets.androidplatform.net";

    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    public static final class InternalStoragePathHandler implements PathHandler {
        private final File directory;

        /**
         * The context goes unused: the library's handler also refuses, with
         * IllegalArgumentException, a directory outside the app's internal storage or inside one
         * of its reserved folders such as databases or shared_prefs, while this stub accepts any
         * directory.
         */
        public InternalStoragePathHandler(Context context, File directory) {
            try {
                this.directory = directory.getCanonicalFile();
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve the canonical path for the given directory: " + directory.getPath(), e);
            }
        }

        @Override
        public WebResourceResponse handle(String path) {
            try {
                File file = new File(directory, path).getCanonicalFile();
                if (!file.getPath().startsWith(directory.getPath() + File.separator) || !file.isFile()) {
                    return new WebResourceResponse(null, null, null);
                }
                String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                return new WebResourceResponse(mimeType == null ? "text/plain" : mimeType, null, new FileInputStream(file));
            } catch (IOException e) {
                return new WebResourceResponse(null, null, null);
            }
        }
    }

    private static final class PathMatcher {
        final boolean httpEnabled;
        final String authority;
        final String path;
        final PathHandler handler;

        PathMatcher(String authority, String path, boolean httpEnabled, PathHandler handler) {
            if (path.isEmpty() || path.charAt(0) != '/') throw new IllegalArgumentException("Path should start with a slash '/'.");
            if (!path.endsWith("/")) throw new IllegalArgumentException("Path should end with a slash '/'");
            this.authority = authority;
            this.path = path;
            this.httpEnabled = httpEnabled;
            this.handler = handler;
        }

        boolean match(Uri uri) {
            if ("http".equals(uri.getScheme()) && !httpEnabled) return false;
            if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) return false;
            if (!authority.equals(uri.getAuthority())) return false;
            return uri.getPath() != null && uri.getPath().startsWith(path);
        }

        String suffixPath(String fullPath) {
            return fullPath.substring(path.length());
        }
    }

    private final List<PathMatcher> matchers;

    private WebViewAssetLoader(List<PathMatcher> matchers) {
        this.matchers = matchers;
    }

    /** The response of the first handler whose domain and path prefix match the url and which answers; else null. */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        for (PathMatcher matcher : matchers) {
            if (!matcher.match(url)) continue;
            WebResourceResponse response = matcher.handler.handle(matcher.suffixPath(url.getPath()));
            if (response != null) return response;
        }
        return null;
    }

    public static final class Builder {
        private boolean httpAllowed;
        private String domain = DEFAULT_DOMAIN;
        private final List<Object[]> handlers = new ArrayList<>();

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setHttpAllowed(boolean httpAllowed) {
            this.httpAllowed = httpAllowed;
            return this;
        }

        public Builder addPathHandler(String path, PathHandler handler) {
            handlers.add(new Object[]{path, handler});
            return this;
        }

        public WebViewAssetLoader build() {
            List<PathMatcher> matchers = new ArrayList<>();
            for (Object[] h : handlers) {
                matchers.add(new PathMatcher(domain, (String) h[0], httpAllowed, (PathHandler) h[1]));
            }
            return new WebViewAssetLoader(matchers);
        }
    }
}
