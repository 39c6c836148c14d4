/*
 * Binds layout_intimacy_level_label_couple by inflating its content straight into a required
 * parent instead of under a root of its own. The parent therefore serves as the binding's root,
 * typed only as View. bind then looks up the image view and the text view beneath it, throwing if
 * either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class IntimacyLevelLabelCoupleBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final AppCompatImageView labelIvCouple;
    @NonNull
    public final AppCompatTextView levelTvCouple;

    public IntimacyLevelLabelCoupleBinding(@NonNull View rootView,
            @NonNull AppCompatImageView labelIvCouple,
            @NonNull AppCompatTextView levelTvCouple) {
        this.rootView = rootView;
        this.labelIvCouple = labelIvCouple;
        this.levelTvCouple = levelTvCouple;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IntimacyLevelLabelCoupleBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation does not stop a null argument at runtime. This check fails early, with
        // the message "parent", before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent and returns parent. Its
        // result is therefore not needed, and bind is handed parent itself.
        inflater.inflate(R.layout.layout_intimacy_level_label_couple, parent);
        // Because parent is the root, the lookups search all of parent's descendants, including
        // views that were in it before this call, and the first match for each id is taken.
        return bind(parent);
    }

    @NonNull
    public static IntimacyLevelLabelCoupleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.label_iv_couple;
            AppCompatImageView labelIvCouple = ViewBindings.findChildViewById(rootView, id);
            if (labelIvCouple == null) {
                break missingId;
            }

            id = R.id.level_tv_couple;
            AppCompatTextView levelTvCouple = ViewBindings.findChildViewById(rootView, id);
            if (levelTvCouple == null) {
                break missingId;
            }

            // rootView is passed on without a cast, which is why the root field is a plain View
            // and bind accepts any view here.
            return new IntimacyLevelLabelCoupleBinding(rootView, labelIvCouple, levelTvCouple);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
