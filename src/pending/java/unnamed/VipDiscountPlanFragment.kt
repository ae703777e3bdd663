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

import com.bumptech.glide.Glide
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.JTFlipTextView
import com.zenrimex.cyvabex.vip.ui.activity.JTVipDiscountPlanSupportActivity

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList

import org.cyvabex.inapppurchase.IAPProductType

class VipDiscountPlanFragment : BaseSupportFragmentKt(R.layout.fragment_support_vip_discount_plan_a), NavigationHost {

    companion object

    private val binding by viewBinding<FragmentSupportVipDiscountPlanABinding>()
    private val viewModel by viewModels<VipDiscountPlanViewModel> { defaultViewModelProviderFactory }

    private var countdownAnimator: AnimatorSet? = null

    private val decimalFormat = lazy {
        DecimalFormat("00")
    }

    private val dateFormat = lazy {
        SimpleDateFormat("MMMMdd", resources.configuration.locales.get(0))
    }

    override fun getFragment(): FragmentActivity = requireActivity()

    override fun updateParams(params: MutableMap<String, String?>) {
        viewModel.updateHandledParams(params)
    }

    override val viewLifecycleOwner2: LifecycleOwner
        get() = viewLifecycleOwner

    override fun getTrackFrom(): String = ""

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getSupportToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun getClassName(): String? {
        return "JTVipDiscountPlanASupportFragment"
    }

    /**
     * Back is always consumed; in landscape it finishes the dedicated activity or pops this
     * fragment.
     */
    override fun onBackPressedSupport(): Boolean {
        if (viewModel.isLandscape) {
            if (activity is JTVipDiscountPlanSupportActivity) {
                activity?.finish()
                return true
            }
            pop()
        }
        return true
    }

