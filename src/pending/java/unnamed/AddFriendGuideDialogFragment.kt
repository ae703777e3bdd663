/*
 * Shows a full-screen bottom sheet guide with two pages and two tabs. The tab sets scanMode, and
 * the next button first moves to the second page and then dismisses. Both flags are read back from
 * the saved-state bundle in onViewCreated and written out in onSaveInstanceState. Together they
 * pick one entry of resImages, which is registered with the view lifecycle while the other entries
 * are recycled. The sheet height comes from updateHeight, which measures the texts of both pages,
 * so it runs after layout from onStart and from listeners added on configuration changes.
 */
package unnamed

import com.cyvabex.R
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.zenrimex.cyvabex.helpers.ProHelper
import com.cyvabex.databinding.DialogFragmentAddFriendGuideBinding

class AddFriendGuideDialogFragment : BaseBottomSheetFragment() {

    companion object {
        private const val TRACK_FROM = ""
        private const val KEY_SECOND_PAGE = "secondPage"
        private const val KEY_SCAN_MODE = "scanMode"
    }

    /**
     * Which page is showing; false means the first page.
     */
    var secondPage = false
    /**
     * True while the tab at position 1 is selected.
     */
    var scanMode = false
    private val binding by doDi(DialogFragmentAddFriendGuideBinding::bind)

