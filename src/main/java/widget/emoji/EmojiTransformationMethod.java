/*
 * Text passes through two stages in a fixed order: first the wrapped TransformationMethod, when
 * there is one, and then EmojiCompat, so emoji spans are added to the already transformed text.
 * getOriginalMethod returns the wrapped method, and focus changes go only to that method.
 */
package widget.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps a TextView's transformation method so the shown text goes through EmojiCompat (once it has
 * loaded) after the original method's transformation.
 */
public final class EmojiTransformationMethod implements TransformationMethod {
    @Nullable
    private final TransformationMethod originalMethod;

    public EmojiTransformationMethod(@Nullable TransformationMethod originalMethod) {
        this.originalMethod = originalMethod;
    }

    @Nullable
    public TransformationMethod getOriginalMethod() {
        return originalMethod;
    }

    @Override
    public CharSequence getTransformation(@Nullable CharSequence source, View view) {
        // In the IDE's edit-mode preview the raw source is returned, without even running the
        // wrapped method.
        if (view.isInEditMode()) {
            return source;
        }
        if (originalMethod != null) {
            source = originalMethod.getTransformation(source, view);
        }
        // Null text, an unconfigured EmojiCompat, or a load still pending or failed all return the
        // text as the wrapped method left it.
        if (source == null || !EmojiCompat.isConfigured()
                || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return source;
        }
        return EmojiCompat.get().process(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // Without a wrapped method there is nothing to forward the focus change to.
        if (originalMethod != null) {
            originalMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
