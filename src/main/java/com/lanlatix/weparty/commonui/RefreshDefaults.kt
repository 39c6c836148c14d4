/*
 * Registers process-wide default header and footer factories on SmartRefreshLayout, so refresh
 * layouts created afterwards get an SVGA header with a fixed scaled height and a classic footer
 * showing this app's string resources. initialize has to run before those layouts are built for
 * the defaults to apply.
 */
package com.lanlatix.weparty.commonui

import android.content.Context
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

object RefreshDefaults {
    /**
     * The creators are stored statically on SmartRefreshLayout, so calling this again replaces
     * them for every layout created later.
     */
    fun initialize(ctx: Context) {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            createHeader(context, layout)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            createFooter(context, layout)
        }
    }

    private fun createHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        // The height is set on the layout before the header is built, so the layout uses the
        // scaled 70 instead of any height the header would give.
        layout.setHeaderHeightPx(scaleIntPx(70))
        return SVGARefreshHeader(context)
    }

    private fun createFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        // These label fields are static and shared by every ClassicsFooter. They are reassigned on
        // each footer creation before the constructor runs, so every new footer is built with the
        // strings for the current resources.
        ClassicsFooter.REFRESH_FOOTER_PULLING = ResourceHelper.getString(R.string.commonui_srl_footer_pulling)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = ResourceHelper.getString(R.string.commonui_srl_footer_release)
        ClassicsFooter.REFRESH_FOOTER_LOADING = ResourceHelper.getString(R.string.commonui_srl_footer_loading)
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = ResourceHelper.getString(R.string.commonui_srl_footer_refreshing)
        ClassicsFooter.REFRESH_FOOTER_FINISH = ResourceHelper.getString(R.string.commonui_srl_footer_finish)
        ClassicsFooter.REFRESH_FOOTER_FAILED = ResourceHelper.getString(R.string.commonui_srl_footer_failed)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ResourceHelper.getString(R.string.commonui_srl_footer_nothing)

        // setDrawableSize returns the same footer, so the configured instance is what the creator
        // hands back.
        return ClassicsFooter(context).setDrawableSize(20f)
    }
}
