/*
 * A RaltaDorManager that forwards every interface call to a DefaultKitViewManager built in init.
 * It also keeps two in-memory maps: drag positions per tag and KitPosInfo per key. init must run
 * first; before that, forwarded calls do nothing, getItems returns an empty map, the getters
 * return null and writes are dropped.
 */
package com.lanlatix.frame.debug.raltador

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import app.raltador.RaltaDorManager

class KitViewManagerImpl : RaltaDorManager {

    private var appContext: Context? = null

    private var kitPosInfos: MutableMap<String, KitPosInfo>? = null

    private var tagPoints: MutableMap<String, Point>? = null

    private var kitViewDelegate: RaltaDorManager? = null

    /**
     * Calling init again replaces the delegate and starts new empty maps, which discards any saved
     * positions and pos infos.
     */
    fun init(context: Context, hideSystemFloatView: Boolean) {
        appContext = context
        kitViewDelegate = DefaultKitViewManager(context, hideSystemFloatView)
        tagPoints = HashMap()
        kitPosInfos = HashMap()

    }

    override fun initialize() {
        kitViewDelegate?.initialize()
    }

    override fun addView(intent: KitIntent) {
        kitViewDelegate?.addView(intent)
    }

    override fun attach(activity: Activity) {
        kitViewDelegate?.attach(activity)
    }

    override fun detach(activity: Activity) {
        kitViewDelegate?.detach(activity)
    }

    override fun createItem(activity: Activity, name: String): KitView? {
        return kitViewDelegate?.createItem(activity, name)
    }

    override fun clearAll() {
        kitViewDelegate?.clearAll()
    }

    override fun getItems(activity: Activity): Map<String, KitView> {
        return kitViewDelegate?.getItems(activity) ?: emptyMap()
    }

    override fun removeView(name: String) {
        kitViewDelegate?.removeView(name)
    }

    /**
     * The WindowManager is looked up from the stored context on every access; it is null before
     * init or if the service is not a WindowManager.
     */
    val windowManager: WindowManager?
        get() {
            val wm: Any? = appContext?.getSystemService(Context.WINDOW_SERVICE)
            return if (wm is WindowManager) {
                wm
            } else {
                null
            }
        }

    fun getSavedPosition(tag: String): Point? {
        return tagPoints?.get(tag)
    }

    /**
     * An existing Point is updated in place, so a Point already returned by getSavedPosition sees
     * the new coordinates.
     */
    fun savePosition(tag: String, x: Int, y: Int) {
        val savedPosition: Point? = tagPoints?.get(tag)
        if (savedPosition == null) {
            tagPoints?.put(tag, Point(x, y))
        } else {
            tagPoints?.get(tag)?.set(x, y)
        }
    }

    fun getPosInfo(key: String): KitPosInfo? {
        return kitPosInfos?.get(key)
    }

    fun putPosInfo(key: String, lastKitViewPosInfo: KitPosInfo) {
        // A second put under the same key replaces the earlier entry.
        kitPosInfos?.put(key, lastKitViewPosInfo)
    }

    fun removePosInfo(key: String){
        kitPosInfos?.remove(key)
    }
}
