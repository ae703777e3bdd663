/*
 * Shows the string passed in the "extra_content" argument in a full-screen dialog, which closes
 * when the content view is clicked. When the view is destroyed, it emits true on publishSubject,
 * if one is set, and then completes it. That lets a caller wait for the dialog to go away. The
 * subject has to be assigned before the view is destroyed, or no signal is sent.
 */
package com.zenrimex.cyvabex.conf.scheduled.dialog

import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.zenrimex.cyvabex.base.BaseFullScreenDialogFragment
import com.cyvabex.R
import com.cyvabex.databinding.DialogFragmentTextDetailBinding

import io.reactivex.subjects.PublishSubject

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class TextDetailDialogFragment : BaseFullScreenDialogFragment() {

  companion object

  val binding: DialogFragmentTextDetailBinding by FragmentViewDataBindingProperty()

  var publishSubject: PublishSubject<Boolean>? = null

  @OnClick
  fun onContent() {
    dismiss()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.tvContent.text = requireArguments().getString("extra_content")
  }

  override fun onDestroyView() {
    publishSubject?.let {
      // The value is emitted before completion because a completed subject ignores any later
      // onNext.
      it.onNext(true)
      it.onComplete()
    }
    super.onDestroyView()
  }

  override fun getClassName(): String = "TextDetailDialogFragment"

  override fun getTrackFrom(): String = ""

  override fun getLayoutId(): Int {
    return R.layout.dialog_fragment_text_detail
  }
}
