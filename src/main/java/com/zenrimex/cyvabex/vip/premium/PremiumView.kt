/*
 * Builds a scrolling premium screen: a looping banner pager at the top, two plan cards, an
 * auto-renewal checkbox and the subscription terms text. A caller must call initAll with at least
 * two JTPremium entries before anything else reads mJtPremiums, because the binding code indexes
 * entries 0 and 1 directly. The checkbox state, read through isSubsChecked, decides whether each
 * card shows a subscription or an in-app price and which flag a card click reports.
 * ChannelHelper.isCnPro chooses between two layouts of the renewal and terms section. Auto-advance
 * is a Handler runnable that re-posts itself every 5 seconds, and it is started and stopped
 * through startLoop and stopLoop.
 */
package com.zenrimex.cyvabex.vip.premium

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.utils.getActivity
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.getSafeBarHeight
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter
import com.zenrimex.cyvabex.vip.JTPremium
import com.cyvabex.R

@SuppressLint("ClickableViewAccessibility")
class PremiumView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    NestedScrollView(context, attrs, defStyleAttr) {

    companion object {}

    /**
     * Kotlin runs init blocks and property initializers in textual order, so the layout is
     * inflated here before the findViewById properties below run. If this block sat below them,
     * those lookups would find nothing and the non-null fields would fail. isFillViewport
     * stretches the inflated content to at least the viewport height.
     */
    init {
        inflate(context, R.layout.view_premium, this)
        isFillViewport = true
    }

    /**
     * Receives the tapped plan together with the subscription flag computed at the moment of the
     * click.
     */
    interface OnJTPremiumClickListener {
        fun onJTPremiumClick(jtPremium: JTPremium, checked: Boolean)
    }

    /**
     * Set only by initAll. Reading it earlier throws UninitializedPropertyAccessException. It must
     * hold at least two entries.
     */
    private lateinit var mJtPremiums: Array<JTPremium>
    var onVipItemClickListener: OnJTPremiumClickListener? = null
    /**
     * Guards startLoop and stopLoop so that at most one delayed mRunnable is queued through them.
     */
    private var mIsLooping = false
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks in stopLoop can find and cancel the exact runnable
     * that was posted.
     */
    private val mRunnable = Runnable { handlePosition() }
    /**
     * The pager page and indicator position shown first. It is 1 unless initAll supplies another
     * value.
     */
    private var mRouterPath = 1
    private var vipAdapter: BannerAdapter? = null

    private var vpVip: ViewPager2 = findViewById(R.id.vpVip)
    private var pagerIndicator: CircleLoopViewPage2Indicator = findViewById(R.id.pagerIndicator)

    /**
     * During construction the view has no parent, so rootView is this view itself and these
     * lookups search the same inflated tree as findViewById.
     */
    private val clFirstPremium: ViewGroup = rootView.findViewById(R.id.clFirstPremium)
    private val ivFirstPremiumIcon: ImageView = rootView.findViewById(R.id.ivFirstPremiumIcon)
    private val tvFirstPremiumTitle: TextView = rootView.findViewById(R.id.tvFirstPremiumTitle)
    private val tvFirstPremiumSummary: TextView = rootView.findViewById(R.id.tvFirstPremiumSummary)
    private val tvFirstPremiumPrice: TextView = rootView.findViewById(R.id.tvFirstPremiumPrice)
    private val tvFirstPremiumLabel: TextView = rootView.findViewById(R.id.tvFirstPremiumLabel)
    private val clSecondPremium: ViewGroup = rootView.findViewById(R.id.clSecondPremium)
    private val ivSecondPremiumIcon: ImageView = rootView.findViewById(R.id.ivSecondPremiumIcon)
    private val tvSecondPremiumTitle: TextView = rootView.findViewById(R.id.tvSecondPremiumTitle)
    private val tvSecondPremiumSummary: TextView = rootView.findViewById(R.id.tvSecondPremiumSummary)
    private val tvSecondPremiumPrice: TextView = rootView.findViewById(R.id.tvSecondPremiumPrice)

    private var clAutoRenewal: ViewGroup = findViewById(R.id.clAutoRenewal)
    private var flAutoRenewal: ViewGroup = findViewById(R.id.flAutoRenewal)
    /**
     * Starts checked on every channel except CnPro. On other channels the renewal row is hidden
     * later, so the box stays checked.
     */
    private var cbAutoRenewal: CheckBox = findViewById<CheckBox>(R.id.cbAutoRenewal).apply {
        isChecked = !ChannelHelper.isCnPro()
    }
    private var tvAutoRenewal: TextView = findViewById(R.id.tvAutoRenewal)
    private var tvSubscriptionTermsTitle: TextView = findViewById(R.id.tvSubscriptionTermsTitle)
    private var tvSubscriptionTerms: TextView = findViewById(R.id.tvSubscriptionTerms)
    private var tvTerms: TextView = findViewById(R.id.tvTerms)
    private var tvPrivacy: TextView = findViewById(R.id.tvPrivacy)

