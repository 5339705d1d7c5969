/*
 * A two-state switch view: a knob image slides along translationX over a background image, and
 * both images swap between on and off variants. Subclasses supply the layout and the image ids,
 * with index 0 for on and index 1 for off. postAnimateSwitch schedules a delayed animateSwitch
 * through one shared runnable. animateSwitch and onDetachedFromWindow cancel that runnable, so a
 * direct call or detaching drops a pending delayed one.
 */
package com.jaltatia.base.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jaltatia.base.ResLayout
import com.jaltatia.base.ViewIds
import com.jaltatia.base.util.DisplayUtils

open class BaseAnimationSwitch @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attributeSet, defStyle) {

    /**
     * Set by the init block from the inflated layout, which must contain both image ids.
     */
    var mView: View? = null
    var mAnimationSwitchBgIv: ImageView? = null
    var mAnimationCircleBgIv: ImageView? = null

    open protected fun getInflateID(): Int {
        return ResLayout.view_animation_switch
    }

    //动画持续的的时间
    var mAnimationTime = 200
    //动画移动的距离
    var mAnimationDistance = 0
    /**
     * Holds the last state passed to animateSwitch, not whether its animation has finished.
     */
    var mIsSwitchOn: Boolean = false

    var mInitStateRunnable: Runnable? = null

    /**
     * Subclasses must return at least two ids, because animateSwitch reads index 0 and index 1
     * from this array.
     */
    protected open fun getSwitchBackgroundImgResource(): IntArray {
        return intArrayOf()
    }

    protected open fun getSwitchBtnImgResource(): IntArray {
        return intArrayOf()
    }

    init {
        // Runs during construction, so a subclass's getInflateID override is called before that
        // subclass's own fields are set.
        mView = LayoutInflater.from(context).inflate(getInflateID(), this, true)
        mAnimationSwitchBgIv = mView?.findViewById<View>(ViewIds.animation_switch_bg_iv) as ImageView
        mAnimationCircleBgIv = mView?.findViewById<View>(ViewIds.animation_switch_circle_iv) as ImageView
        mIsSwitchOn = false
    }

    fun postAnimateSwitch(isOn: Boolean) {
        // A pending runnable is replaced, so the last isOn value wins.
        if (mInitStateRunnable != null) {
            mView?.removeCallbacks(mInitStateRunnable)
        }
        mInitStateRunnable = Runnable {
            this@BaseAnimationSwitch.animateSwitch(isOn)
        }
        // The delay is always 200 ms, whatever mAnimationTime is.
        mView?.postDelayed(mInitStateRunnable, 200)
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateSwitch(isOn: Boolean) {
        // A direct call cancels any pending delayed one, so a stale postAnimateSwitch cannot undo
        // it.
        if (mInitStateRunnable != null) {
            mView?.removeCallbacks(mInitStateRunnable)
            mInitStateRunnable = null
        }
        val animator: ObjectAnimator
        if (isOn) {
            // translationX is an absolute target, so repeating the same state leaves the knob
            // where it is; the distance is given in dp and converted by DisplayUtils.dpToPx.
            animator = ObjectAnimator.ofFloat(mAnimationCircleBgIv, "translationX",
                    DisplayUtils.dpToPx(mAnimationDistance).toFloat())
            mAnimationSwitchBgIv?.setImageResource(getSwitchBackgroundImgResource()[0])
            mAnimationCircleBgIv?.setImageResource(getSwitchBtnImgResource()[0])
        } else {
            animator = ObjectAnimator.ofFloat(mAnimationCircleBgIv, "translationX", 0f)
            mAnimationSwitchBgIv?.setImageResource(getSwitchBackgroundImgResource()[1])
            mAnimationCircleBgIv?.setImageResource(getSwitchBtnImgResource()[1])
        }
        mIsSwitchOn = isOn
        animator.duration = mAnimationTime.toLong()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mInitStateRunnable != null) {
            mView?.removeCallbacks(mInitStateRunnable)
        }
    }

    /**
     * 设置动画移动的距离和动画持续的时间
     */
    fun setAnimationDistanceAndTime(animationDistance: Int, animationTime: Int) {
        // New values only apply from the next animateSwitch.
        mAnimationDistance = animationDistance
        mAnimationTime = animationTime
    }

}
