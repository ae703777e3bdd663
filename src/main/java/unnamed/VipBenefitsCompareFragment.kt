/*
 * Shows a list of benefit rows comparing up to three plan columns, with a horizontal scroll view
 * whose position is shared with the rows. Plan types from the fragment arguments go through the
 * view model, whose compareFlow feeds a fresh SyncScrollAdapter into compareList. Column widths
 * come from the container's measured width, so both the adapter and any configuration change wait
 * until the container is laid out. Scroll moves go into the shared SyncHorizontalScrollHelper,
 * whose listener redraws the list. All of these hooks are set in onViewCreatedSupport and removed
 * in onDestroyView.
 */
package unnamed


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.cyvabex.R
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnLayout
import androidx.core.view.marginEnd
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvabex.databinding.FragmentVipBenefitsCompareBinding
import com.zenrimex.cyvabex.helpers.ProHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.math.max

class VipBenefitsCompareFragment : BaseSupportFragmentKt(R.layout.fragment_vip_benefits_compare) {
    companion object

    private val binding: FragmentVipBenefitsCompareBinding by viewBinding(FragmentVipBenefitsCompareBinding::bind)
    /**
     * The factory runs on first access, so the fragment must already have its arguments; a missing
     * array is passed on as a null list.
     */
    private val viewModel by viewModels<VipCompareViewModel>(
        factoryProducer = {
            // The plans to compare are the ones the purchase page filtered ("filterVipTypes").
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = VipCompareViewModel(
                    ProHelper.getInstance().getVipBenefitInfoList(
                        requireContext(), requireArguments().getStringArray("filterVipTypes")?.toList()
                    )
                ) as T
            }
        }
    )
    private var adapter: SyncScrollAdapter? = null
    /**
     * Lives as long as the fragment, not the view, so its listener must be removed in
     * onDestroyView or it keeps firing after the binding is gone.
     */
    private val scrollHelper = SyncHorizontalScrollHelper()
    private val scrollListener = Runnable {
        // A null view owner means the view is destroyed and there is no list to redraw.
        if (viewLifecycleOwnerLiveData.value == null) return@Runnable
        adapter?.notifyDataSetChanged()
    }
    override fun getTrackFrom(): String = ""
    override fun getClassName(): String = "JTVipBenefitsCompareSupportFragment"
    override fun getSupportToolbar(): Toolbar = binding.toolbar
    override fun getSupportHideSoftInput(): Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Widths can only be measured once layout is done; otherwise the update is deferred to the
        // next layout pass.
        if (binding.compareContainer.run { isLaidOut && !isLayoutRequested }) {
            val itemWidth = updateLayoutWidths()
            adapter?.run {
                // The list is redrawn only when the width really changed, so rotating to a layout
                // of equal width costs nothing.
                if (this.itemWidth != itemWidth) {
                    this.itemWidth = itemWidth
                    notifyDataSetChanged()
                }
            }
        } else {
            //add a layout change listener to update the layout widths after the layout is done.
            binding.compareContainer.doOnLayout {
                val itemWidth = updateLayoutWidths()
                adapter?.run {
                    if (this.itemWidth != itemWidth) {
                        this.itemWidth = itemWidth
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        binding.scrollView.setOnScrollChangedListener {
            // Keeps the rows' columns scrolled in step with the header; the check avoids re-setting an
            // equal position.
            if (this.binding.scrollView.scrollX != scrollHelper.scrollX) {
                scrollHelper.scrollTo(this.binding.scrollView.scrollX)
            }
        }
        scrollHelper.addListener(scrollListener)
        // The second button shows only the rows where the plans differ.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            viewModel.setDifferencesOnly(group.indexOfChild(group.findViewById(checkedId)) == 1)
        }
        // The rows are measured against the laid-out container, so they are collected once it is.
        if (view.run { isLaidOut && !isLayoutRequested }) {
            collectRows()
        } else {
            view.doOnLayout { collectRows() }
        }
    }

    private fun collectRows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest builds a new adapter for each emitted list, for example after toggling
            // differences-only, with widths measured again.
            viewModel.compareFlow.filterNotNull().collectLatest {
                adapter = SyncScrollAdapter(
                    it.toMutableList(), viewModel.hasLeftColumn, viewModel.hasMiddleColumn,
                    viewModel.hasRightColumn, updateLayoutWidths(), scrollHelper
                )
                binding.compareList.adapter = adapter
            }
        }
    }

    override fun onDestroyView() {
        // The scroll view, helper and adapter would otherwise keep callbacks into a view that no
        // longer exists.
        binding.scrollView.setOnScrollChangedListener(null)
        scrollHelper.removeListener(scrollListener)
        binding.compareList.adapter = null
        super.onDestroyView()
    }

    private fun getPaddingTotal(): Int {
        // Each shown column adds one fixed width: with 200 px per column and two columns shown,
        // the total is 400; with none it is 0.
        val cw = resources.getDimensionPixelSize(R.dimen.compare_points_width)
        return (if (viewModel.hasLeftColumn) cw else 0) + (if (viewModel.hasMiddleColumn) cw else 0) + (if (viewModel.hasRightColumn) cw else 0)
    }

    private fun updateLayoutWidths(): Int {
        val contentWidth = binding.compareContainer.width
        // itemWidth ends up as the smaller of the column total and the container width minus 160
        // dp. With density 2 (320 px), columns totalling 600 and a 1000 px container, sepWidth is
        // 400 and itemWidth is 600. With an 800 px container, sepWidth is 320 and itemWidth is
        // 480.
        val sepWidth = max(
            (160f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            contentWidth - getPaddingTotal()
        )
        val itemWidth = contentWidth - sepWidth
        if (binding.scrollView.width != itemWidth) binding.scrollView.updateLayoutParams {
            this.width = itemWidth
        }
        //update the margin end
        if (binding.borderRight.marginEnd != itemWidth) binding.borderRight.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginEnd = itemWidth - resources.getDimensionPixelSize(R.dimen.border_right_marginEnd)
        }
        // The part of the columns that does not fit, floored at 0: 600 − 480 = 120 in the narrower
        // example, and 0 when everything fits.
        scrollHelper.scrollOffset =
            (getPaddingTotal() - itemWidth).let { if (it < 0) 0 else it }
        scrollHelper.refresh()
        binding.borderRight.run {
            // The right border is hidden when no plan column is shown.
            visibility = if (getPaddingTotal() <= 0) View.GONE else View.VISIBLE
        }
        return itemWidth
    }
}
