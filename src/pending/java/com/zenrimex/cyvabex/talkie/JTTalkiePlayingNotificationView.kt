package com.zenrimex.cyvabex.talkie

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.google.android.material.card.MaterialCardView
import com.zenrimex.cyvabex.model.Person

import chat.TimeFormatUtils

import contact.ContactNameUtils

import com.cyvabex.R
import databinding.ViewTalkiePlayingNotificationBinding

import playback.TalkieTask
import playback.TalkieTaskUtils

import util.CapabilityUtils
import util.ResUtils

class JTTalkiePlayingNotificationView : MaterialCardView {
    
    private val binding: ViewTalkiePlayingNotificationBinding
    private val animationDuration = 200L
    
    // 当前显示的任务
    var currentTask: TalkieTask? = null
        private set
    private var pendingTask: TalkieTask? = null
    private var animatorSet: AnimatorSet? = null
    
    companion object {
        // 静态集合记录已关闭的任务ID
        val dismissedTasks = mutableSetOf<String>()
    }
    
    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_talkie_playing_notification, this, true
        )
        
        // 设置卡片样式
        radius = context.resources.getDimensionPixelSize(R.dimen.talkie_notification_radius).toFloat()
        cardElevation = ResUtils.dpToPx(context, 8f)
        useCompatPadding = true
        setCardBackgroundColor(ResUtils.getAttrColor(context, R.attr.talkieNotificationBackgroundColor))
        setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.talkie_notification_ripple)))
        
        // 关闭按钮点击事件
        binding.closeButton.setOnClickListener {
            dismissCurrentTask()
        }
        
        // 初始状态隐藏
        visibility = View.INVISIBLE
    }
    
    private fun dismissCurrentTask() {
        currentTask?.let { task ->
            // 记录已关闭的任务ID到静态集合中
            dismissedTasks.add(task.id)
        }
        removeTask()
    }
    
    fun removeTask(task: TalkieTask? = currentTask) {
        if (task == null) return
        
        if (currentTask?.id == task.id) {
            if (animatorSet != null) {
                pendingTask = task
                return
            }
            
            currentTask = null
            if (visibility == View.VISIBLE) {
                animateVisibility(false)
            }
        } else if (pendingTask?.id == task.id) {
            pendingTask = null
        }
    }
    
    fun showTask(task: TalkieTask) {
        // 检查任务是否已被手动关闭过（使用静态集合）
        if (dismissedTasks.contains(task.id)) {
            return
        }
        
        if (animatorSet != null) {
            // 只有任务ID不一样才处理
            if (currentTask?.id != task.id) {
                // 当前没有任务时先挂起，否则直接替换当前任务
                if (currentTask == null) {
                    pendingTask = task
                } else {
                    pendingTask = null
                    currentTask = task
                    bindTask(task)
                }
            } else {
                // 任务ID相同，清除待处理任务
                pendingTask = null
            }
            return
        }
        
        currentTask = task
        bindTask(task)
        
        if (visibility != View.VISIBLE) {
            // 确保布局已完成后再执行动画
            if (height > 0) {
                animateVisibility(true)
            } else {
                // 监听布局完成后再执行动画
                if (isLaidOut && !isLayoutRequested) {
                    animateVisibility(true)
                } else {
                    addOnLayoutChangeListener(object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            animateVisibility(true)
                        }
                    })
                }
            }
        }
    }
    
    private fun animateVisibility(show: Boolean) {
        val alphaAnimator: ObjectAnimator
        val translationAnimator: ObjectAnimator
        if (show) {
            // 显示动画：从上方滑入 + 透明度变化
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            translationAnimator = ObjectAnimator.ofFloat(this, "translationY", -height.toFloat(), 0f)
        } else {
            // 隐藏动画：向上滑出 + 透明度变化
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
            translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -height.toFloat())
        }
        
        animatorSet = AnimatorSet().apply {
            playTogether(alphaAnimator, translationAnimator)
            duration = animationDuration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    binding.closeButton.isEnabled = false
                    if (show) {
                        setVisibility(View.VISIBLE)
                    }
                }
                
                override fun onAnimationEnd(animation: Animator) {
                    binding.closeButton.isEnabled = true
                    if (!show) {
                        setVisibility(GONE)
                    }
                    animatorSet = null
                    
                    // 处理待处理的任务
                    pendingTask?.let { task ->
                        pendingTask = null
                        if (show) {
                            // 显示动画完成后，如果有待处理任务就移除
                            removeTask(task)
                        } else {
                            // 隐藏动画完成后，如果有待处理任务就显示
                            showTask(task)
                        }
                    }
                }
            })
            start()
        }
    }
    
    private fun bindTask(task: TalkieTask) {
        if (task.target.group?.U5() == true) {
            binding.avatarView.setGroup(task.target.group)
        } else if (task.target.friend?.U5() == true) {
            binding.avatarView.setFriend(task.target.friend)
        } else {
            binding.avatarView.setPerson(
                Person.from(
                    task.target
                )
            )
        }
        
        // 设置名称
        binding.nameText.text = ContactNameUtils.getDisplayName(task.target)
        
        // 设置状态文本
        if (TalkieTaskUtils.isPlaying(task)) {
            binding.statusText.text = TimeFormatUtils.format(context, task.time, true, true)
        } else if (CapabilityUtils.isSupported(task.target.capability)) {
            binding.statusText.text = context.getString(R.string.talkie_notification_with_sender, ContactNameUtils.getDisplayName(task.sender))
        } else {
            binding.statusText.text = context.getString(R.string.talkie_notification_default)
        }
    }
    
    override fun onDetachedFromWindow() {
        animatorSet?.let {
            it.cancel()
            animatorSet = null
            // 重置动画状态到初始状态
            alpha = 1f
            translationY = 0f
            visibility = GONE
        }
        super.onDetachedFromWindow()
    }
}
