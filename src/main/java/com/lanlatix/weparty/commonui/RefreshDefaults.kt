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
     * Registers static default creators, so this must run before any SmartRefreshLayout is built
     * without its own header or footer.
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
        // The layout gets the scaled value of 70 before the header is returned.
        layout.S55ss5ssS(scaleIntPx(70))
        return SVGARefreshHeader(context)
    }

    private fun createFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        // These texts are static fields shared by every later ClassicsFooter, so they are
        // reassigned from resources on each creation.
        ClassicsFooter.S5S5SS = ResourceHelper.getString(R.string.commonui_srl_footer_pulling)
        ClassicsFooter.SSSs5 = ResourceHelper.getString(R.string.commonui_srl_footer_release)
        ClassicsFooter.Ss55sS5SS5 = ResourceHelper.getString(R.string.commonui_srl_footer_loading)
        ClassicsFooter.SsSS5S = ResourceHelper.getString(R.string.commonui_srl_footer_refreshing)
        ClassicsFooter.SSSSSs55sS = ResourceHelper.getString(R.string.commonui_srl_footer_finish)
        ClassicsFooter.s5s = ResourceHelper.getString(R.string.commonui_srl_footer_failed)
        ClassicsFooter.sssSSssS5S = ResourceHelper.getString(R.string.commonui_srl_footer_nothing)

        return ClassicsFooter(context).s55(20f)
    }
}