    /**
     * True shows the confirmation dialog; false dismisses an existing one, ignoring the error
     * thrown when state is already saved.
     */
    private fun showCloseDialog(useDefaultMessage: Boolean) {
        if (useDefaultMessage) {
            ProgressDialogs.show(4, this@VipDiscountPlanFragment, getString(R.string.vip_discount_plan_a_close_dialog_msg))
            return
        }
        try {
            val f = childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name) as? ProgressDialogFragment
            f?.Z()
        } catch (ignore: IllegalStateException) {
        }
    }

    override fun close() {
        showCloseDialog(false)
    }

    override fun reset() {
        showCloseDialog(true)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            InsetsHelper.applyInsetsPadding(this, false, false, false, false, 55)
            title = viewModel.title
            if (!viewModel.isLandscape) {
                navigationIcon = null
            }
        }
        Glide.with(view.context)
            .load(UrlNormalizer.normalizeUrl(viewModel.discountPlanImage))
            .override(ScreenUtils.getScreenWidth(view.context))
            .centerCrop()
            .into(BannerImageTarget(binding.bannerImage, 1))

        // Overlap the content with the lower half of the image
        if (!WindowModeUtils.isInMultiWindowMode(this) || !ThemeUtils.isLargeScreen(requireContext())) {
            // Height is read now only if the banner is already laid out; otherwise a layout
            // listener does the same work later.
            if (binding.bannerImage.isLaidOut && !binding.bannerImage.isLayoutRequested) {
                if (binding.bannerImage.height != 0) {
                    // Content is pulled up by half the banner height plus 20 dp, rounded to whole
                    // pixels.
                    val translationY = binding.bannerImage.height / 2
                    (binding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = -((20f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() + translationY)
                        binding.contentLayout.layoutParams = this
                    }
                    // The content's own height is needed for the follow-up step, so it waits for
                    // layout when not measured yet.
                    if (binding.contentLayout.isLaidOut && !binding.contentLayout.isLayoutRequested) {
                        if (binding.contentLayout.height != 0) {
                            binding.contentLayout.post(
                                LayoutRunnable(
                                    binding.contentLayout.height,
                                    this@VipDiscountPlanFragment, translationY
                                )
                            )
                        }
                    } else {
                        binding.contentLayout.addOnLayoutChangeListener(
                            ContentLayoutListener(this, translationY, 1)
                        )
                    }
                }
            } else {
                binding.bannerImage.addOnLayoutChangeListener(ImageLayoutListener(this, 7))
            }
        }

        InsetsHelper.setOnApplyInsets(view, WindowInsetsListener(this, 1))

        with(binding.purchaseButton) {
            ProHelper.getInstance().setBackgroundWithPremiumButtonStyle(this)
        }

        val isNight = resources.getBoolean(R.bool.inverted)
        // message text color
        val dateColor = viewModel.dateNumColor?.takeIf { it.isNotEmpty() }?.let {
            // The first colour is used in night mode, the second otherwise, falling back to the
            // first when only one is given.
            Color.parseColor(it[if (isNight) 0 else if (it.size > 1) 1 else 0])
        }

        if (dateColor != null) {
            binding.messageText.setTextColor(dateColor)
        }

        // message text
        run {
            val plan = getString(R.string.setting_vipspace_shortname) + " " +
                if (viewModel.vipType == VipType.Family.value) "Premium Family" else "Premium"
            val terms = getString(R.string.vip_discount_plan_a_terms_msg_link)
            val agreement = getString(R.string.vip_discount_plan_a_agreement_msg_link)
            val text = getString(R.string.vip_discount_plan_a_msg, plan, terms, agreement)
            val linkColor = viewModel.linkColor?.takeIf { it.isNotEmpty() }?.let {
                Color.parseColor(it[if (isNight) 0 else if (it.size > 1) 1 else 0])
            } ?: ThemeUtils.getColorFromAttr(binding.messageText.context, R.attr.colorTextMain)
            SpannableStringBuilder(text).apply {
                // Span bounds come from indexOf, so each link string must appear verbatim in the
                // formatted message.
                setSpan(
                    LinkSpan(linkColor, 0),
                    text.indexOf(terms),
                    text.indexOf(terms) + terms.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    LinkSpan(linkColor, 1),
                    text.indexOf(agreement),
                    text.indexOf(agreement) + agreement.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.let {
                binding.messageText.text = it
                // A transparent highlight keeps the tapped link from showing a coloured selection
                // box.
                binding.messageText.highlightColor = Color.TRANSPARENT
                binding.messageText.movementMethod = LinkMovement.getInstance()
            }
        }

        // monthly plan click
        binding.monthlyPlanLayout.clicksThrottled()
            .doOnNext {
                selectPlan(true)
                track(
                    Logging.VIP_PRODUCT_TAB_CLICK,
                    Logging.VIP_DURATION to Logging.VIP_DURATION_MONTHLY
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // yearly plan click
        binding.yearlyPlanLayout.clicksThrottled()
            .doOnNext {
                selectPlan(false)
                track(
                    Logging.VIP_PRODUCT_TAB_CLICK,
                    Logging.VIP_DURATION to Logging.VIP_DURATION_YEARLY
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        binding.purchaseButton.clicksThrottled()
            .doOnNext {
                // The view model's previous navigation type wins over the hosting activity's.
                val prevNavType = viewModel.prevNavType ?: (activity as? JTVipSupportActivity)?.navType
                (activity as? JTVipSupportActivity)?.navTo(
                    "",
                    viewModel.monthlyProduct ?: viewModel.yearlyProduct,
                    viewModel.convertId,
                    prevNavType
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // select plan
        if (viewModel.monthlyProduct != null) {
            selectPlan(true)
        } else if (viewModel.yearlyProduct != null) {
            selectPlan(false)
        }

        viewModel.endAt.value?.let {
            binding.hoursText.visibility = View.VISIBLE
            binding.minutesText.visibility = View.VISIBLE
            binding.secondsText.visibility = View.VISIBLE
            binding.hourSeparator.visibility = View.VISIBLE
            binding.minuteSeparator.visibility = View.VISIBLE

            val duration = it - ServerTimeSync.getServerTimeMillis()
            // Under one second left counts as expired: the display shows 00:00:00 and the button
            // is disabled without starting the pulse or timer.
            if (duration < 1000) {
                updateCountdown(0)
            } else {
                updateCountdown(duration)

                // Any earlier pulse is cancelled first so two AnimatorSets never drive the
                // button's scale at once.
                if (countdownAnimator != null) {
                    countdownAnimator?.cancel()
                    countdownAnimator = null
                }

                val interpolator = LinearInterpolator()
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
                    // One 1660 ms cycle scales 1 to 1.1 and back, repeating until the countdown
                    // ends or the view is destroyed.
                    this.duration = 1660
                    this.start()
                }

                // Ticks once per second for the whole seconds left; 5400500 ms counts down
                // 5400000, and each tick subtracts elapsed time from the original duration.
                RxTimers.countdown(1000, duration / 1000 * 1000)
                    .toObservable()
                    .observeOn(MainSchedulers.mainThread())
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

        viewModel.monthlyPlan.observe(this) {
            if (viewModel.monthlyProduct != null) {
                selectPlan(true)
            }
        }
        viewModel.yearlyPlan.observe(this) {
            // Yearly is reselected on update only when there is no monthly product, so a monthly
            // default is not overridden.
            if (viewModel.monthlyProduct == null) {
                selectPlan(false)
            }
        }

        IAPHelper.getManager()?.apply {
            val iapProductInfo = viewModel.monthlyProduct?.productInfo ?: viewModel.yearlyProduct?.productInfo
            // The product type for the whole query follows the first available product, monthly
            // first.
            val iapProductType = if (iapProductInfo?.isSubscription == true) {
                IAPProductType.Subs
            } else {
                IAPProductType.Inapp
            }
            val productIds = ArrayList<String>()
            viewModel.monthlyProduct?.productInfo?.productId?.let { productIds.add(it) }
            viewModel.yearlyProduct?.productInfo?.productId?.let { productIds.add(it) }
            // The store is queried only when at least one product id is known.
            if (productIds.isNotEmpty()) {
                queryProduct(
                    iapProductType, productIds, this@VipDiscountPlanFragment,
                    ProductQueryCallback(this, null, productIds, WindowInsetsListener(this@VipDiscountPlanFragment, 0), 0)
                )
            }
        }
    }

    /**
     * The pulse is an infinite animator, so it is cancelled with the view to stop it touching a
     * dead button.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownAnimator?.cancel()
        countdownAnimator = null
    }

    private fun updateCountdown(duration: Long) {
        // Splits milliseconds into parts, e.g. 3723000 becomes 1 hour, 2 minutes, 3 seconds; hours
        // are not wrapped at 24.
        val hours = duration / 3600000
        val minutes = (duration - 3600000 * hours) / 60000
        val seconds = (duration - 3600000 * hours - 60000 * minutes) / 1000

        // The flip animation runs only when the field already shows text, so the first fill
        // appears without flipping.
        JTFlipTextView.setFlipText(binding.hoursText, decimalFormat.value.format(hours), binding.hoursText.text.isNotEmpty())
        JTFlipTextView.setFlipText(binding.minutesText, decimalFormat.value.format(minutes), binding.minutesText.text.isNotEmpty())
        JTFlipTextView.setFlipText(binding.secondsText, decimalFormat.value.format(seconds), binding.secondsText.text.isNotEmpty())

        // At expiry the pulse stops and the button turns into a disabled filled shape with 26 dp
        // corners.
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

    private fun selectPlan(monthly: Boolean) {
        binding.monthlyPlanLayout.isSelected = monthly
        binding.yearlyPlanLayout.isSelected = !monthly
        // A disabled button keeps its expired text instead of the plan's button text.
        if (binding.purchaseButton.isEnabled) {
            binding.purchaseButton.text = if (monthly) {
                viewModel.monthlyPlan.value?.buttonText
            } else {
                viewModel.yearlyPlan.value?.buttonText
            }
        }
    }
}
