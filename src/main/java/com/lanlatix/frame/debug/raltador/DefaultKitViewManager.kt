package com.lanlatix.frame.debug.raltador

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import app.raltador.RaltaDorManager
import java.util.WeakHashMap

/**
 * Keeps the kit views of each activity, by tag, in the activity's content frame. Views added with
 * mode 1 are global: every activity that resumes gets its own copy until the tag is removed.
 */
class DefaultKitViewManager(private val context: Context, private val hideSystemFloatView: Boolean) : RaltaDorManager {

    private val views = WeakHashMap<Activity, LinkedHashMap<String, KitView>>()
    private val globalIntents = LinkedHashMap<String, KitIntent>()
    private var current: Activity? = null

    override fun initialize() {
        clearAll()
    }

    override fun addView(intent: KitIntent) {
        if (intent.launchMode == 1) globalIntents[intent.tag] = intent
        current?.let { show(it, intent) }
    }

    override fun attach(activity: Activity) {
        current = activity
        globalIntents.values.forEach { show(activity, it) }
    }

    override fun detach(activity: Activity) {
        if (current == activity) current = null
        views.remove(activity)?.values?.forEach { it.detach() }
    }

    /** The activity's view with this tag, if it has one. */
    override fun createItem(activity: Activity, name: String): KitView? = views[activity]?.get(name)

    override fun getItems(activity: Activity): Map<String, KitView> = views[activity].orEmpty()

    override fun removeView(name: String) {
        globalIntents.remove(name)
        views.values.forEach { it.remove(name)?.detach() }
    }

    override fun clearAll() {
        globalIntents.clear()
        views.values.forEach { map -> map.values.forEach { it.detach() } }
        views.clear()
    }

    private fun show(activity: Activity, intent: KitIntent) {
        val map = views.getOrPut(activity) { LinkedHashMap() }
        if (map.containsKey(intent.tag)) return
        val parent = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val view = intent.targetClass.getDeclaredConstructor().newInstance()
        map[intent.tag] = view
        view.attachTo(activity, intent.bundle, parent)
    }
}
