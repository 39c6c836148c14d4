/*
 * Declares per-Activity handling of KitView items: attach and detach an Activity, create or list
 * views keyed by name, and remove, clear or add them.
 */
package app.raltador

import android.app.Activity
import com.lanlatix.frame.debug.raltador.KitIntent
import com.lanlatix.frame.debug.raltador.KitView

interface RaltaDorManager {
    fun initialize()
    fun attach(activity: Activity)
    fun detach(activity: Activity)
    fun createItem(activity: Activity, name: String): KitView?
    fun getItems(activity: Activity): Map<String, KitView>
    fun removeView(name: String)
    fun clearAll()
    fun addView(intent: KitIntent)
}