    /**
     * Stores the inputs first, because initView and onBindPremiumView read both fields.
     */
    fun initAll(routerPath: Int, jtPremiums: Array<JTPremium>) {
        mRouterPath = routerPath
        mJtPremiums = jtPremiums
        initView()
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        with(vpVip) {
            vipAdapter = BannerAdapter(getBannerBeanList()).also {
                it.bindViewPager2(this)
                adapter = it
            }

            // The pager's first child is its internal RecyclerView, which receives the drags.
            // Pressing pauses auto-advance, and releasing or cancelling resumes it. Returning
            // false lets the pager still handle the swipe. initView itself never starts the loop.
            getChildAt(0).setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> stopLoop()
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> startLoop()
                }
                false
            }

            // Jumps without animation, and the indicator below is given the same position so the
            // two stay in step.
            setCurrentItem(mRouterPath, false)
        }
        pagerIndicator.setViewPager(vpVip, mRouterPath)
        // isSubsChecked is evaluated on each tap, so the reported flag matches the checkbox as it
        // is now, not as it was when the listener was set.
        clFirstPremium.setOnClickListener {
            onVipItemClickListener?.onJTPremiumClick(
                mJtPremiums[0],
                isSubsChecked(mJtPremiums[0])
            )
        }
        clSecondPremium.setOnClickListener {
            onVipItemClickListener?.onJTPremiumClick(
                mJtPremiums[1],
                isSubsChecked(mJtPremiums[1])
            )
        }

        // Only the CnPro channel shows the renewal row. Tapping the surrounding frame toggles the
        // box, and every change rebinds the cards so their titles and prices follow the new state.
        if (ChannelHelper.isCnPro()) {
            flAutoRenewal.setOnClickListener { cbAutoRenewal.isChecked = !cbAutoRenewal.isChecked }
            cbAutoRenewal.setOnCheckedChangeListener { _, _ -> onBindPremiumView() }

            val oneMonthPlan = context.getString(R.string.one_month_plan)
            val formatText = context.getString(
                R.string.vip_one_month_subs_description_format, oneMonthPlan
            )
            val spanAutoRenewal = SpannableStringBuilder(formatText)
            // The format string must contain the plan name, or indexOf returns -1 and setSpan
            // rejects the negative start.
            val start = formatText.indexOf(oneMonthPlan)
            val end = start + oneMonthPlan.length
            // The click does nothing. The span only draws the plan name in the primary text color
            // without an underline.
            spanAutoRenewal.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {}

                @SuppressLint("ResourceAsColor")
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.color = context.getAttrColor(android.R.attr.textColorPrimary)
                    tp.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvAutoRenewal.text = spanAutoRenewal
            // Hides the background that link movement would otherwise paint behind a pressed span.
            tvAutoRenewal.highlightColor = Color.TRANSPARENT
            tvAutoRenewal.movementMethod = FixLinkMovementMethod.getInstance()

            val supportEmail = context.getString(R.string.support_email)
            val termsTitle = context.getString(R.string.Terms)
            val privacyTitle = context.getString(R.string.Privacy_policy)

            // Layout: the cancel guide, a blank line, then the terms paragraph with the email and
            // both titles filled in. Each span below sits at the first occurrence of its text, so
            // if a title also appears in the cancel guide, the link lands there instead.
            val textTerms = StringBuilder()
                .append(context.getString(R.string.cancel_subscription_guide_text))
                .append("\n\n")
                .append(
                    context.getString(
                        R.string.sub_terms_content_cn, supportEmail, termsTitle, privacyTitle
                    )
                )
                .toString()
            val termsContent = SpannableStringBuilder(textTerms)
            var startSpan = textTerms.indexOf(supportEmail)
            var endSpan = startSpan + supportEmail.length
            termsContent.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // ACTION_SENDTO with a mailto URI targets mail apps only. The launch is routed
                    // through ThirdPartAppUtils.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$supportEmail"))
                    ThirdPartAppUtils.startActivity(context, intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.getAttrColor(android.R.attr.textColorSecondary)
                    // The cast selects the String overload of Typeface.create, giving the default
                    // family in bold.
                    ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                    ds.isUnderlineText = true
                }
            }, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            startSpan = textTerms.indexOf(termsTitle)
            endSpan = startSpan + termsTitle.length
            termsContent.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(
                        context,
                        context.getString(R.string.terms_url), context.getString(R.string.Terms)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.getAttrColor(android.R.attr.textColorSecondary)
                    ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                    ds.isUnderlineText = true
                }
            }, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            startSpan = textTerms.indexOf(privacyTitle)
            endSpan = startSpan + privacyTitle.length
            termsContent.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(
                        context,
                        context.getString(R.string.privacy_url), context.getString(R.string.Privacy_policy)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.getAttrColor(android.R.attr.textColorSecondary)
                    ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                    ds.isUnderlineText = true
                }
            }, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvSubscriptionTerms.text = termsContent
            tvSubscriptionTerms.highlightColor = Color.TRANSPARENT
            tvSubscriptionTerms.movementMethod = FixLinkMovementMethod.getInstance()

            // The terms and privacy links are embedded in tvSubscriptionTerms on this channel, so
            // the separate title and link views are hidden.
            tvSubscriptionTermsTitle.isVisible = false
            tvTerms.isVisible = false
            tvPrivacy.isVisible = false
        } else {
            // The checkbox is hidden but stays checked, so isSubsChecked is true for every plan
            // here and the cards show subscription prices.
            clAutoRenewal.isVisible = false
            tvSubscriptionTerms.text =
                if (ChannelHelper.isAmazon()) context.getString(R.string.The_payment_method_you_provided_amazon)
                else context.getString(R.string.The_payment_method_you_provided_google)

            // The link covers the URL text inside the formatted line. Tapping it opens terms_url
            // in WebViewActivity.
            tvTerms.run {
                val termsUrl = context.getString(R.string.terms_url)
                val totalTerms = context.getString(
                    R.string.Terms_,
                    termsUrl
                )

                val termsContent = SpannableStringBuilder(totalTerms)
                termsContent.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.launch(
                            context, context.getString(R.string.terms_url),
                            context.getString(R.string.Terms)
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = context.getAttrColor(android.R.attr.textColorSecondary)
                        ds.isUnderlineText = true
                    }
                }, totalTerms.indexOf(termsUrl), totalTerms.indexOf(termsUrl) + termsUrl.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = termsContent
                highlightColor = Color.TRANSPARENT
                movementMethod = FixLinkMovementMethod.getInstance()
            }
            // Same pattern as tvTerms above: the URL text inside the formatted line becomes the
            // clickable link.
            tvPrivacy.run {
                val privacyUrl = context.getString(R.string.privacy_url)
                val totalPrivacy = context.getString(
                    R.string.Privacy_Policy_,
                    privacyUrl
                )

                val privacyContent = SpannableStringBuilder(totalPrivacy)
                privacyContent.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.launch(
                            context, privacyUrl, context.getString(R.string.Privacy_policy)
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = context.getAttrColor(android.R.attr.textColorSecondary)
                        ds.isUnderlineText = true
                    }
                }, totalPrivacy.indexOf(privacyUrl), totalPrivacy.indexOf(privacyUrl) + privacyUrl.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text = privacyContent
                highlightColor = Color.TRANSPARENT
                movementMethod = FixLinkMovementMethod.getInstance()
            }
        }

        // Fills the cards once the click listeners and the checkbox state are in place.
        onBindPremiumView()
    }

    /**
     * Re-renders both cards, for example after plan prices have loaded. It relies on initAll
     * having run.
     */
    fun notifyDataChanged() {
        onBindPremiumView()
    }

    /**
     * Each card gets the subscription flag for its plan. A free trial counts only when that flag
     * is true. With subsFreeTrial 7 and the flag true, the summary shows and the price is hidden.
     * With the flag false the trial becomes 0, and inappPrice is shown instead.
     */
    fun onBindPremiumView() {
        var jtPremium = mJtPremiums[0]
        val isFirstSubsChecked = isSubsChecked(jtPremium)
        ivFirstPremiumIcon.setImageResource(jtPremium.uiIconResId)
        val firstFreeTrial = if (isFirstSubsChecked) jtPremium.subsFreeTrial else 0
        tvFirstPremiumTitle.text = jtPremium.getTitle(context, isFirstSubsChecked)
        if (firstFreeTrial > 0) {
            tvFirstPremiumSummary.text = jtPremium.getSummary(context, isFirstSubsChecked)
            tvFirstPremiumSummary.isVisible = true
            tvFirstPremiumPrice.visibility = View.GONE
        } else {
            tvFirstPremiumSummary.visibility = View.GONE
            tvFirstPremiumPrice.text =
                if (isFirstSubsChecked) jtPremium.subsPrice else jtPremium.inappPrice
            tvFirstPremiumPrice.isVisible = true
        }
        // Only the first card has a label. An empty label hides the view.
        val firstLabel = jtPremium.getLabel(context, isFirstSubsChecked)
        tvFirstPremiumLabel.text = firstLabel
        tvFirstPremiumLabel.isVisible = firstLabel.isNotEmpty()

        jtPremium = mJtPremiums[1]
        val isSecondSubsChecked = isSubsChecked(jtPremium)
        ivSecondPremiumIcon.setImageResource(jtPremium.uiIconResId)
        tvSecondPremiumTitle.text = jtPremium.getTitle(context, isSecondSubsChecked)
        val secondFreeTrial = if (isSecondSubsChecked) jtPremium.subsFreeTrial else 0
        if (secondFreeTrial > 0) {
            // Only the second card recolors its title for a trial. The else branch restores the
            // primary color, because the same view is rebound whenever the checkbox changes.
            tvSecondPremiumTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.premium_second_free_trial_title
                )
            )
            tvSecondPremiumSummary.text = jtPremium.getSummary(context, isSecondSubsChecked)
            tvSecondPremiumSummary.isVisible = true
            tvSecondPremiumPrice.visibility = View.GONE
        } else {
            tvSecondPremiumTitle.setTextColor(context.getAttrColor(android.R.attr.textColorPrimary))
            tvSecondPremiumSummary.visibility = View.GONE
            tvSecondPremiumPrice.text =
                if (isSecondSubsChecked) jtPremium.subsPrice else jtPremium.inappPrice
            tvSecondPremiumPrice.isVisible = true
        }
    }

    /**
     * Returns false whenever the box is unchecked. When it is checked, the result is false only
     * for a 12-month plan on CnPro. So on CnPro with the box checked, months 12 gives false and
     * months 1 gives true.
     */
    fun isSubsChecked(jtPremium: JTPremium): Boolean {
        return cbAutoRenewal.isChecked && !(ChannelHelper.isCnPro() && jtPremium.months == 12)
    }

    /**
     * Advances one page with animation, then schedules itself again, so a single startLoop
     * produces a move every 5000 ms until stopLoop removes the pending runnable.
     */
    fun handlePosition() {
        vpVip.setCurrentItem(vpVip.currentItem + 1, true)
        mHandler.postDelayed(mRunnable, 5000)
    }

    /**
     * Posts the first step only when no loop is marked as running.
     */
    fun startLoop() {
        if (!mIsLooping) {
            mHandler.postDelayed(mRunnable, 5000)
            mIsLooping = true
        }
    }

    /**
     * Cancels the pending step. A page change already in progress is not affected.
     */
    fun stopLoop() {
        if (mIsLooping) {
            mHandler.removeCallbacks(mRunnable)
            mIsLooping = false
        }
    }

    /**
     * Off CnPro there are four pages: recordings, large meeting, no ads, phone. add(2, …) on a
     * two-item list appends, so no ads lands third. On CnPro there are three pages, and the phone
     * page shows the phone-number title.
     */
    private fun getBannerBeanList(): List<BannerBean> = mutableListOf<BannerBean>().also {
        it.add(BannerBean(R.drawable.premium_img_recordings, R.string.vip_title_recordings,
                R.color.premium_banner_recording_bg_color))
        it.add(BannerBean(R.drawable.premium_img_large_meeting, R.string.vip_title_large_meeting,
                R.color.premium_banner_large_meeting_bg_color))
        if (!ChannelHelper.isCnPro()) {
            it.add(2, BannerBean(R.drawable.premium_img_no_ads, R.string.vip_title_no_ads,
                    R.color.premium_banner_no_ads_bg_color))
        }
        it.add(BannerBean(R.drawable.premium_img_phone, when {
            ChannelHelper.isCnPro() -> R.string.Update_phone_number
            else -> R.string.vip_title_phone
        },
                R.color.premium_banner_phone_bg_color))
    }

    /**
     * Resource ids for one banner page: picture, title and background color.
     */
    class BannerBean(
        @DrawableRes val imageRes: Int, @StringRes val titleRes: Int,
        @ColorRes val backgroundRes: Int
    )

    class BannerAdapter(vipBeans: List<BannerBean>) :
        LoopViewPager2Adapter<BannerBean, BaseViewHolder>(
            R.layout.row_item_premium_banner, vipBeans
        ) {
        /**
         * The guideline offset is the safe bar height plus actionBarSize. getActivity()!! throws
         * if the context does not resolve to an Activity.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                // Keep the banner content below the status bar and the action bar
                getView<Guideline>(R.id.guideline).setGuidelineBegin(
                    mContext.getActivity()!!.getSafeBarHeight() +
                            mContext.getAttrDp(R.attr.actionBarSize).toInt()
                )
            }
        }

        /**
         * Binds the image, title and background resources of one page. Calls are chained on the
         * returned holder.
         */
        override fun convert(helper: BaseViewHolder, item: BannerBean) {
            helper.setImageResource(R.id.ivVip, item.imageRes).setText(R.id.tvTitle, item.titleRes)
                .setBackgroundRes(R.id.clView, item.backgroundRes)
        }
    }
}
