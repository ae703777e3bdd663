/*
 * Shows a discounted VIP purchase screen with a monthly and a yearly plan, a banner image, a
 * linked terms message and an optional countdown. The view model supplies the title, colours, plan
 * infos and countdown end, and onViewCreatedSupport wires everything in one pass. Store results
 * from the IAP query go back through updateParams into the view model. Its product LiveData then
 * re-run selectPlan to refresh the button text. The countdown, the pulse animation and plan
 * selection all act on the purchase button: when time runs out updateCountdown disables it, and
 * selectPlan leaves a disabled button's text alone.
 */
package unnamed


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.cyvabex.databinding.FragmentSupportVipDiscountPlanABinding
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.cyvabex.R
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.text.method.LinkMovementMethod
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.events.Tracker

import com.bumptech.glide.Glide
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.JTFlipTextView
import com.zenrimex.cyvabex.vip.ui.activity.JTVipDiscountPlanSupportActivity

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList

import org.cyvabex.inapppurchase.IAPProductInfo
import org.cyvabex.inapppurchase.IAPProductType

/**
 * Implements NavigationHost. Its overrides expose the activity, toolbar and view lifecycle owner,
 * and updateParams forwards product infos to the view model.
 */
class VipDiscountPlanFragment : BaseSupportFragmentKt(R.layout.fragment_support_vip_discount_plan_a), NavigationHost {

    companion object

    private val binding by viewBinding<FragmentSupportVipDiscountPlanABinding>()
    private val planViewModel by viewModels<VipDiscountPlanViewModel> { defaultViewModelProviderFactory }

    /**
     * Pulses the purchase button while a countdown runs. It is cancelled and nulled when the
     * countdown reaches zero or the view is destroyed.
     */
    private var countdownAnimator: AnimatorSet? = null

    /**
     * Pads each countdown field to at least two digits: 5 becomes "05", while 123 hours stays
     * "123".
     */
    private val decimalFormat = lazy {
        DecimalFormat("00")
    }

    /**
     * Formats as the month name followed by a two-digit day, in the first locale of the current
     * configuration. It is lazy because resources are only reachable once the fragment is
     * attached.
     */
    private val dateFormat = lazy {
        SimpleDateFormat("MMMMdd", resources.configuration.locales.get(0))
    }

    override fun getFragment(): FragmentActivity = requireActivity()

    /**
     * Also receives the store query results at the end of onViewCreatedSupport.
     */
    override fun updateParams(params: Map<String, IAPProductInfo>) {
        planViewModel.setParams(params)
    }

    override fun getViewModel(): LifecycleOwner =
        viewLifecycleOwner

    override fun getTrackFrom(): String = ""

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getSupportToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun getClassName(): String? {
        return "JTVipDiscountPlanASupportFragment"
    }

    /**
     * Always consumes back. When closable, a JTVipDiscountPlanSupportActivity host is finished and
     * any other host gets pop(). When not closable, back does nothing, which matches the toolbar
     * losing its navigation icon.
     */
    override fun onBackPressedSupport(): Boolean {
        if (planViewModel.closable) {
            if (activity is JTVipDiscountPlanSupportActivity) {
                activity?.finish()
                return true
            }
            pop()
        }
        return true
    }

