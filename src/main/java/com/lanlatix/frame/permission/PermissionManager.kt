/*
 * Queues runtime permission requests and runs them one at a time through PermissionX, alongside
 * helpers for permission checks, notification state and settings screens. requestPermissions
 * answers at once when all permissions are already granted; otherwise it queues a task holding a
 * weak reference to its host and calls processQueue. processQueue starts the next task only while
 * requestInProgress is false, and it reports onDenied for tasks whose host is gone.
 * onRequestFinished reports the outcome, clears the flag and schedules processQueue again, so
 * tasks run in arrival order. requestPermissionsAsync wraps the same flow as a suspending call.
 */
package com.lanlatix.frame.permission

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.ext.isFragmentUsable
import com.lanlatix.frame.util.ActivityStateHelper
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.postUiDelayed
import com.permissionx.guolindev.PermissionX
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG_PERMISSION = "tag_permission"

/**
 * 权限管理器
 * - 任务队列/自动续接
 * - 容错与上下文校验
 * - 支持协程调用
 */
object PermissionManager {
    /**
     * Tasks waiting their turn: requestPermissions appends to the tail and processQueue polls from
     * the head, giving first-in first-out order.
     */
    private val pendingTasks = LinkedList<PermissionTask>()
    /**
     * Task whose PermissionX request is running; set in processQueue and cleared in
     * onRequestFinished.
     */
    private var currentTask: PermissionTask? = null

    /**
     * Single-flight guard, true from the start of a PermissionX request until onRequestFinished or
     * skipTask resets it; while it is true, processQueue returns without touching the queue.
     */
    @Volatile
    private var requestInProgress = false

    /**
     * 检查权限是否已授予
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查所有权限是否已授予
     */
    fun hasAllPermissions(context: Context, permissions: List<String>): Boolean {
        // An empty list yields true, and empty strings count as granted, so ["", CAMERA] depends
        // only on CAMERA.
        return permissions.all { permission ->
            permission.isEmpty() || hasPermission(context, permission)
        }
    }

    /**
     * 打开当前应用的权限设置页
     */
    fun openAppSettings(context: Context?) {
        // Always targets this app's own details page, whatever context is passed.
        val intent = createSettingsIntent()
        try {
            // A null context starts nothing and logs nothing; launch failures are logged instead
            // of thrown.
            context?.startActivity(intent)
        } catch (e: Exception) {
            AppBase.instance.logger.error(TAG_PERMISSION, "Failed to start permission setting activity", e)
        }
    }

