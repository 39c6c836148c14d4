/*
 * Reports each RecyclerView item's reportId at most once until teardown. Child attaches and
 * visible-item scans fill a pending map keyed by reportId. Each addition restarts a delayed flush,
 * so reporting waits until changes pause for delayMillis. The flush then sends the unreported
 * pending items as one batch. A lifecycle owner, if given, drives attach, scan, stop and destroy.
 */
package exposure

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter

class ExposeTracker(
    private val recyclerView: RecyclerView,
    private val exposeReporter: ExposeReporter<ReportableItem>,
    private val delayMillis: Long = 500L,
    private val lifecycleOwner: LifecycleOwner? = null
) {
    companion object

    /**
     * Gates callbacks, scans and flushes; false until attach, and false again after stop or
     * destroy.
     */
    private var attached = false
    /**
     * One entry per reportId, holding its latest item and position; flushing leaves it intact, and
     * only a scan or onDestroy empties it.
     */
    private val pendingItems = mutableMapOf<Long, Pair<ReportableItem, Int>>()
    /**
     * Cleared only by onDestroy, so a stop/start cycle never reports the same id twice.
     */
    private val reportedIds = mutableSetOf<Long>()
    private var pendingFlush: Runnable? = null

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            if (!attached) return
            reportViewAttached(view)
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            if (!attached) return
            reportViewDetached(view)
        }
    }
    
    private val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    attach()
                    // Children attached while stopped were ignored, so a scan queues what is on
                    // screen now.
                    scanVisibleItems()
                }
                Lifecycle.Event.ON_STOP -> {
                    // Cancels a queued flush but keeps reportedIds.
                    detach()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    onDestroy()
                }
                else -> {
                    // Do nothing for other events
                }
            }
        }
    }

    
    /**
     * Without a lifecycle owner, the caller must also call attach and then scanVisibleItems.
     */
    fun register() {
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
        lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
    }
    
    fun attach() {
        if (attached) return
        
        attached = true
    }
    
    /**
     * After teardown a new register is needed, and earlier ids can be reported again.
     */
    fun onDestroy() {
        attached = false
        recyclerView.removeOnChildAttachStateChangeListener(attachListener)
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        cancelPendingFlush()
        pendingItems.clear()
        reportedIds.clear()
    }
    
    private fun detach() {
        attached = false
        cancelPendingFlush()
    }
    
    fun scanVisibleItems() {
        if (!attached) return
        
        val adapter = recyclerView.adapter as? MultiTypeListAdapter<*> ?: return
        if (adapter.currentList == null) return
        
        // Clearing first drops items that scrolled away since the last scan.
        pendingItems.clear()
        for (i in 0 until recyclerView.childCount) {
            val view = recyclerView.getChildAt(i) ?: continue
            val holder = recyclerView.findContainingViewHolder(view) ?: continue
            val item = findItem(view, holder) ?: continue
            
            val itemId = item.reportId

            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && position >= 0) {
                pendingItems[itemId] = Pair(item, position)
            }
        }
        
        cancelPendingFlush()
        scheduleFlush()
    }
    
    private fun reportViewAttached(view: View) {
        val holder = recyclerView.findContainingViewHolder(view) ?: return
        val item = findItem(view, holder) ?: return
        val itemId = item.reportId
        
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION && position >= 0) {
            pendingItems[itemId] = Pair(item, position)
            
            // With 500 ms, attaches at 0 and 300 ms give one batch at 800 ms holding both.
            cancelPendingFlush()
            scheduleFlush()
        }
    }
    
    private fun reportViewDetached(view: View) {
        val holder = recyclerView.findContainingViewHolder(view) ?: return
        val item = findItem(view, holder) ?: return
        val itemId = item.reportId

    }
    
    /**
     * Returns null for unbound holders, for positions past currentList, such as position 3 in a
     * 3-item list, and for non-ReportableItem entries.
     */
    private fun findItem(view: View, holder: RecyclerView.ViewHolder?): ReportableItem? {
        val position = holder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
        if (position == RecyclerView.NO_POSITION || position < 0) {
            return null
        }
        
        val adapter = recyclerView.adapter as? MultiTypeListAdapter<*>
        val currentList = adapter?.currentList
        if (position >= (currentList?.size ?: 0)) {
            return null
        }
        
        return currentList?.get(position) as? ReportableItem
    }
    
    private fun scheduleFlush() {
        pendingFlush = Runnable {
            flushReports()
        }
        
        postUiDelayed(pendingFlush!!, delayMillis)
    }
    
    private fun cancelPendingFlush() {
        pendingFlush?.let {
            removeUiCallback(it)
            pendingFlush = null
        }
    }
    
    // 只上报尚未上报过的项
    private fun flushReports() {
        // A flush that fires after detach reports nothing and keeps the pending items.
        if (!attached) return
        
        val itemsToReport = mutableListOf<Pair<ReportableItem, Int>>()

        // Ids are marked while collecting, so a later flush over the same map skips them.
        pendingItems.forEach { (itemId, itemPair) ->
            if (!reportedIds.contains(itemId)) {
                itemsToReport.add(itemPair)

                reportedIds.add(itemId)
            }
        }
        
        if (itemsToReport.isNotEmpty()) {
            exposeReporter.reportBatch(itemsToReport)
        }
    }

}