    /**
     * true shows a ProgressDialogFragment with the close message. false looks that dialog up by
     * its class-name tag in childFragmentManager and dismisses it, ignoring an
     * IllegalStateException raised during state changes.
     */
    private fun showCloseDialog(useDefaultMessage: Boolean) {
        if (useDefaultMessage) {
            ProgressDialogFragment.show(this@VipDiscountPlanFragment, getString(R.string.vip_discount_plan_a_close_dialog_msg))
            return
        }
        try {
            val f = childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name) as? ProgressDialogFragment
            f?.dismissAllowingStateLoss()
        } catch (ignore: IllegalStateException) {
        }
    }

    /**
     * Dismisses the dialog that reset() shows.
     */
    override fun close() {
        showCloseDialog(false)
    }

    override fun reset() {
        showCloseDialog(true)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            // Pads for the top inset only; the scroll view's bottom margin takes the bottom inset
            // further down.
            applyInsetsPadding(bottom = false)
            title = planViewModel.title
            if (!planViewModel.closable) {
                navigationIcon = null
            }
        }
        // Requests the banner at the full screen width in pixels, centre-cropped.
        Glide.with(view.context)
            .load(UrlNormalizer.normalizeUrl(planViewModel.topImageUrl))
            .override(view.context.resources.displayMetrics.widthPixels)
            .centerCrop()
            .into(binding.bannerImage)

        // Overlap the content with the lower half of the image
        if (!requireActivity().isInMultiWindowMode || !ThemeUtils.isWideScreen(requireContext())) {
            // Skipped only when the activity is both in multi-window mode and on a wide screen.
            // The margin needs the banner's real height, so it is applied now only if layout is
            // complete; otherwise a listener waits for the next layout pass.
            if (binding.bannerImage.isLaidOut && !binding.bannerImage.isLayoutRequested) {
                overlapContent()
            } else {
                // ImageLayoutListener#7's lines: once, at the banner's next layout.
                binding.bannerImage.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                        // Removed before acting so the margin is applied once, not on every later
                        // relayout.
                        v.removeOnLayoutChangeListener(this)
                        overlapContent()
                    }
                })
            }
        }

        // WindowInsetsListener#1's lines (the first commit's BottomMarginAdjuster#1): the scroll
        // view ends 16 dp above the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // The margin is 16 dp rounded to pixels plus the system-bar bottom inset. At density 3
            // with a 126 px inset, 16×3+0.5 = 48.5 truncates to 48, giving 174 px.
            val params = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = (16f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() + bottomInset
            binding.scrollView.layoutParams = params
            insets
        }

        with(binding.purchaseButton) {
            ProHelper.getInstance().setBackgroundWithPremiumButtonStyle(this)
        }

        // The inverted flag picks the colour: lists hold the night colour at index 0 and the day
        // colour at index 1.
        val isNight = resources.getBoolean(R.bool.inverted)
        // message text color
        val dateColor = planViewModel.descriptionColors?.takeIf { it.isNotEmpty() }?.let {
            // With ["#FFFFFF", "#222222"], night gets white and day gets #222222. A single entry
            // serves both, and an empty or null list keeps the layout's colour. parseColor throws
            // on a malformed string.
            Color.parseColor(it[if (isNight) 0 else if (it.size > 1) 1 else 0])
        }

        if (dateColor != null) {
            binding.messageText.setTextColor(dateColor)
        }

        // message text
        run {
            // The product name is the short VIP name plus "Premium Family" for the family type,
            // otherwise "Premium".
            val plan = getString(R.string.setting_vipspace_shortname) + " " +
                if (planViewModel.vipType == VipType.Family.value) "Premium Family" else "Premium"
            val terms = getString(R.string.vip_discount_plan_a_terms_msg_link)
            val agreement = getString(R.string.vip_discount_plan_a_agreement_msg_link)
            val text = getString(R.string.vip_discount_plan_a_msg, plan, terms, agreement)
            // Links fall back to the theme's colorTextMain when no span colours are given.
            val linkColor = planViewModel.spanColors?.takeIf { it.isNotEmpty() }?.let {
                Color.parseColor(it[if (isNight) 0 else if (it.size > 1) 1 else 0])
            } ?: ThemeUtils.resolveThemeInt(binding.messageText.context, R.attr.colorTextMain)
            // Both link strings must occur in the formatted message, or indexOf returns -1 and
            // setSpan rejects the range. Only each string's first occurrence is linked.
            SpannableStringBuilder(text).apply {
                // ColoredClickableSpan gets 0 for the terms link and 1 for the agreement link.
                setSpan(
                    ColoredClickableSpan(linkColor, 0),
                    text.indexOf(terms),
                    text.indexOf(terms) + terms.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ColoredClickableSpan(linkColor, 1),
                    text.indexOf(agreement),
                    text.indexOf(agreement) + agreement.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.let {
                binding.messageText.text = it
                // LinkMovementMethod routes taps to the clickable spans, and the transparent
                // highlight removes the tint drawn on press.
                binding.messageText.highlightColor = Color.TRANSPARENT
                binding.messageText.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // monthly plan click
        JTRxView.throttleClicks(binding.monthlyPlanLayout)
            .doOnNext {
                // Monthly selects the primary product and logs the duration. Each throttled click
                // chain ends at DESTROY_VIEW.
                selectPlan(true)
                Tracker.track(
                    Logging.VIP_PRODUCT_TAB_CLICK,
                    mapOf(Logging.VIP_DURATION to Logging.VIP_DURATION_MONTHLY)
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // yearly plan click
        JTRxView.throttleClicks(binding.yearlyPlanLayout)
            .doOnNext {
                // Yearly selects the fallback product.
                selectPlan(false)
                Tracker.track(
                    Logging.VIP_PRODUCT_TAB_CLICK,
                    mapOf(Logging.VIP_DURATION to Logging.VIP_DURATION_YEARLY)
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.purchaseButton)
            .doOnNext {
                // The first commit hands the plan's product to its host here:
                // (activity as? JTVipSupportActivity)?.navTo("", product, convertId, prevNavType),
                // the view model's previous navigation type winning over the host's. That host
                // class, its navTo and the view model's prevNavType and convertId exist in no form,
                // and this screen's host (JTVipDiscountPlanSupportActivity) is not one, so the
                // cast gave null there too: the click goes nowhere.
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // select plan
        if (planViewModel.primaryInfo != null) {
            // The first selection prefers the primary (monthly) plan, then yearly. With neither,
            // nothing is selected.
            selectPlan(true)
        } else if (planViewModel.fallbackInfo != null) {
            selectPlan(false)
        }

        planViewModel.countdownEndTime.value?.let {
            binding.hoursText.visibility = View.VISIBLE
            binding.minutesText.visibility = View.VISIBLE
            binding.secondsText.visibility = View.VISIBLE
            binding.hourSeparator.visibility = View.VISIBLE
            binding.minuteSeparator.visibility = View.VISIBLE

            // Remaining time is measured against server time. Under one second, the screen goes
            // straight to its expired state with no ticks or pulse.
            val duration = it - ServerTimeSync.getServerTimeMillis()
            if (duration < 1000) {
                updateCountdown(0)
            } else {
                updateCountdown(duration)

                // Cancels any earlier pulse so two animators never scale the button at once.
                if (countdownAnimator != null) {
                    countdownAnimator?.cancel()
                    countdownAnimator = null
                }

                val interpolator = LinearInterpolator()
                // Both axes scale 1 → 1.1 → 1 over 1660 ms and restart forever; only cancel()
                // stops them.
                countdownAnimator = AnimatorSet().apply {
                    this.playTogether(
                        ObjectAnimator.ofFloat(binding.purchaseButton, "scaleX", 1f, 1.1f, 1f).apply {
                            this.interpolator = interpolator
                            this.repeatCount = ValueAnimator.INFINITE
                            this.repeatMode = ValueAnimator.RESTART
                        },
                        ObjectAnimator.ofFloat(binding.purchaseButton, "scaleY", 1f, 1.1f, 1f).apply {
                            this.interpolator = interpolator
                            this.repeatCount = ValueAnimator.INFINITE
                            this.repeatMode = ValueAnimator.RESTART
                        }
                    )
                    this.duration = 1660
                    this.start()
                }

                // Emits duration/1000 ticks, one per second after a one-second delay. With 5,500
                // ms, ticks 1..5 map to 1000..5000, so the display shows 4.5 s, 3.5 s … and
                // finally 500 ms, which triggers the expired state. Ticks come from a background
                // scheduler and move to the main thread before touching views.
                Flowable.intervalRange(1, duration / 1000, 1, 1, TimeUnit.SECONDS).map { it * 1000 }
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        updateCountdown(duration - it)
                    }
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            }
        } ?: run {
            binding.hoursText.visibility = View.GONE
            binding.minutesText.visibility = View.GONE
            binding.secondsText.visibility = View.GONE
            binding.hourSeparator.visibility = View.GONE
            binding.minuteSeparator.visibility = View.GONE
        }

        // Product updates re-run selectPlan so the button shows the new btnText. Primary wins
        // whenever primaryInfo exists; fallback reselects yearly only when there is no primary
        // info.
        planViewModel.primaryProduct.observe(this) {
            if (planViewModel.primaryInfo != null) {
                selectPlan(true)
            }
        }
        planViewModel.fallbackProduct.observe(this) {
            if (planViewModel.primaryInfo == null) {
                selectPlan(false)
            }
        }

        // No query is made when no IAP manager is returned or neither plan has a product ID.
        IAPHelper.getManager()?.apply {
            val iapProductInfo = planViewModel.primaryInfo?.productInfo ?: planViewModel.fallbackInfo?.productInfo
            // A single product type, taken from the primary info or else the fallback, is used for
            // both IDs.
            val iapProductType = if (iapProductInfo?.isSubscription == true) {
                IAPProductType.Subs
            } else {
                IAPProductType.Inapp
            }
            val productIds = ArrayList<String>()
            planViewModel.primaryInfo?.productInfo?.productId?.let { productIds.add(it) }
            planViewModel.fallbackInfo?.productInfo?.productId?.let { productIds.add(it) }
            if (productIds.isNotEmpty()) {
                queryProduct(
                    iapProductType, productIds, this@VipDiscountPlanFragment
                ) { results ->
                    // ProductQueryCallback#0 then WindowInsetsListener#0's lines (BottomMarginAdjuster#0):
                    // the products the store priced go to updateParams.
                    updateParams(results.productInfos)
                }
            }
        }
    }

    /**
     * Pulls the content up over the banner by half the banner's height plus 20 dp. For a 600 px
     * banner at density 2, 300 + 40 gives a topMargin of −340 px. A zero height leaves the margin
     * untouched.
     */
    private fun overlapContent() {
                if (binding.bannerImage.height != 0) {
                    val translationY = binding.bannerImage.height / 2
                    (binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = -((20f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() + translationY)
                        binding.contentLayout.layoutParams = this
                    }
                    // The content's own height was needed for a follow-up step, waiting for layout
                    // when not measured yet; that step (LayoutRunnable, posted with the height and
                    // translationY, or ContentLayoutListener#1) exists in no form.
                }
    }

    /**
     * Stops the pulse along with the view; the Rx chains end on their own at DESTROY_VIEW.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownAnimator?.cancel()
        countdownAnimator = null
    }

    /**
     * Splits milliseconds with integer division. For 3,725,000 ms: 1 h, then 125,000 ms left gives
     * 2 min, then 5,000 ms left gives 5 s, shown as "01", "02", "05". The third flip argument is
     * true only once a field already holds text.
     */
    private fun updateCountdown(duration: Long) {
        val hours = duration / 3600000
        val minutes = (duration - 3600000 * hours) / 60000
        val seconds = (duration - 3600000 * hours - 60000 * minutes) / 1000

        JTFlipTextView.setFlipText(binding.hoursText, decimalFormat.value.format(hours), binding.hoursText.text.isNotEmpty())
        JTFlipTextView.setFlipText(binding.minutesText, decimalFormat.value.format(minutes), binding.minutesText.text.isNotEmpty())
        JTFlipTextView.setFlipText(binding.secondsText, decimalFormat.value.format(seconds), binding.secondsText.text.isNotEmpty())

        // Under one second the countdown counts as finished. The pulse stops, and the button gets
        // the done text, a theme fill with 26 dp corners, and is disabled, so selectPlan stops
        // changing its text.
        if (duration < 1000) {
            if (countdownAnimator != null) {
                countdownAnimator?.cancel()
                countdownAnimator = null
            }
            binding.purchaseButton.text = getString(R.string.vip_steady2_free_trial_done)
            binding.purchaseButton.setTextColor(requireContext().getColor(R.color.white))
            binding.purchaseButton.background = MaterialShapeDrawable().apply {
                fillColor = ColorStateList.valueOf(requireContext().getColor(R.color.bg_fill_theme))
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(Resources.getSystem().displayMetrics.density * 26f)
                    .build()
            }
            binding.purchaseButton.isEnabled = false
        }
    }

    /**
     * The two plan layouts are selected exclusively. While enabled, the button shows the chosen
     * product's btnText, or is cleared if that product value is null.
     */
    private fun selectPlan(monthly: Boolean) {
        binding.monthlyPlanLayout.isSelected = monthly
        binding.yearlyPlanLayout.isSelected = !monthly
        if (binding.purchaseButton.isEnabled) {
            binding.purchaseButton.text = if (monthly) {
                planViewModel.primaryProduct.value?.btnText
            } else {
                planViewModel.fallbackProduct.value?.btnText
            }
        }
    }
}