    /**
     * 打开通知设置页
     */
    fun openNotificationSettings(context: Context?) {
        val intent = Intent()
        try {
            // Both branches use the same settings action and differ only in the extra keys they
            // send.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", AppUtil.getAppContext().packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", AppUtil.getAppContext().applicationInfo.uid)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", AppUtil.getAppContext().packageName)
                intent.putExtra("app_uid", AppUtil.getAppContext().applicationInfo.uid)
            }
            // With a null context nothing is started, and the fallback to app settings runs only
            // when building or starting the intent throws.
            context?.startActivity(intent)
        } catch (e: Exception) {
            // 兜底处理，跳转到应用设置
            openAppSettings(context)
        }
    }

    /**
     * 请求权限
     */
    fun requestPermissions(
        context: Context,
        perms: List<String>,
        callback: PermissionCallback
    ) {
        AppBase.instance.logger.debug(TAG_PERMISSION, "Permission request for: ${perms?.joinToString()}")
        // Checks each permission against the current grant state; an empty list counts as all
        // granted.
        val result = partitionPermissions(context, perms)
        if (result.allGranted) {
            AppBase.instance.logger.debug(TAG_PERMISSION, "All permissions already granted: ${perms?.joinToString()}")
            // Already-granted requests call back synchronously inside this call and never enter
            // the queue.
            callback.onGranted()
            return
        }
        // The context is held weakly so a queued task does not keep its Activity or Fragment
        // alive; if it is collected first, the task is skipped with onDenied.
        val task = PermissionTask(WeakReference(context), perms, callback)
        pendingTasks.add(task)
        // Starts the task now if nothing is running; otherwise it waits until the current request
        // finishes.
        processQueue()
    }

    /**
     * 协程方式请求权限
     */
    suspend fun requestPermissionsAsync(context: Context, perms: List<String>): PermissionResult {
        // Suspends until the queued request reports granted or denied.
        return requestAsync(context, perms)
    }

    /**
     * 检查通知权限是否开启
     */
    fun isNotificationEnabled(): Boolean {
        val context = AppUtil.getAppContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            return notificationManager.areNotificationsEnabled()
        } else {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val pkg = context.applicationContext.packageName
            val uid = context.applicationInfo.uid
            try {
                // Before API 26 the check goes through reflection on AppOpsManager.checkOpNoThrow
                // with the post-notification op.
                val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                // The field is static, so the argument passed to get is ignored.
                val opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")[Int::class.java] as Int
                // A mode of 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as disabled.
                return (checkOpNoThrowMethod.invoke(manager, opPostNotificationValue, uid, pkg) as Int) == 0
            } catch (e: Exception) {
                AppBase.instance.logger.error(TAG_PERMISSION, "isNotificationEnabled exception, ${e.message}", e)
                // Any reflection failure is treated as notifications disabled.
                return false
            }
        }
    }

    // ========== 内部实现 ==========
    private data class PermissionTask(
        val contextProvider: WeakReference<Any>,
        val permissions: List<String>,
        val callback: PermissionCallback?
    )

    /**
     * Bridges the callback API to a coroutine; each callback resumes only while the continuation
     * is still active, so an answer arriving after cancellation is dropped.
     */
    private suspend fun requestAsync(context: Context, perms: List<String>): PermissionResult {
        return suspendCancellableCoroutine { continuation ->
            requestPermissions(context, perms, object : PermissionCallback {
                override fun onGranted() {
                    if (continuation.isActive) {
                        // PermissionCallback carries no lists, so success reports every requested
                        // permission as granted.
                        continuation.resume(PermissionResult(
                            allGranted = true,
                            grantedList = perms,
                            deniedList = emptyList()
                        ))
                    }
                }

                override fun onDenied() {
                    if (continuation.isActive) {
                        // Failure likewise reports every requested permission as denied, even if
                        // some of them were granted.
                        continuation.resume(PermissionResult(
                            allGranted = false,
                            grantedList = emptyList(),
                            deniedList = perms
                        ))
                    }
                }
            })

            // Cancellation only logs: the task is not removed from the queue, and a request
            // already started keeps running.
            continuation.invokeOnCancellation {
                AppBase.instance.logger.debug(TAG_PERMISSION, "Async permission request cancelled for: ${perms.joinToString()}")
            }
        }
    }

    /**
     * Splits perms in input order by current grant state, e.g. CAMERA granted and LOCATION denied
     * gives granted [CAMERA], denied [LOCATION], allGranted false; an empty list gives allGranted
     * true.
     */
    private fun partitionPermissions(context: Context, perms: List<String>): PermissionResult {
        val granted = mutableListOf<String>()
        val denied = mutableListOf<String>()

        perms.forEach { perm ->
            if (hasPermission(context, perm)) {
                granted.add(perm)
            } else {
                denied.add(perm)
            }
        }

        return PermissionResult(
            allGranted = denied.isEmpty(),
            grantedList = granted,
            deniedList = denied
        )
    }

    private fun processQueue() {
        if (requestInProgress) {
            AppBase.instance.logger.debug(TAG_PERMISSION, "Already processing a request, skipping next task")
            return
        }

        // 取下一个待处理任务
        val nextTask = pendingTasks.poll() ?: return

        // 校验上下文是否依旧有效
        val context = nextTask.contextProvider.get()
        // A collected weak reference yields null, which isContextValid rejects.
        if (!isContextValid(context)) {
            // skipTask reports onDenied and moves on to the next task, so one dead host does not
            // block the rest.
            skipTask(nextTask)
            return
        }

        // The flag is set before PermissionX starts, so any requestPermissions call made meanwhile
        // only queues its task.
        currentTask = nextTask
        requestInProgress = true

        AppBase.instance.logger.debug(TAG_PERMISSION, "Starting permission request for: ${nextTask.permissions.joinToString()}")

        // Each branch yields a PermissionX builder, so permissions and request chain onto
        // whichever host type was found.
        when (context) {
            is FragmentActivity -> {
                PermissionX.init(context)
            }

            is Fragment -> {
                PermissionX.init(context)
            }

            else -> {
                skipTask(nextTask)
                return
            }
        }
            .permissions(nextTask.permissions)
            .request { allGranted, grantedList, deniedList ->
                onRequestFinished(nextTask, allGranted, grantedList, deniedList)
            }
    }

    private fun onRequestFinished(
        task: PermissionTask,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        AppBase.instance.logger.debug(TAG_PERMISSION, "Request finished: allGranted = ${allGranted} grantedList = ${grantedList} deniedList = ${deniedList}")
        
        if (allGranted) {
            // Callbacks run before the flag is cleared, so a requestPermissions call made inside
            // them queues its task instead of starting it; the delayed processQueue below picks it
            // up.
            task.callback?.onGranted()
        } else {
            task.callback?.onDenied()
        }

        // 标记当前任务结束并尝试处理队列中的下一任务
        requestInProgress = false
        currentTask = null
        // The next task starts 200 ms later through postUiDelayed rather than inside the current
        // PermissionX callback.
        postUiDelayed({ processQueue() }, 200)
    }

    private fun createSettingsIntent(): Intent {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:${AppUtil.getAppContext().packageName}")
        return intent
    }

    /**
     * Accepts only a FragmentActivity that is not destroyed, or a Fragment whose host activity is
     * not destroyed and which isFragmentUsable accepts; anything else, null included, is rejected.
     */
    private fun isContextValid(context: Any?): Boolean {
        return when (context) {
            is FragmentActivity -> !ActivityStateHelper.isActivityDestroyed(context)
            is Fragment -> {
                val activity = context.activity
                !ActivityStateHelper.isActivityDestroyed(activity) && context.isFragmentUsable()
            }

            else -> false
        }
    }

    private fun skipTask(task: PermissionTask) {
        AppBase.instance.logger.info(TAG_PERMISSION, "Context is not safe for permission request, skipping task")
        // A skipped task looks to its caller exactly like a denial.
        task.callback?.onDenied()
        // 跳过当前任务后尝试下一个任务
        requestInProgress = false
        // Repeats until a task starts or the queue is empty.
        processQueue()
    }
}
