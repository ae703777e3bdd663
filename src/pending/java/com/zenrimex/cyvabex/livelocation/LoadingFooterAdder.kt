/*
 * Shows a centered loading spinner as the adapter footer when invoked. The spinner is 40 dp
 * square, with 4 dp padding and 16 dp top and bottom margins; the b_2 argument is unused.
 */
package com.zenrimex.cyvabex.livelocation

import android.view.Gravity
import android.view.ViewGroup
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar
import com.cyvabex.R
import qg.ResourceUtils
import wj.b_2

class LoadingFooterAdder(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<b_2?, Unit> {


    override fun invoke(disposable: b_2?) {
        val progressBar = JTProgressBar(fragment.requireContext())
        val pPx = ResourceUtils.dpToPx(fragment, 4f)
        progressBar.setPadding(pPx, pPx, pPx, pPx)
        progressBar.setProgressBarColor(ResourceUtils.getColor(fragment, R.attr.progressBarColor))
        fragment.adapter!!.addFooterView(progressBar)
        fragment.adapter!!.footerLayout.gravity = Gravity.CENTER
        // The params are read only after addFooterView, because a new view has no layout params
        // until it is added to a parent. The cast requires the footer layout to supply
        // MarginLayoutParams.
        val params = progressBar.layoutParams as ViewGroup.MarginLayoutParams
        params.width = ResourceUtils.dpToPx(fragment, 40f)
        params.height = ResourceUtils.dpToPx(fragment, 40f)
        params.topMargin = ResourceUtils.dpToPx(fragment, 16f)
        params.bottomMargin = ResourceUtils.dpToPx(fragment, 16f)
        // Reassigning the params makes the view request a new layout with the changed size.
        progressBar.layoutParams = params

    }
}
