package app.permission2

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.data.PermissionRlt

/**
 * 权限申请工具
 */
interface PermissionRequester {
    /**
     * 是否开启
     */
    val isEnabled: Boolean

    /**
     * 申请权限
     * 使用多权限申请的方式，申请权限
     */
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        callback: (PermissionRlt) -> Unit
    )

    /**
     * 是否有某个权限
     */
    fun hasPermission(activity: FragmentActivity, permission: String): Boolean
}
