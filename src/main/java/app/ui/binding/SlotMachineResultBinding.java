/*
 * Binds the three result images of a slot-machine layout that is inflated directly into a parent
 * the caller supplies. The parent itself becomes the root: inflate adds the layout's views to it,
 * and bind then searches it for the three result images. For that reason the root is typed as a
 * plain View and is never cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SlotMachineResultBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView ivResult1;

    @NonNull
    public final AppCompatImageView ivResult2;

    @NonNull
    public final AppCompatImageView ivResult3;

    public SlotMachineResultBinding(@NonNull View rootView, @NonNull AppCompatImageView ivResult1,
            @NonNull AppCompatImageView ivResult2, @NonNull AppCompatImageView ivResult3) {
        this.rootView = rootView;
        this.ivResult1 = ivResult1;
        this.ivResult2 = ivResult2;
        this.ivResult3 = ivResult3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SlotMachineResultBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is mandatory because the layout is inflated into it and then bound through it. A
        // null parent fails fast with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so there is no separate
        // addView step. Its return value is ignored because parent is what gets bound.
        inflater.inflate(R.layout.layout_emotion_slotmachine_result, parent);
        return bind(parent);
    }

    @NonNull
    public static SlotMachineResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The images are looked up in order 1, 2, 3, and the first one missing is the one
            // reported.
            id = R.id.iv_result_1;
            AppCompatImageView ivResult1 = ViewBindings.findChildViewById(rootView, id);
            if (ivResult1 == null) {
                break missingId;
            }

            id = R.id.iv_result_2;
            AppCompatImageView ivResult2 = ViewBindings.findChildViewById(rootView, id);
            if (ivResult2 == null) {
                break missingId;
            }

            id = R.id.iv_result_3;
            AppCompatImageView ivResult3 = ViewBindings.findChildViewById(rootView, id);
            if (ivResult3 == null) {
                break missingId;
            }

            // No cast is made, so any View that contains the three IDs can serve as the root.
            return new SlotMachineResultBinding(rootView, ivResult1, ivResult2, ivResult3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
