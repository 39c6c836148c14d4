/*
 * Switches a TextView between wrapping its TransformationMethod in EmojiTransformationMethod plus
 * adding the GuideShower input filter, and undoing both. Each public method forwards to one
 * delegate chosen in the constructor. With the app flag on, an EnabledEmojiHelper acts directly;
 * with it off, a DisabledEmojiHelper forwards to an inner EnabledEmojiHelper only while
 * EmojiCompat is configured. Callers pass the view's current method and filters through
 * transformMethod and applyFilters and set the results back.
 */
package widget.emoji;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextViewHelper {

    /**
     * Set once in the constructor and never null afterwards.
     */
    public final NoOpEmojiHelper delegate;

    public EmojiTextViewHelper(@NonNull TextView textView, boolean isAppEmojiCompatEnabled) {
        // Fails fast with a NullPointerException before a delegate is built around a null view.
        Preconditions.checkNotNull(textView, "textView cannot be null");
        if (!isAppEmojiCompatEnabled) {
            delegate = new DisabledEmojiHelper(textView);
        } else {
            delegate = new EnabledEmojiHelper(textView);
        }
    }

    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        delegate.setEnabled(enabled);
    }

    @Nullable
    public TransformationMethod transformMethod(@Nullable TransformationMethod method) {
        return delegate.transformMethod(method);
    }

    public void onAttachedChanged(boolean windowAttached) {
        delegate.onAttachedChanged(windowAttached);
    }

    @NonNull
    public InputFilter[] applyFilters(@NonNull InputFilter[] filters) {
        return delegate.applyFilters(filters);
    }

    /**
     * Base type whose methods all throw a NullPointerException via throw null, so both subclasses
     * override all five.
     */
    public static class NoOpEmojiHelper {

        public boolean isEnabled() {
            throw null;
        }

        public void setEnabled(boolean enabled) {
            throw null;
        }

        @Nullable
        public TransformationMethod transformMethod(@Nullable TransformationMethod method) {
            throw null;
        }

        public void onAttachedChanged(boolean windowAttached) {
            throw null;
        }

        @NonNull
        public InputFilter[] applyFilters(@NonNull InputFilter[] filters) {
            throw null;
        }
    }

    @RequiresApi(19)
    public static class DisabledEmojiHelper extends NoOpEmojiHelper {

        /**
         * Holds the real state; this class only decides whether to pass each call on.
         */
        public final EnabledEmojiHelper helper;

        public DisabledEmojiHelper(TextView textView) {
            helper = new EnabledEmojiHelper(textView);
        }

        @Override
        public boolean isEnabled() {
            return helper.isEnabled();
        }

        @Override
        public void setEnabled(boolean enabled) {
            // While EmojiCompat is unconfigured, only the flag is recorded and the TextView is not
            // touched.
            if (isEmojiUnsupported()) {
                helper.setEnabledInternal(enabled);
            } else {
                helper.setEnabled(enabled);
            }
        }

        @Nullable
        @Override
        public TransformationMethod transformMethod(@Nullable TransformationMethod method) {
            // if emoji is not supported, return the original TransformationMethod
            return isEmojiUnsupported() ? method : helper.transformMethod(method);
        }

        @Override
        public void onAttachedChanged(boolean windowAttached) {
            // Attach events are ignored until EmojiCompat is configured.
            if (isEmojiUnsupported()) {
                return;
            }
            helper.onAttachedChanged(windowAttached);
        }

        @NonNull
        @Override
        public InputFilter[] applyFilters(@NonNull InputFilter[] filters) {
            // if emoji is not supported, leave filters as is
            return isEmojiUnsupported() ? filters : helper.applyFilters(filters);
        }

        /**
         * Checked on every call, so the same instance starts forwarding as soon as EmojiCompat
         * becomes configured.
         */
        public final boolean isEmojiUnsupported() {
            return !EmojiCompat.isConfigured();
        }
    }

    @RequiresApi(19)
    public static class EnabledEmojiHelper extends NoOpEmojiHelper {

        public final TextView textView;
        /**
         * One GuideShower per helper; addEmojiFilter finds it by identity.
         */
        public final GuideShower inputFilter;
        /**
         * Starts true; transformMethod and applyFilters read it to choose wrap or unwrap, and add
         * or remove.
         */
        public boolean enabled;

        public EnabledEmojiHelper(TextView textView) {
            this.textView = textView;
            enabled = true;
            inputFilter = new GuideShower(textView);
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            // The flag must be set first, because both update methods read it through
            // transformMethod and applyFilters.
            this.enabled = enabled;
            updateTransformationMethod();
            updateFilters();
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public void setEnabledInternal(boolean enabled) {
            this.enabled = enabled;
        }

        @Nullable
        @Override
        public TransformationMethod transformMethod(@Nullable TransformationMethod method) {
            return enabled ? wrapTransformationMethod(method)
                    : unwrapTransformationMethod(method);
        }

        @Override
        public void onAttachedChanged(boolean windowAttached) {
            // Only attaching reapplies the transformation method. Detaching does nothing, and
            // filters are not touched here.
            if (windowAttached) {
                updateTransformationMethod();
            }
        }

        @NonNull
        @Override
        public InputFilter[] applyFilters(@NonNull InputFilter[] filters) {
            return !enabled ? removeEmojiFilters(filters) : addEmojiFilter(filters);
        }

        @NonNull
        public final InputFilter[] addEmojiFilter(@NonNull InputFilter[] inputFilters) {
            // The identity check keeps repeated calls from stacking copies: [a, f] comes back
            // unchanged, while [a] becomes [a, f].
            for (InputFilter existingFilter : inputFilters) {
                if (existingFilter == inputFilter) {
                    return inputFilters;
                }
            }
            final InputFilter[] newInputFilters = new InputFilter[inputFilters.length + 1];
            System.arraycopy(inputFilters, 0, newInputFilters, 0, inputFilters.length);
            newInputFilters[inputFilters.length] = inputFilter;

            return newInputFilters;
        }

        @NonNull
        public final InputFilter[] removeEmojiFilters(@NonNull InputFilter[] inputFilters) {
            // Removes every GuideShower found by type, not just this helper's instance. Returns
            // the same array when there is none.
            final SparseArray<InputFilter> indicesToRemove = findEmojiFilters(inputFilters);
            if (indicesToRemove.size() == 0) {
                return inputFilters;
            }

            final int length = inputFilters.length;
            // Example: [a, g1, b, g2] marks indices 1 and 3, so the new array has length 2 and
            // holds [a, b].
            final InputFilter[] newInputFilters = new InputFilter[inputFilters.length
                    - indicesToRemove.size()];

            int newInputFiltersIndex = 0;
            for (int i = 0; i < length; i++) {
                // A negative indexOfKey means position i was not marked, so its filter is kept in
                // order.
                if (indicesToRemove.indexOfKey(i) < 0) {
                    newInputFilters[newInputFiltersIndex] = inputFilters[i];
                    newInputFiltersIndex++;
                }
            }
            return newInputFilters;
        }

        public final SparseArray<InputFilter> findEmojiFilters(@NonNull InputFilter[] inputFilters) {
            // Keyed by position in the input array so removeEmojiFilters can skip those indices.
            final SparseArray<InputFilter> matchedFilters = new SparseArray<>(1);
            for (int i = 0; i < inputFilters.length; i++) {
                final InputFilter filter = inputFilters[i];
                if (filter instanceof GuideShower) {
                    matchedFilters.put(i, filter);
                }
            }
            return matchedFilters;
        }

        public final void updateFilters() {
            // Read-modify-write of the view's filters; the outcome depends on the enabled flag
            // through applyFilters.
            final InputFilter[] currentFilters = textView.getFilters();
            final InputFilter[] newFilters = applyFilters(currentFilters);
            textView.setFilters(newFilters);
        }

        public void updateTransformationMethod() {
            final TransformationMethod currentMethod = textView.getTransformationMethod();
            final TransformationMethod newMethod = transformMethod(currentMethod);
            textView.setTransformationMethod(newMethod);
        }

        @Nullable
        public final TransformationMethod unwrapTransformationMethod(
                @Nullable TransformationMethod transformationMethod) {
            // A null method is not an EmojiTransformationMethod, so it comes back as null.
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) transformationMethod)
                        .getOriginalMethod();
            } else {
                return transformationMethod;
            }
        }

        @NonNull
        public final TransformationMethod wrapTransformationMethod(
                @Nullable TransformationMethod transformationMethod) {
            // Methods that are already wrapped are returned as is, so wrapping twice has no
            // effect.
            if (transformationMethod instanceof EmojiTransformationMethod) {
                return transformationMethod;
            }

            // Password transformations are never wrapped; a null method, however, falls through
            // and is wrapped.
            if (transformationMethod instanceof PasswordTransformationMethod) {
                return transformationMethod;
            }
            return new EmojiTransformationMethod(transformationMethod);
        }
    }
}
