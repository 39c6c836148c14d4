/*
 * A compound like toggle that reads a background, two image resources and an animation path from
 * XML attributes or a style, then shows one of the two images according to the liked flag. Each
 * setter that changes the flag or an image resource calls updateLikeImage to refresh ivLike at
 * once, while likedAnimPath is only stored.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import app.ui.binding.LikeButtonBinding

class LikeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    private var likeImageRes = 0

    private var likedImageRes = 0

    /**
     * 是否已经点赞
     */
    private var liked = false

    /**
     * 点赞后的动画路径
     */
    private var likedAnimPath: String? = null

    private val binding = LikeButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Must follow the binding declaration, because property initializers run in order and
     * applyAttributes draws into binding.
     */
    init {
        applyAttributes(attrs)
    }

    private fun updateLikeImage() {
        if (liked) {
            binding.ivLike.setImageResource(likedImageRes)
        } else {
            binding.ivLike.setImageResource(likeImageRes)
        }
    }

    /**
     * Attributes that are missing read as 0 or null, and a resource id of 0 leaves the background
     * or image empty.
     */
    fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LikeButton)
        val bgRes = typedArray.getResourceId(R.styleable.LikeButton_like_background, 0)
        likeImageRes = typedArray.getResourceId(R.styleable.LikeButton_like_image, 0)
        likedImageRes = typedArray.getResourceId(R.styleable.LikeButton_liked_image, 0)
        likedAnimPath = typedArray.getString(R.styleable.LikeButton_liked_anim)
        typedArray.recycle()
        setBgResource(bgRes)
        updateLikeImage()
    }

    fun setBgResource(@DrawableRes resourceId: Int) {
        binding.ivBg.setBackgroundResource(resourceId)
    }

    fun setLikeImage(@DrawableRes likeImageRes: Int) {
        this.likeImageRes = likeImageRes
        updateLikeImage()
    }

    fun setLikeStatus(liked: Boolean) {
        this.liked = liked
        updateLikeImage()
    }

    fun setLikedAnim(path: String) {
        likedAnimPath = path
    }

    fun setLikedImage(@DrawableRes likedImageRes: Int) {
        this.likedImageRes = likedImageRes
        updateLikeImage()
    }

    /**
     * Reads the same four values as applyAttributes but from a style resource, replacing any
     * values set earlier through the individual setters.
     */
    fun setStyle(@StyleRes style: Int) {
        val typedArray = context.obtainStyledAttributes(style, R.styleable.LikeButton)
        val bgRes = typedArray.getResourceId(R.styleable.LikeButton_like_background, 0)
        likeImageRes = typedArray.getResourceId(R.styleable.LikeButton_like_image, 0)
        likedImageRes = typedArray.getResourceId(R.styleable.LikeButton_liked_image, 0)
        likedAnimPath = typedArray.getString(R.styleable.LikeButton_liked_anim)
        typedArray.recycle()
        setBgResource(bgRes)
        updateLikeImage()
    }
}