    /**
     * Builds one GuideImage per entry of ProHelper's addFriendGuideResources. A null entry takes
     * the first drawable and its paired number, and any other entry throws
     * NoWhenBranchMatchedException while the fragment is constructed.
     */
    private val resImages = listOf(
        Pair(R.drawable.ji_add_friends_by_call_method_1, 2075714L),
        Pair(R.drawable.ji_add_friends_by_call_method_2, 4016392L),
        Pair(R.drawable.ji_add_friends_by_call_method_3, 6259536L),
        Pair(R.drawable.ji_add_friends_by_call_method_4, 8439842L),
    ).let { images ->
        ProHelper.getInstance().addFriendGuideResources.map { resource ->
            val (resId, size) = when (resource) {
                null -> images[0]
                else -> throw NoWhenBranchMatchedException()
            }
            GuideImage(resId, size)
        }
    }
    /**
     * Created lazily so one listener object is reused. It only updates scanMode and does not
     * change the shown image or texts by itself.
     */
    private val pageListener = lazy {
        object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab) {
                scanMode = tab.position == 1
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        }
    }

    override fun getLayoutId() = R.layout.dialog_fragment_add_friend_guide

    override fun isFullScreenStyle() = true

    override fun getTrackFrom() = TRACK_FROM

    /**
     * Resets the side margins of the three text views and the P value of ivAddFriend from
     * dimensions. It then adds a layout listener on radiusContainer so the height is recomputed
     * after the new layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val margin = resources.getDimensionPixelSize(R.dimen.padding_base_large)
        listOf(binding.tvDescribe, binding.tvTip1, binding.tvTip2).forEach {
            (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = margin
                marginEnd = margin
                it.layoutParams = this
            }
        }
        binding.ivAddFriend.updateLayoutParams<ConstraintLayout.LayoutParams> {
            P = resources.getDimensionPixelSize(R.dimen.base_35)
        }
        binding.radiusContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateHeight()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no bundle, the sheet starts on the first page and the first tab.
        secondPage = savedInstanceState?.getBoolean(KEY_SECOND_PAGE) ?: false
        scanMode = savedInstanceState?.getBoolean(KEY_SCAN_MODE) ?: false

        // Touches outside the sheet do not close it.
        dialog?.setCanceledOnTouchOutside(false)

        binding.tvNext.applyButtonStyle()
        // The first tap only sets the flag for the second page; a tap while on the second page
        // dismisses the sheet.
        binding.tvNext.setOnDebounceClickListener {
            if (secondPage) {
                dismiss()
            } else {
                secondPage = true
            }
        }

        // Replaces each tab's view with a centered text view carrying the same text, so the tab
        // text uses the given text appearance.
        for (i in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.let { tab ->
                val v = AppCompatTextView(requireContext()).apply {
                    setTextAppearance(2132083172)
                    gravity = Gravity.CENTER
                    text = tab.text
                }
                tab.customView = v
            }
        }

        // The restored tab is selected before the listener is added, so this selection does not
        // pass through pageListener.
        binding.tabLayout.getTabAt(if (scanMode) 1 else 0)?.select()

        binding.tabLayout.addOnTabSelectedListener(pageListener.value)
        // The second page adds 2 and scan mode adds 1: the second page in scan mode gives index 3,
        // and the first page without scan mode gives 0.
        val shown = resImages[(if (secondPage) 2 else 0) + (if (scanMode) 1 else 0)]
        resImages.forEach { image ->
            if (image !== shown) image.recycle()
        }

        // Registers the same entry that was chosen as shown above.
        viewLifecycleOwner.registerVersionForToken(resImages[(if (secondPage) 2 else 0) + (if (scanMode) 1 else 0)])
    }

    /**
     * Sets the peek height to 728 dp in pixels, rounded: with density 2.0 that is 728 * 2 + 0.5 =
     * 1456.5, truncated to 1456. It then sizes the container now if it is already laid out, or
     * after its next layout otherwise.
     */
    override fun onStart() {
        super.onStart()
        (requireDialog() as BaseBottomSheetDialog).behavior.peekHeight =
            (728f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        // Color 0 is transparent, so the parent's background does not show around radiusContainer.
        binding.radiusContainer.parent.let { it as View }.setBackgroundColor(0)

        // Before layout the width is 0 and updateHeight would return at once, so the call waits
        // for the layout listener.
        if (!binding.radiusContainer.isLaidOut || binding.radiusContainer.isLayoutRequested) {
            binding.radiusContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateHeight()
            }
        } else {
            updateHeight()
        }
    }

    /**
     * Recycles every image, including the shown one, before the binding views go away.
     */
    override fun onDestroyView() {
        resImages.forEach { image ->
            image.recycle()
        }
        Glide.with(this).clear(binding.ivAddFriend)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_SECOND_PAGE, secondPage)
        outState.putBoolean(KEY_SCAN_MODE, scanMode)
        super.onSaveInstanceState(outState)
    }

    /**
     * Sets radiusContainer's height to the space the taller page needs, capped by the space
     * available. For example, content of 1500 px with a grandparent of 1800 px and a root of 2000
     * px with an 80 px inset gives min(1500, min(1800, 1920)) = 1500.
     */
    private fun updateHeight() {
        val container = binding.radiusContainer
        // Width 0 means the container is not laid out yet, so there is no width to measure
        // against.
        if (container.width == 0) return
        val describe = binding.tvDescribe.text
        val tip = binding.tvTip1.text
        val next = binding.tvNext.text
        val widthSpec = View.MeasureSpec.makeMeasureSpec(container.width, View.MeasureSpec.EXACTLY)
        val nextWidthSpec = View.MeasureSpec.makeMeasureSpec(binding.tvNext.width, View.MeasureSpec.EXACTLY)
        // An UNSPECIFIED height lets the texts report their full height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measure the texts of both pages and keep the taller one, so the height stays the same on both pages
        val maxTextHeight = listOf(false, true).maxOf { second ->
            binding.tvDescribe.setText(if (second) 2132017175 else 2132017179)
            binding.tvTip1.setText(if (second) 2132017174 else 2132017176)
            binding.layoutTexts.measure(widthSpec, heightSpec)
            // The button label also differs per page, with a (1/2) or (2/2) suffix, so its height
            // is measured for each page too.
            binding.tvNext.text = if (second) getString(2132017586) + " (2/2)" else getString(2132017886) + " (1/2)"
            binding.tvNext.measure(nextWidthSpec, heightSpec)
            binding.layoutTexts.measuredHeight + binding.tvNext.measuredHeight
        }
        // Puts back the texts that were showing, since the loop left the second page's texts in
        // place.
        binding.tvDescribe.text = describe
        binding.tvTip1.text = tip
        binding.tvNext.text = next

        val contentParams = binding.layoutContent.layoutParams as ViewGroup.MarginLayoutParams
        val nextParams = binding.tvNext.layoutParams as ViewGroup.MarginLayoutParams
        // Adds the bottom of topBar, the content margins, the taller text block with the button,
        // and the button's bottom margin.
        val contentHeight = binding.topBar.bottom + contentParams.topMargin + maxTextHeight +
            contentParams.bottomMargin + nextParams.bottomMargin
        // Without root insets the top inset counts as 0.
        val topInset = ViewCompat.getRootWindowInsets(container)
            ?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
        // The height may not exceed the grandparent view's height or the root view's height less
        // the system bar top inset.
        val maxAvailable = minOf(
            ((container.parent as View).parent as View).height,
            container.rootView.height - topInset
        )
        container.updateLayoutParams {
            height = minOf(contentHeight, maxAvailable)
        }
    }
}
