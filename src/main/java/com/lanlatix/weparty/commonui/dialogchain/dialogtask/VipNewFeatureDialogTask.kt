/*
 * Fetches a VIP new-feature notice from the server and shows it in a routed dialog fragment. The
 * API service is created lazily from the app's network service. loadDialogData maps the network
 * result: a success with a non-null payload becomes VipNewFeatureDialogData. A success with a null
 * payload becomes a Failure, and a network Failure keeps its original error. showDialog puts the
 * feature into the fragment's arguments and shows it under the tag "VipNewFeature".
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import api.vip.VipNewArrivalApi
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.App
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment

class VipNewFeatureDialogTask: DialogTask<BaseDialogData>() {

    /**
     * Created on first access, which is the first loadDialogData call; later calls reuse the same
     * instance.
     */
    val vipHttpService: VipNewArrivalApi by lazy {
        App.instance.networkService.createService(VipNewArrivalApi::class.java)
    }

    override val priority: Int
        get() = Priority.NORMAL.priority

    override fun showDialog(data: BaseDialogData, activity: FragmentActivity): Int {
        return showDialog((data as BaseDialogData.VipNewFeatureDialogData), activity)
    }

    override val taskName: String
        get() = "VipNewFeatureDialogTask"

    override suspend fun loadDialogData(): Result2<BaseDialogData> {
        return when (val result = vipHttpService.getVipNewArrivalNotification()) {
            is Result2.Success -> {
                // The inner data of the response body is the feature; only its nullness is checked
                // here.
                val feature = result.data.data
                if (feature != null) {
                    Result2.Success(BaseDialogData.VipNewFeatureDialogData(feature))
                } else {
                    Result2.Failure(BaseError("VIP feature data code is not 200 or data is null"))
                }
            }
            is Result2.Failure -> {
                Result2.Failure(result.error)
            }
        }
    }

    fun showDialog(dialogData: BaseDialogData.VipNewFeatureDialogData,fragmentActivity: FragmentActivity): Int{
        var dialogFragment: BaseDialogFragment? = null
        // If the route resolves to null, nothing is shown and the returned hash is 0.
        val fragment = Router.getRouteTarget("/level/vip_new_feature_dialog") as BaseDialogFragment?
        dialogFragment = fragment?.also {
            val args = Bundle().apply {
                putParcelable("extra_feature_data",dialogData.vipNewFeatureData)
            }
            it.arguments = args
        }
        // Unlike the other routed tasks here, this one passes an explicit fragment tag.
        dialogFragment?.show(fragmentActivity.supportFragmentManager,"VipNewFeature")
        return dialogFragment.hashCode()
    }
}
