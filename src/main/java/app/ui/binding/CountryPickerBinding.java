/*
 * Collects the nine child views of a picker layout under one ConstraintLayout root: close and
 * clear icons, a search field and icon, a RecyclerView, a confirm button, two inner
 * ConstraintLayouts and a title text. bind receives the inflated root and resolves each id in
 * turn. It builds the object only when every view exists, and otherwise throws with the name of
 * the first id it could not find. Afterwards, callers work through the fields and getRoot; no
 * listeners, adapter or data are set here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import com.lanlatix.weparty.module.profile.widget.VipUnLockButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 国家选择
 */
public final class CountryPickerBinding implements ViewBinding {
    /**
     * Same object as the root given to bind; getRoot returns it unchanged.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnClear;

    @NonNull
    public final AppCompatImageView btnClose;

    @NonNull
    public final VipUnLockButtonView btnConfirm;

    @NonNull
    public final AppCompatEditText etSearch;

    @NonNull
    public final AppCompatImageView ivSearch;

    @NonNull
    public final RecyclerView rvCountries;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final MediumTextView tvTitle;

    /**
     * Takes the views in the same order bind finds them and stores them without checks.
     */
    public CountryPickerBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatImageView btnClear, @NonNull AppCompatImageView btnClose,
                                @NonNull VipUnLockButtonView btnConfirm,
                                @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivSearch,
                                @NonNull RecyclerView rvCountries, @NonNull ConstraintLayout searchLayout,
                                @NonNull ConstraintLayout titleLayout, @NonNull MediumTextView tvTitle) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.etSearch = etSearch;
        this.ivSearch = ivSearch;
        this.rvCountries = rvCountries;
        this.searchLayout = searchLayout;
        this.titleLayout = titleLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * An instance exists only when every lookup succeeded, so code using the fields needs no null
     * checks. If the root is not a ConstraintLayout, the cast in the return throws
     * ClassCastException after all lookups have passed.
     */
    @NonNull
    public static CountryPickerBinding bind(@NonNull View rootView) {
        // Holds the id most recently tried, which is the one named in the error after a break.
        int id;
        missingId:
        {
            id = R.id.btn_clear;
            AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_close;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // findChildViewById returns whatever view type the assignment expects. If the view
            // under btn_confirm is some other class, a ClassCastException is raised here instead
            // of the missing-view error.
            id = R.id.btn_confirm;
            VipUnLockButtonView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_search;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.iv_search;
            AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.rv_countries;
            RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
            if (rvCountries == null) {
                break missingId;
            }

            id = R.id.search_layout;
            ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // Last lookup. A layout missing only tv_title gets through the eight lookups above and
            // fails here, and the message names tv_title.
            id = R.id.tv_title;
            MediumTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new CountryPickerBinding((ConstraintLayout) rootView, btnClear, btnClose, btnConfirm,
                    etSearch, ivSearch, rvCountries, searchLayout, titleLayout, tvTitle);
        }
        // Turns the failed id, still held in id, into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
