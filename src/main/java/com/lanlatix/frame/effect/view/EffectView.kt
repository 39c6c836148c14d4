/*
 * Queues effect entities by unique id and plays them one at a time, each on a child player view
 * that is created once per entity class and cached. addEntity queues an entity and creates its
 * view if needed, then calls playNext. playNext takes the lowest queued id, shows only that view,
 * arms a timeout and starts playback. The completion, error and timeout paths clear the playing
 * pair and call playNext again. pause, play and stop move playStatus between PLAY, PAUSE and STOP,
 * and STOP rejects new entities until clearAll resets it.
 */
package com.lanlatix.frame.effect.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.effect.data.PlayStatus
import com.lanlatix.frame.util.postUiDelayed
import com.lanlatix.frame.util.removeUiCallback
import effect.EffectManager
import effect.EffectModule
import app.effect.dynamic.BaseEffectView
import java.util.TreeMap

/**
 * @Description: 带队列
 */
class EffectView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Fetched on first use with a non-null assertion; only stop uses it, to remove this view.
     */
    private val player: EffectModule by lazy { EffectManager.getInstance()!! }
    /**
     * Sorted by id as strings, so pollFirstEntry plays "10" before "9". Adding an entity whose id
     * is already queued replaces the earlier one.
     */
    private val pendingEntities = TreeMap<String, BaseEffectView<*>>()
    private var playStatus: PlayStatus = PlayStatus.PLAY
    /**
     * Keyed by entity class name, so all entities of one class share and reuse a single child
     * view.
     */
    private val viewCache: HashMap<String, EffectPlayer> = hashMapOf()
    /**
     * playingView and playingEntity are set and cleared together; isPlaying needs both to be
     * non-null.
     */
    private var playingView: EffectPlayer? = null
    private var playingEntity: BaseEffectView<*>? = null
    /**
     * At most one timeout is posted at a time; each path that ends or restarts playback cancels it
     * first.
     */
    private var timeoutRunnable: TimeoutRunnable? = null

    /**
     * 播放下一个
     */
    fun playNext(isPlayImmediately: Boolean = false) {
        AppBase.logger.d("tag_effect_view", "playNext")
        if (PlayStatus.PLAY != playStatus) {
            AppBase.logger.d("tag_effect_view", "playNext, not play status")
            return
        }
        if (!isPlayImmediately && playingView != null) {
            AppBase.logger.d("tag_effect_view", "playNext, playing")
            return
        }
        val firstEntry = pendingEntities.pollFirstEntry()
        val effectEntity = firstEntry?.value
        if (effectEntity == null) {
            AppBase.logger.d("tag_effect_view", "playNext, effect entity is empty")
            return
        }
        // An entity whose class has no cached view has already been polled, so it is dropped
        // without playing, and the queue waits for the next call.
        val effectView = viewCache[effectEntity.javaClass.name]
        if (effectView == null) {
            AppBase.logger.d("tag_effect_view", "playNext, effect view null, entity:$effectEntity")
            return
        }
        effectView.setVisibility(true)
        // The new view is shown first and then every other visible cached view is hidden, so only
        // one effect is visible.
        viewCache.entries.forEach {
            if (it.value.isVisibility() && it.value != effectView) {
                it.value.setVisibility(false)
            }
        }
        playingEntity = effectEntity
        playingView = effectView

        AppBase.logger.d("tag_effect_view", "playNext, play, entity:$effectEntity")
        timeoutRunnable?.run { removeUiCallback(this) }
        val layer = effectEntity.getLayer()
        // An entity with layer -1 gets no timeout and can only end through its own callbacks or
        // stop.
        if (layer != -1) {
            TimeoutRunnable(effectEntity).run {
                postUiDelayed(this, effectEntity.getTimeoutMs())
                timeoutRunnable = this
            }
        }
        effectEntity.getConfig()?.onPlayStart()
        effectView.play(effectEntity, object : PlayCallback {

            override fun onPause() {
                timeoutRunnable?.run { removeUiCallback(this) }
                timeoutRunnable = null
            }

            override fun onComplete() {
                AppBase.logger.d("tag_effect_view", "playNext, play complete, entity:$effectEntity")
                // A preempted or timed-out entity only notifies its own config and leaves the
                // current playing state alone.
                if (playingEntity !== effectEntity) {
                    effectEntity.getConfig()?.onComplete()
                    return
                }
                timeoutRunnable?.run { removeUiCallback(this) }
                timeoutRunnable = null
                // Hides the view this entity played on and the current playing view.
                effectView.setVisibility(false)
                playingView?.setVisibility(false)
                playingView = null
                playingEntity = null
                effectEntity.getConfig()?.onComplete()
                // Chains to the next queued entity once this one has been cleared.
                playNext()
            }

            override fun onError(errorCode: Int) {
                AppBase.logger.error("tag_effect_view", "playNext, play error, effectView:$effectView, error:$errorCode, entity:$effectEntity")
                if (playingEntity !== effectEntity) {
                    effectEntity.getConfig()?.onError(errorCode)
                    return
                }
                timeoutRunnable?.run { removeUiCallback(this) }
                timeoutRunnable = null
                playingView?.setVisibility(false)
                playingView = null
                playingEntity = null
                effectEntity.getConfig()?.onError(errorCode)
                playNext()
            }
        })
    }

    @MainThread
    fun addEntity(entity: BaseEffectView<*>): Boolean {
        AppBase.logger.d("tag_effect_view", "add, entity:$entity")
        // Entities are accepted while playing or paused, and rejected with false after stop.
        when (playStatus) {
            PlayStatus.PLAY -> {}
            PlayStatus.PAUSE -> {}
            PlayStatus.STOP -> {AppBase.logger.d("tag_effect_view", "add, stop, entity:$entity")
                return false}
        }
        pendingEntities[entity.getUniqueId()] = entity
        val className = entity.javaClass.name
        if (viewCache[className] == null) {
            AppBase.logger.d("tag_effect_view", "add, create view, entityClassName:$className, entity:$entity")
            // The view is added at full size and stays hidden until playNext shows it.
            viewCache[className] = entity.createEffectView(context).also {
                it.addToParent(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                it.setVisibility(false)
            }
        }
        // An attached entity preempts whatever is playing; otherwise it waits its turn.
        playNext(entity.isAttached())
        return true
    }

    @MainThread
    fun clearAll() {
        // stop ends playback and clears the queue before the cached views are removed. The status
        // then goes back to PLAY so new entities are accepted again.
        stop()
        viewCache.entries.forEach {
            it.value.removeFromParent(this)
        }
        viewCache.clear()
        playStatus = PlayStatus.PLAY
    }

    fun isPlaying() = playingEntity != null && playingView != null

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
    }

    override fun isVisibility(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * Leaving the window stops playback, empties the queue and removes this view from the player.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    @MainThread
    override fun pause() {
        AppBase.logger.d("tag_effect_view", "pause")
        // Pausing is only allowed from PLAY, so a second pause or a pause after stop does nothing.
        if (playStatus != PlayStatus.PLAY) {
            AppBase.logger.d("tag_effect_view", "pause, current play status is not play")
            return
        }
        playStatus = PlayStatus.PAUSE
        playingView?.pause()
    }

    @MainThread
    override fun play(entity: BaseEffectView<*>?, callback: PlayCallback?) {
        AppBase.logger.d("tag_effect_view", "play, entity:$entity")
        // A paused entity is queued again and played anew, as its paused view has no resume.
        if (playStatus == PlayStatus.PAUSE) playingEntity?.let { pendingEntities[it.getUniqueId()] = it; playingView = null }
        // Calling play from STOP also re-enables playback; the entity and callback arguments are
        // ignored.
        playStatus = PlayStatus.PLAY
        playNext()
    }

    override fun removeFromParent(parent: ViewGroup) {
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
        // Only the current playing view is muted; cached views that start later are not changed by
        // this call.
        playingView?.setMute(mute)
    }

    override fun setVisibility(isVisibility: Boolean) {
        // GONE is used instead of INVISIBLE, so a hidden effect takes no layout space.
        visibility = if (isVisibility) VISIBLE else GONE
    }

    @MainThread
    override fun stop() {
        AppBase.logger.d("tag_effect_view", "stop")
        // Any pending timeout is cancelled even when the status is already STOP.
        timeoutRunnable?.run { removeUiCallback(this) }
        timeoutRunnable = null
        when (playStatus) {
            PlayStatus.PLAY -> {}
            PlayStatus.PAUSE -> {}
            PlayStatus.STOP -> {
                AppBase.logger.d("tag_effect_view", "stop, current play status is stop")
                return
            }
        }
        playStatus = PlayStatus.STOP
        pendingEntities.clear()
        playingView?.stop()
        playingView = null
        // The interrupted entity's config gets onResume, not onComplete or onError.
        playingEntity?.getConfig()?.onResume()
        playingEntity = null
        player.removeView(this)
    }


    /**
     * Ends playback of its entity if that entity is still playing: it stops and hides the view,
     * reports onComplete to the config, then advances the queue.
     */
    inner class TimeoutRunnable(val timeoutEffectEntity: BaseEffectView<*>): Runnable {
        override fun run() {
            AppBase.logger.d("tag_effect_view", "timeoutRunnable run")
            if (timeoutEffectEntity != playingEntity) {
                AppBase.logger.d("tag_effect_view", "timeoutRunnable return, for playingEntity is not timeoutEntity")
                return
            }
            playingView?.stop()
            playingView?.setVisibility(false)
            playingView = null
            playingEntity?.getConfig()?.onComplete()
            playingEntity = null
            playNext()
        }
    }
}
