/*
 * Runs EmojiCompat over text as it is typed into an EditText. Once EmojiCompat has loaded,
 * onTextChanged processes only the newly inserted range. While loading is pending, it registers a
 * callback that holds the EditText weakly and reprocesses the whole text on initialization.
 * setEnabled drops any pending callback and reprocesses at once when turning on.
 */
package widget.emoji;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

@RequiresApi(19)
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public final boolean useEmojiAsDefault;
    /**
     * Defaults to no limit; it is passed with replaceStrategy to every process call on inserted
     * text.
     */
    public int maxEmojiCount = Integer.MAX_VALUE;

    public int replaceStrategy = 0;
    public EmojiCompat.InitCallback watcherHelper;
    public boolean enabled;

    public static void reprocessText(@Nullable EditText editText, int currentState) {
        if (currentState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Skips a detached view, and a null one, which WeakEditTextCallback passes once the
            // EditText has been collected.
            if (editText != null && editText.isAttachedToWindow()) {
                Editable editable = editText.getEditableText();
                // The selection is captured before processing and handed to
                // GuideShower.restoreSelection afterwards.
                int start = Selection.getSelectionStart(editable);
                int end = Selection.getSelectionEnd(editable);
                EmojiCompat.get().process(editable);
                GuideShower.restoreSelection(editable, start, end);
            }
        }
    }

    public EmojiTextWatcher(EditText editText, boolean useEmojiAsDefault) {
        this.editText = editText;
        this.useEmojiAsDefault = useEmojiAsDefault;
        this.enabled = true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (editText.isInEditMode()) {
            return;
        }

        if (shouldSkipProcessing()) {
            return;
        }

        // Only insertions are processed: replacing three chars with one gives before 3 and count
        // 1, and is skipped.
        if (before > count) {
            return;
        }

        if (!(charSequence instanceof Spannable)) {
            return;
        }

        switch (EmojiCompat.get().getLoadState()) {
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                // getHelper returns one shared callback, so repeated edits during loading register
                // the same object.
                EmojiCompat.get().registerInitCallback(getHelper());
                break;
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                final Spannable spannable = (Spannable) charSequence;
                // Only the inserted range is processed: start 4 with count 2 covers [4, 6). Other
                // load states do nothing.
                final int end = start + count;
                EmojiCompat.get().process(
                        spannable,
                        start,
                        end,
                        maxEmojiCount,
                        replaceStrategy);
                break;
        }
    }

    public final EmojiCompat.InitCallback getHelper() {
        // Created once and kept so setEnabled can unregister that same instance.
        if (watcherHelper == null) {
            watcherHelper = new WeakEditTextCallback(editText);
        }
        return watcherHelper;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            // Any pending init callback is dropped on both enable and disable. Enabling then
            // reprocesses at once, which does work only if loading has succeeded.
            if (watcherHelper != null) {
                EmojiCompat.get().unregisterInitCallback(watcherHelper);
            }

            this.enabled = enabled;

            if (enabled) {
                reprocessText(
                        editText,
                        EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public final boolean shouldSkipProcessing() {
        // && binds tighter than ||: processing is skipped when disabled, or when useEmojiAsDefault
        // is false and EmojiCompat is unconfigured.
        return !enabled
                || !useEmojiAsDefault
                && !EmojiCompat.isConfigured();
    }

    /**
     * 通过弱引用持有 EditText，初始化完成后重新处理文本
     */
    @RequiresApi(19)
    public static class WeakEditTextCallback extends EmojiCompat.InitCallback {
        /**
         * Weak, so a callback registered with EmojiCompat does not keep the EditText reachable.
         */
        public final Reference<EditText> editTextRef;

        public WeakEditTextCallback(EditText editText) {
            super();
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            reprocessText(editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
        }
    }
}
