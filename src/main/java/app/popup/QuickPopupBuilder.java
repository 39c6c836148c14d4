/*
 * Concrete builder that binds PopupBuilderBase's self type to itself. It exposes anchor attachment
 * as anchorTo and declares showAtWithMargins again, passing every argument through unchanged.
 */
package app.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public class QuickPopupBuilder extends PopupBuilderBase<QuickPopupBuilder> {

    public QuickPopupBuilder(Context context, int width, int height) {
        super(context, width, height);
    }

    public QuickPopupBuilder anchorTo(@NonNull View v) {
        return super.attachToAnchor(v);
    }

    /**
     * Passes every argument to the superclass unchanged and returns its result.
     */
    @Override
    public QuickPopupBuilder showAtWithMargins(@NonNull View target, int horizontal, int vertical, int deltaX, int deltaY) {
        return super.showAtWithMargins(target, horizontal, vertical, deltaX, deltaY);
    }
}
