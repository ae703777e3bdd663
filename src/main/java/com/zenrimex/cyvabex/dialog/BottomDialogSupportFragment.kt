package com.zenrimex.cyvabex.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.cyvabex.R

/**
 * A support fragment shown as a bottom sheet over the page that starts it (startDontHideSelf):
 * subclasses supply the sheet's content through getChildLayoutId; a tap on the dimmed rest closes it.
 */
abstract class BottomDialogSupportFragment : BaseSupportFragmentKt(R.layout.fragment_bottom_dialog_support) {

    abstract fun getChildLayoutId(): Int

    override fun onViewCreatedSupport(view: View, bundle: Bundle?) {
        super.onViewCreatedSupport(view, bundle)
        val sheet = view.findViewById<ViewGroup>(R.id.view_dialog_root_view)
        // Inflating with the sheet as parent but without attaching gives the child the sheet's
        // layout params; addView then attaches it once.
        sheet.addView(LayoutInflater.from(view.context).inflate(getChildLayoutId(), sheet, false))
        view.findViewById<View>(R.id.rootView).setOnClickListener { pop() }
    }
}
