package com.zenrimex.cyvabex.ui.settings

import com.cyvabex.R
import com.cyvabex.databinding.ActivityNavBaseNoToolbarBinding
import com.zenrimex.cyvabex.base.BaseNavActivity

/**
 * The feedback page's screen (missing from the first commit; written from its callers, RatingManager.feedback
 * and the VIP page's incomplete-payment dialog, which start it plainly): the feedback graph, whose one page is
 * FeedbackNavFragment.
 */
class FeedbackNavActivity : BaseNavActivity<ActivityNavBaseNoToolbarBinding>() {

    /**
     * The base activity shows this graph's start page, the feedback page.
     */
    override fun getGraphResId(): Int = R.navigation.feedback

    override fun getClassName(): String = "FeedbackNavActivity"

    /**
     * Reported as where the page was opened from.
     */
    override fun getTrackFrom(): String = "feedback"
}
