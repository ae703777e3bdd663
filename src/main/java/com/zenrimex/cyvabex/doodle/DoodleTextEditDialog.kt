/*
 * Shows a full-screen dialog for typing text in a chosen colour, with a colour pager and a custom
 * colour selector. Views are looked up in onCreate and then wired to this class as colour listener
 * and change listener. A long press on the pager cross-fades to the custom selector, and finishing
 * there fades back. Both paths tint the pager icon and the text. Tapping Done hands the text, a
 * fixed scaled size and the current text colour to the registered listener, then dismisses.
 */
package com.zenrimex.cyvabex.doodle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout
import com.zenrimex.cyvabex.view.doodle.ColorSelectListener
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout
import com.cyvabex.R

/**
 * defaultColor sets the starting pager tint and text colour until the user picks another.
 */
class DoodleTextEditDialog(context: Context, private val defaultColor: Int) :
    Dialog(context, R.style.DoodleEditTextDialogStyle),
    ColorSelectListener,
    ColorSelectCustomLayout.OnColorChangeListener {

    interface TextEditDoneListener {
        fun onTextEditDone(text: String, textSize: Float, color: Int)
    }

    /**
     * If no listener is set, Done still dismisses the dialog, but the text is dropped.
     */
    private var textEditDoneListener: TextEditDoneListener? = null

    init {
        setContentView(R.layout.view_doodle_text_editor)
        // Stretches the window to fill the screen in both directions, instead of using
        // wrap-content dialog sizing.
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * These are assigned in onCreate, so reading them before the dialog is first shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var aivClose: AppCompatImageView
    lateinit var tvDone: TextView
    lateinit var etText: EditText
    lateinit var rlColorSelect: ColorSelectRelativeLayout
    lateinit var vpColorSelect: ColorSelectViewPagerLayout
    lateinit var clCustomColorSelect: ColorSelectCustomLayout
    /**
     * The two animators are kept so that the next cross-fade can cancel a fade that is still
     * running.
     */
    private var mSelectViewPagerAnimator: ObjectAnimator? = null
    private var mSelectFrameAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aivClose = findViewById(R.id.aivClose)
        tvDone = findViewById(R.id.tvDone)
        etText = findViewById(R.id.etText)
        rlColorSelect = findViewById(R.id.rlColorSelect)
        vpColorSelect = findViewById(R.id.vpColorSelect)
        clCustomColorSelect = findViewById(R.id.clCustomColorSelect)
        vpColorSelect.visibility = View.VISIBLE
        initViews()
    }

    private fun initViews() {
        vpColorSelect.tintIcon(defaultColor)
        etText.setTextColor(defaultColor)
        aivClose.setOnClickListener { dismiss() }
        tvDone.setOnClickListener {
            textEditDoneListener?.onTextEditDone(
                etText.text.toString(),
                32f * context.resources.displayMetrics.scaledDensity,
                etText.currentTextColor
            )
            dismiss()
        }
        vpColorSelect.bindColorListener(this)
        clCustomColorSelect.setOnColorChangeListener(this)
        // Gives the field focus so the user can type straight away.
        etText.requestFocus()

    }

    fun setTextEditDoneListener(listener: TextEditDoneListener) {
        textEditDoneListener = listener
    }

    override fun onColorSelected(color: Int) {
        vpColorSelect.tintIcon(color)
        etText.setTextColor(color)
    }

    /**
     * A long press on a pager color opens the custom selector at the pressed dot, with that
     * dot's colour style.
     */
    override fun onColorLongPressed(colorStyle: Int, center: Point) {
        clCustomColorSelect.applyStyle(colorStyle, center)
        selectFrameAnimator(true)
    }

    /**
     * Called when the custom selector finishes; it fades back to the pager and applies the chosen
     * colour.
     */
    override fun onColorFinish(colorSelect: Int) {
        selectFrameAnimator(false)
        vpColorSelect.tintIcon(colorSelect)
        etText.setTextColor(colorSelect)
    }

    /**
     * Cross-fades between the color pager and the custom color selector.
     */
    private fun selectFrameAnimator(appear: Boolean) {
        // Clears any running fade first so its end listener cannot hide a view that the new fade
        // is about to show.
        cancelSelectFrameAnimator()
        if (appear) {
            // With a single target value, ObjectAnimator starts from the current alpha, so an
            // interrupted fade continues from where it stopped.
            mSelectViewPagerAnimator = ObjectAnimator.ofFloat(vpColorSelect, "alpha", 0.0f).setDuration(250)
            mSelectViewPagerAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    vpColorSelect.visibility = View.INVISIBLE
                }
            })
            mSelectFrameAnimator = ObjectAnimator.ofFloat(clCustomColorSelect, "alpha", 1.0f).setDuration(250)
            mSelectViewPagerAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    clCustomColorSelect.visibility = View.VISIBLE
                }
            })
        } else {
            mSelectViewPagerAnimator = ObjectAnimator.ofFloat(vpColorSelect, "alpha", 1.0f).setDuration(250)
            mSelectViewPagerAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    vpColorSelect.visibility = View.VISIBLE
                }
            })
            mSelectFrameAnimator = ObjectAnimator.ofFloat(clCustomColorSelect, "alpha", 0.0f).setDuration(250)
            mSelectFrameAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    clCustomColorSelect.visibility = View.INVISIBLE
                }
            })
        }
        // Both fades start together and take 250 ms each, so the swap reads as one cross-fade.
        mSelectViewPagerAnimator!!.start()
        mSelectFrameAnimator!!.start()
    }

    private fun cancelSelectFrameAnimator() {
        // Listeners are removed before cancel() because cancelling still fires onAnimationEnd,
        // which would otherwise set a view INVISIBLE in the middle of a swap.
        mSelectViewPagerAnimator?.removeAllListeners()
        mSelectViewPagerAnimator?.cancel()
        mSelectViewPagerAnimator = null
        mSelectFrameAnimator?.removeAllListeners()
        mSelectFrameAnimator?.cancel()
        mSelectFrameAnimator = null
    }
}
