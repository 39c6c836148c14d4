/*
 * Wraps a TextView's input connection so delete requests from the keyboard go to EmojiCompat
 * first, which can remove an emoji span as a unit. Anything it does not handle falls back to the
 * wrapped connection. Both this and the EditorInfo update at construction live in
 * DeleteSurroundingHandler, which the four-argument constructor accepts.
 */
package widget.emoji;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

@RequiresApi(19)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final DeleteSurroundingHandler deleteHandler;

    public EmojiInputConnection(@NonNull TextView textView, @NonNull InputConnection inputConnection,
                                @NonNull EditorInfo editorInfo) {
        this(textView, inputConnection, editorInfo, new DeleteSurroundingHandler());
    }

    public EmojiInputConnection(@NonNull TextView textView, @NonNull InputConnection inputConnection,
                         @NonNull EditorInfo editorInfo, @NonNull DeleteSurroundingHandler deleteHandler) {
        // Passing false marks the wrapped target as fixed for this wrapper's lifetime.
        super(inputConnection, false);
        this.textView = textView;
        this.deleteHandler = deleteHandler;
        deleteHandler.initEditorInfo(editorInfo);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Short-circuit order matters: the default deletion runs only when the handler returns
        // false, so text is never deleted twice.
        return deleteHandler.handleDeleteSurrounding(
                this,
                getEditable(),
                beforeLength,
                afterLength,
                false
        ) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // Same fallback, with lengths counted in code points rather than UTF-16 chars.
        return deleteHandler
                .handleDeleteSurrounding(this, getEditable(), beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public final Editable getEditable() {
        // Read from the TextView on every call rather than cached.
        return textView.getEditableText();
    }

    public static class DeleteSurroundingHandler {

        public void initEditorInfo(@NonNull EditorInfo editorInfo) {
            // Without a configured EmojiCompat the EditorInfo is left unchanged.
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().updateEditorInfo(editorInfo);
            }
        }

        public boolean handleDeleteSurrounding(@NonNull InputConnection inputConnection,
                                        @NonNull Editable editable,
                                        @IntRange(from = 0) int beforeLength,
                                        @IntRange(from = 0) int afterLength,
                                        boolean inCodePoints) {
            // A true result means EmojiCompat handled the deletion itself.
            return EmojiCompat.handleDeleteSurroundingText(inputConnection, editable,
                    beforeLength, afterLength, inCodePoints);
        }
    }
}
