/*
 * Shows a bottom sheet asking for a rating, with its title and detail text chosen by the rateType
 * argument. A rating above zero reveals the status text, the issue chips and the submit button. In
 * simple mode the detail text is removed and the submit button starts disabled. One toggleable
 * chip is built per ISSUE_LABELS entry, and the selected keys are collected in issueLabels. Taps
 * on the rating icon, the submit button or the root view each dismiss the sheet, and every one of
 * these subscriptions ends at DESTROY_VIEW.
 */
package unnamed

import com.cyvabex.R
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.flexbox.FlexboxLayout
import io.reactivex.internal.functions.Functions

class RatingBottomSheetFragment : BaseBottomSheetFragment() {

    companion object {
        /**
         * Keys are the issue names stored as chip tags and collected into issueLabels; values are
         * the displayed strings. mapOf keeps insertion order, so the chips appear in the order
         * listed here.
         */
        private val ISSUE_LABELS = mapOf(
            "Audio echo" to R.string.jt_cloudcall_rating_audio_echo,
            "Black screen" to R.string.jt_cloudcall_rating_black_screen,
            "No sounds" to R.string.jt_cloudcall_rating_no_sounds,
            "Call interruption" to R.string.jt_cloudcall_rating_call_interruption,
            "Lagging" to R.string.jt_cloudcall_rating_lagging,
            "Blurry video" to R.string.jt_cloudcall_rating_blurry_video
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_rating_bottom_sheet

    override fun getTrackFrom(): String = ""
    override fun isFullScreenStyle(): Boolean = true

    val binding by ViewBindingProperty<FragmentRatingBottomSheetBinding>(7)
    /**
     * Read once, on first use. A missing argument gives 1, which takes the else branch for both
     * texts.
     */
    val rateType: Int by lazy {
        (getArgument<Int>(RatingFragment.ARGS_RATE_TYPE)) ?: 1
    }
    private val ratingSource by lazy {
        getArgument<String>(RatingFragment.ARGS_RATING_SOURCE)
    }
    val isSimpleMode: Boolean by lazy {
        (getArgument<Boolean>(RatingFragment.ARGS_RATING_SIMPLE_MODE)) ?: false
    }

    /**
     * Keys of the currently selected chips. A chip adds its key when selected and removes it when
     * deselected, so each key appears at most once.
     */
    private val issueLabels = ArrayList<String>()

    private var disposable: CallbackObserver? = null

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        disposable = null
    }

    @Suppress("IfThenToElvis")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.log(3, "JTRatingBottomSheetFragment", "rateType=$rateType")
        // Example: rateType 4 sets both texts from their 4 branches, while rateType 2 leaves the
        // detail text empty.
        binding.countText.text = when (rateType) {
            2 -> getString(2132018116)
            4 -> getString(2132018125)
            8 -> getString(2132018122)
            else -> getString(2132018118)
        }
        binding.detailText.text = when (rateType) {
            2 -> ""
            4 -> getString(2132018124)
            8 -> getString(2132018121)
            else -> getString(2132018117)
        }

        // Multiplying by 2 counts half-star steps, so any rating of at least 0.5 counts as given:
        // 0.5 gives 1 and shows the views, while 0 gives 0 and hides them. group changes only on
        // user moves; the other views also follow programmatic changes, and the submit button's
        // enabled state is set only in simple mode.
        binding.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { v, rating, fromUser ->
            if (fromUser) {
                binding.group.visibility = if ((rating * 2).toInt() > 0) View.VISIBLE else View.INVISIBLE
            }
            binding.statusText.visibility = if ((rating * 2).toInt() > 0) View.VISIBLE else View.INVISIBLE
            binding.flexboxLayout.visibility = if ((rating * 2).toInt() > 0) View.VISIBLE else View.INVISIBLE
            binding.dateText.visibility = if ((rating * 2).toInt() > 0) View.VISIBLE else View.INVISIBLE
            if (isSimpleMode) binding.dateText.isEnabled = (rating * 2).toInt() > 0
        }

        // Everything below the bar starts hidden until a rating is given. detailText is GONE
        // rather than INVISIBLE, so it also gives up its space.
        if (isSimpleMode) {
            binding.detailText.visibility = View.GONE
            binding.group.visibility = View.INVISIBLE
            binding.statusText.visibility = View.INVISIBLE
            binding.flexboxLayout.visibility = View.INVISIBLE
            binding.dateText.visibility = View.INVISIBLE
            // The submit button starts disabled in simple mode and is enabled by the rating
            // listener once a rating is given.
            binding.dateText.isEnabled = false
            binding.dateText.text = getString(R.string.jt_cloudcall_submit_btn_title)
            (binding.ratingBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = 24.dp
                // Assigning the params back makes the view apply the new margin.
                binding.ratingBar.layoutParams = this
            }
            // One selectable chip per reported issue; the chip's tag is the issue key
            ISSUE_LABELS.forEach { (key, labelId) ->
                val label = AppCompatTextView(requireContext()).apply {
                    layoutParams = FlexboxLayout.LayoutParams()
                    setBackgroundResource(FragmentUtils.resolveAttr(this@RatingBottomSheetFragment, R.attr.jt_cloudcall_item_selectable_background))
                    setPadding(12.dp, 10.dp, 12.dp, 10.dp)
                    setTextAppearance(requireContext(), R.style.TextAppearance_Cyvabex_BodyRegular)
                    setTextColor(requireContext().getColorCompat(FragmentUtils.resolveAttr(this@RatingBottomSheetFragment, R.attr.jt_cloudcall_primary_text)))
                    gravity = Gravity.CENTER
                    setSingleLine(true)
                    ellipsize = TextUtils.TruncateAt.END
                    text = getString(labelId)
                    tag = key
                    setOnClickListener {
                        isSelected = !isSelected
                        if (isSelected) issueLabels.add(tag as String) else issueLabels.remove(tag as String)
                    }
                }
                binding.flexboxLayout.addView(label)
            }
        }
        // Taps on the rating icon dismiss the sheet. The stream is disposed at DESTROY_VIEW, so it
        // does not outlive the view.
        SideEffectObservable(
            binding.ratingIcon.clicksThrottled(),
            { dismiss() },
            Functions.emptyConsumer(),
            Functions.EMPTY_ACTION
        ).compose(LifecycleTransformers.bindUntil(lifecycleSubject, FragmentLifecycleEvent.DESTROY_VIEW))
            .subscribe()

        // dateText serves as the submit button, and a tap on it also dismisses the sheet.
        val submitButton = binding.dateText
        ViewUtils.onLayout(submitButton) { submitButton.invalidate() }
        SideEffectObservable(
            submitButton.clicksThrottled(),
            { dismiss() },
            Functions.emptyConsumer(),
            Functions.EMPTY_ACTION
        ).compose(LifecycleTransformers.bindUntil(lifecycleSubject, FragmentLifecycleEvent.DESTROY_VIEW))
            .subscribe()

        // Taps anywhere on the root view also dismiss the sheet. This stream is subscribed through
        // a helper that ends it at the same DESTROY_VIEW event.
        LifecycleSubscriptions.subscribeUntil(
            lifecycleSubject,
            FragmentLifecycleEvent.DESTROY_VIEW,
            SideEffectObservable(
                view.clicksThrottled(),
                { dismiss() },
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION
            )
        )
    }
}
