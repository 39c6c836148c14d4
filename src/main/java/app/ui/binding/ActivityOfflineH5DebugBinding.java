/*
 * Holds typed, non-null references to the root ScrollView of the activity_offline_h5_debug layout
 * and to its eighteen child views. The inflate overloads build the view tree from that layout
 * without attaching it. They add it to a parent only on request, then hand the root to bind. bind
 * looks up every child id in a fixed order and throws on the first one it cannot find, so a
 * binding it returns never holds a null field. Callers reach the whole tree through getRoot and
 * each control through the public final fields, which are set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * 离线包调试页面 ViewBinding
 */
public final class ActivityOfflineH5DebugBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the same view it was given, cast to ScrollView.
     */
    @NonNull
    public final ScrollView rootView;
    @NonNull
    public final Button btnLruClear;
    @NonNull
    public final Button deletePackageButton;
    @NonNull
    public final TextView downloadListText;
    @NonNull
    public final TextView installedPackagesText;
    @NonNull
    public final LinearLayout mainContentContainer;
    @NonNull
    public final TextView matchResultText;
    @NonNull
    public final EditText maxSize;
    @NonNull
    public final TextView offlineDisabledTip;
    @NonNull
    public final SwitchCompat offlineLoadSwitch;
    @NonNull
    public final SwitchCompat offlineSwitch;
    @NonNull
    public final SwitchCompat skipDebounceSwitch;
    @NonNull
    public final TextView sniffResultText;
    @NonNull
    public final Button testMatchButton;
    @NonNull
    public final Button triggerSniff;
    @NonNull
    public final LinearLayout uninitializedContainer;
    @NonNull
    public final Button updateSwitchButton;
    @NonNull
    public final EditText urlInput;
    @NonNull
    public final TextView waitWifiDownloadListText;

    /**
     * Stores each argument as given, with no checks of its own. The guarantee that no field is
     * null comes from bind, so code that calls this constructor directly must supply real views
     * itself.
     */
    public ActivityOfflineH5DebugBinding(@NonNull ScrollView rootView,
                                          @NonNull Button btnLruClear, @NonNull Button deletePackageButton,
                                          @NonNull TextView downloadListText, @NonNull TextView installedPackagesText,
                                          @NonNull LinearLayout mainContentContainer, @NonNull TextView matchResultText,
                                          @NonNull EditText maxSize, @NonNull TextView offlineDisabledTip,
                                          @NonNull SwitchCompat offlineLoadSwitch, @NonNull SwitchCompat offlineSwitch,
                                          @NonNull SwitchCompat skipDebounceSwitch, @NonNull TextView sniffResultText,
                                          @NonNull Button testMatchButton, @NonNull Button triggerSniff,
                                          @NonNull LinearLayout uninitializedContainer, @NonNull Button updateSwitchButton,
                                          @NonNull EditText urlInput, @NonNull TextView waitWifiDownloadListText) {
        this.rootView = rootView;
        this.btnLruClear = btnLruClear;
        this.deletePackageButton = deletePackageButton;
        this.downloadListText = downloadListText;
        this.installedPackagesText = installedPackagesText;
        this.mainContentContainer = mainContentContainer;
        this.matchResultText = matchResultText;
        this.maxSize = maxSize;
        this.offlineDisabledTip = offlineDisabledTip;
        this.offlineLoadSwitch = offlineLoadSwitch;
        this.offlineSwitch = offlineSwitch;
        this.skipDebounceSwitch = skipDebounceSwitch;
        this.sniffResultText = sniffResultText;
        this.testMatchButton = testMatchButton;
        this.triggerSniff = triggerSniff;
        this.uninitializedContainer = uninitializedContainer;
        this.updateSwitchButton = updateSwitchButton;
        this.urlInput = urlInput;
        this.waitWifiDownloadListText = waitWifiDownloadListText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Short form that passes no parent and attachToParent false. The returned root is detached,
     * and the caller must place it itself, for example with setContentView(getRoot()).
     */
    @NonNull
    public static ActivityOfflineH5DebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfflineH5DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given. The parent then only supplies layout
        // params for the root, and the returned view is the layout's own root rather than the
        // parent. Attaching happens in the next step.
        View root = inflater.inflate(R.layout.activity_offline_h5_debug, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree that was inflated elsewhere, for example by setContentView, as long as
     * it has every id looked up below.
     */
    @NonNull
    public static ActivityOfflineH5DebugBinding bind(@NonNull View rootView) {
        // Shared by all lookups and assigned just before each one, so that the exception message
        // can name the id whose lookup failed.
        int id;
        id = R.id.btnLruClear;
        // findChildViewById searches the views beneath rootView, not rootView itself, and returns
        // null when none of them has the id.
        Button btnLruClear = ViewBindings.findChildViewById(rootView, id);
        if (btnLruClear == null) {
            // Stops bind at the first missing view, so later ids are not checked. For example, a
            // layout without btnLruClear yields "Missing required view with ID: " followed by its
            // full resource name in package:id/btnLruClear form.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.deletePackageButton;
        Button deletePackageButton = ViewBindings.findChildViewById(rootView, id);
        if (deletePackageButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.downloadListText;
        TextView downloadListText = ViewBindings.findChildViewById(rootView, id);
        if (downloadListText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.installedPackagesText;
        TextView installedPackagesText = ViewBindings.findChildViewById(rootView, id);
        if (installedPackagesText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.mainContentContainer;
        LinearLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
        if (mainContentContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.matchResultText;
        TextView matchResultText = ViewBindings.findChildViewById(rootView, id);
        if (matchResultText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.maxSize;
        EditText maxSize = ViewBindings.findChildViewById(rootView, id);
        if (maxSize == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.offlineDisabledTip;
        TextView offlineDisabledTip = ViewBindings.findChildViewById(rootView, id);
        if (offlineDisabledTip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.offlineLoadSwitch;
        SwitchCompat offlineLoadSwitch = ViewBindings.findChildViewById(rootView, id);
        if (offlineLoadSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.offlineSwitch;
        SwitchCompat offlineSwitch = ViewBindings.findChildViewById(rootView, id);
        if (offlineSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.skipDebounceSwitch;
        SwitchCompat skipDebounceSwitch = ViewBindings.findChildViewById(rootView, id);
        if (skipDebounceSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.sniffResultText;
        TextView sniffResultText = ViewBindings.findChildViewById(rootView, id);
        if (sniffResultText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.testMatchButton;
        Button testMatchButton = ViewBindings.findChildViewById(rootView, id);
        if (testMatchButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.triggerSniff;
        Button triggerSniff = ViewBindings.findChildViewById(rootView, id);
        if (triggerSniff == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.uninitializedContainer;
        LinearLayout uninitializedContainer = ViewBindings.findChildViewById(rootView, id);
        if (uninitializedContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.updateSwitchButton;
        Button updateSwitchButton = ViewBindings.findChildViewById(rootView, id);
        if (updateSwitchButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.urlInput;
        EditText urlInput = ViewBindings.findChildViewById(rootView, id);
        if (urlInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        id = R.id.waitWifiDownloadListText;
        TextView waitWifiDownloadListText = ViewBindings.findChildViewById(rootView, id);
        if (waitWifiDownloadListText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The cast throws ClassCastException unless the layout root is a ScrollView. Several
        // arguments share a type, such as the Buttons and TextViews, so this list must follow the
        // constructor's parameter order exactly: a swap would still compile and would silently
        // exchange two fields.
        return new ActivityOfflineH5DebugBinding((ScrollView) rootView, btnLruClear, deletePackageButton, downloadListText, installedPackagesText, mainContentContainer, matchResultText, maxSize, offlineDisabledTip, offlineLoadSwitch, offlineSwitch, skipDebounceSwitch, sniffResultText, testMatchButton, triggerSniff, uninitializedContainer, updateSwitchButton, urlInput, waitWifiDownloadListText);
    }
}
