package refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import refresh.RefreshHeader;
import refresh.RefreshLayout;

/**
 * Factory for the layout's footer view; takes a context and layout and must not return null.
 */
public interface FooterCreator {
    @NonNull
    RefreshHeader createFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
