/*
 * Shows a rotating ranking header: a ViewSwitcher whose two inflated pages each show one group of
 * up to three user avatars. setUserInfos resets the switcher, stores the groups, binds group 0 to
 * the current page and, by default, starts auto-rolling. A posted AutoSwitchTask binds the next
 * page, switches to it with the in/out animations, advances currentIndex with wraparound, and
 * reposts itself while autoRolling is true and there is more than one group.
 */
package com.lanlatix.weparty.module.rank.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.ui.binding.RankTopUserBinding
import java.lang.ref.WeakReference

class RankTopUserView(context: Context, attributeSet: AttributeSet?) :
    ViewSwitcher(context, attributeSet) {

  companion object

  /**
   * Each inner list is one page; its first three users fill the center, left and right avatars in
   * that order.
   */
  private var intros: List<List<UserInfo>>? = null
  private var currentIndex = 0
  private var autoRolling = false
  /**
   * Null means the placeholder and the null-user image fall back to common_default_avatar_ic.
   */
  private var defaultAvatarRes: Int? = null

  private val autoRollTaskLazy: Lazy<AutoSwitchTask>

  init {
    setFactory {
      val binding = RankTopUserBinding.inflate(LayoutInflater.from(context), null, false)
      binding.root
    }
    setInAnimation(context, R.anim.rank_top_user_in_anim)
    setOutAnimation(context, R.anim.rank_top_user_out_anim)


    // The same Runnable instance is reused, so removeCallbacks can cancel a pending post before a
    // new one is made.
    autoRollTaskLazy = lazy {
      AutoSwitchTask(this)
    }
  }

  private fun getAutoRollTask(): AutoSwitchTask {
    return autoRollTaskLazy.value
  }

  private fun getIntrosSize(): Int {
    return intros?.size ?: 0
  }

  /**
   * Wraps around: with 3 groups, index 2 gives 0. An empty list gives -1, which stops the task,
   * and a null list gives 0.
   */
  private fun getNextIndex(): Int {
    val intros = intros
    if (intros != null) {
      val introSize = intros.size
      if (introSize == 0) {
        return -1
      }
      return (currentIndex + 1) % introSize
    }
    return 0
  }

  private fun setDefaultAvatar(avatarView: NetworkImageView) {
    val hierarchy = avatarView.hierarchy
    hierarchy.setPlaceholderImage(defaultAvatarRes ?: R.drawable.common_default_avatar_ic)
    // The failure image ignores defaultAvatarRes and is always the common drawable.
    hierarchy.setFailureImage(R.drawable.common_default_avatar_ic)
  }

  fun bindAvatar(avatarView: NetworkImageView, user: UserInfo?) {
    if (user != null) {
      val avatar = user.url
      // An empty URL shows the common drawable, not defaultAvatarRes; a null URL leaves the view
      // untouched, so its placeholder stays.
      if (avatar != null && avatar.isEmpty()) {
        avatarView.setActualImageResource(R.drawable.common_default_avatar_ic)
      } else if (avatar != null) {
        avatarView.setImageUrl(avatar)
      }
    } else {
      // A missing user, such as the right slot in a group of two, shows the custom default when
      // one was set.
      val defaultRes = defaultAvatarRes ?: R.drawable.common_default_avatar_ic
      avatarView.setActualImageResource(defaultRes)
    }
  }

  fun centerCurrentView() {
    (currentView.layoutParams as FrameLayout.LayoutParams).apply {
      gravity = Gravity.CENTER
    }.let {
      currentView.layoutParams = it
    }
    bindIntro(currentView, getUsersAt(currentIndex))
  }

  private fun showNextView() {
    (nextView.layoutParams as FrameLayout.LayoutParams).apply {
      gravity = Gravity.CENTER
    }.let {
      nextView.layoutParams = it
    }

    bindIntro(nextView, getUsersAt(currentIndex))
    showNext()
  }

  fun getUsersAt(index: Int): List<UserInfo>? {
    return intros?.getOrNull(index)
  }

  fun bindIntro(view: View, users: List<UserInfo>?) {
    RankTopUserBinding.bind(view).apply {
      setDefaultAvatar(avatarCenter)
      bindAvatar(avatarCenter, users?.getOrNull(0))

      setDefaultAvatar(avatarLeft)
      bindAvatar(avatarLeft, users?.getOrNull(1))

      setDefaultAvatar(avatarRight)
      bindAvatar(avatarRight, users?.getOrNull(2))
    }
  }


  private fun scheduleAutoRollDelayed(delay: Long) {
    if (getIntrosSize() <= 1) {
      return
    }
    if (autoRolling) {
      with(getAutoRollTask()) {
        removeCallbacks(this)
        postDelayed(this, delay)
      }
    }
  }

  fun setDefaultAvatarResource(res: Int) {
    defaultAvatarRes = res
  }

  fun setUserInfos(userInfos: List<List<UserInfo>>?, autoRoll: Boolean = true, duration: Long = 3000) {
    // reset hides both pages and restarts the first-time animation state before rebinding.
    reset()
    currentIndex = 0
    intros = userInfos
    centerCurrentView()
    if (autoRoll) {
      startAutoRoll(duration, true)
    }
  }

  fun startAutoRoll(duration: Long, resetIndex: Boolean) {
    if (resetIndex) {
      currentIndex = 0
    }
    autoRolling = true
    with(getAutoRollTask()) {
      removeCallbacks(this)
      postDelayed(this, duration)
    }
  }

  private class AutoSwitchTask(reference: RankTopUserView) : Runnable {
    /**
     * Holding the view weakly lets it be collected while a post is pending; run then just returns.
     */
    private val reference: WeakReference<RankTopUserView> by lazy {
      WeakReference(reference)
    }

    override fun run() {
      val view = reference.get() ?: return
      if (!view.autoRolling) {
        return
      }
      view.showNextView()
      if (!view.autoRolling) {
        return
      }
      val next = view.getNextIndex()
      if (next == -1) {
        return
      }
      view.currentIndex = next
      // Later rolls always use a fixed 3000 ms delay, not the duration passed to startAutoRoll.
      view.scheduleAutoRollDelayed(3000)
    }
  }
}
