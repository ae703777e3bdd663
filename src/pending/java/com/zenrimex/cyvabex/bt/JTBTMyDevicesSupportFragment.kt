/*
 * Shows the saved devices from JTProfileManager in a grid, with a hint text when the list is
 * empty, an add action in the toolbar and long-press unpairing. On view creation the fragment
 * binds a DeviceAdapter to the RecyclerView, attaches the view model, and observes its device list
 * and its events. Item clicks go to the view model, which answers through events that either push
 * a page or show an error dialog. Unpairing passes through a popup menu and then a confirmation
 * dialog, whose confirm callback runs deleteDevice. The open popup is kept in a field so it can be
 * dismissed when the page is hidden.
 */
package com.zenrimex.cyvabex.bt

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.view.CenterImageSpan
import java.util.regex.Pattern
import ja.BaseFragment
import com.cyvabex.R
import lc.ProgressDialogFragment
import ma.BleDeviceFactory
import ma.StubFragment
import mc.ConfirmDialog
import mh.FragmentSupportBtMyDevicesBinding
import mo.ViewBindingDelegate
import pk.Observable
import vg.ToastUtils
import vg.applyCardStyle
import vg.color
import vg.drawable
import vg.hide
import vg.isLandscape
import vg.isNightMode
import vg.isTablet
import vg.resolveAttr
import vg.setClick

/**
 * The fragment is its own item click and long-click listener; onPageViewCreated registers it on
 * the adapter.
 */
class JTBTMyDevicesSupportFragment : BaseFragment(R.layout.fragment_support_bt_my_devices), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    companion object {
        /**
         * Both ids are 1, but they belong to different menus (the toolbar menu and the per-item
         * popup), so they do not collide.
         */
        private const val MENU_ITEM_ADD = 1
        private const val POPUP_MENU_ITEM_DELETE = 1
    }

    private val binding: FragmentSupportBtMyDevicesBinding by ViewBindingDelegate()
    private val viewModel by viewModels<MyDevicesViewModel>()
    /**
     * The first access fills the adapter from JTProfileManager; after that the devices observer
     * replaces its data.
     */
    private val adapter by lazy { DeviceAdapter() }

    /**
     * Holds the popup that is showing so onPageInvisible can close it; the popup's dismiss
     * listener resets it to null.
     */
    private var popupMenu: PopupMenu? = null

    override fun getActionBarTitle(): String = ""

    override fun getToolbar(): MaterialToolbar = binding.toolbar

    override fun getPageName(): String = "JTBTMyDevicesSupportFragment"

    override fun showsBackNavigation(): Boolean = false

    override fun onPageInvisible() {
        super.onPageInvisible()
        popupMenu?.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        val item = menu.add(Menu.NONE, MENU_ITEM_ADD, Menu.NONE, R.string.bt_pairing_add)
                .setIcon(drawable(R.attr.ic_add))
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        setClick(item) {
            openPageFromMenu()
        }
        super.onCreateOptionsMenu(menu)
    }

    override fun onPageViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onPageViewCreated(view, savedInstanceState)
        // The empty view and both listeners are set before bindToRecyclerView, and the view model
        // is attached before its data is observed.
        adapter.emptyView = createEmptyView()
        adapter.onItemClickListener = this
        adapter.onItemLongClickListener = this
        adapter.bindToRecyclerView(binding.recyclerView)
        updateSpanCount()
        viewModel.attach(this)
        viewModel.devices.observe(viewLifecycleOwner) {
            adapter.setNewData(it)
        }
        viewModel.events.observe(viewLifecycleOwner) {
            handleDeviceEvent(it)
        }
    }

    override fun onBackPressed(): Boolean {
        // With no page pushed on top, back closes the activity; otherwise it pops the top page. It
        // always returns true, so the press is consumed.
        if (currentPage == null) {
            requireActivity().finish()
        } else {
            pop()
        }
        return true
    }

    private fun createEmptyView(): View {
        val textView = AppCompatTextView(requireContext())
        textView.setTextAppearance(R.style.empty_text)
        textView.setTextColor(color(android.R.attr.textColorSecondary))
        val hPadding = resources.getDimensionPixelSize(R.dimen.horizontal_margin)
        textView.setPadding(hPadding, textView.paddingTop, resources.getDimensionPixelSize(R.dimen.horizontal_margin), textView.paddingBottom)
        textView.gravity = Gravity.CENTER
        val span = SpannableStringBuilder()
        val text = getString(R.string.bt_pairing_empty)
        // Every "##" in the text is shown as the add icon
        span.append(text)
        // Each match gets its own drawable and span; for "Tap ## to add", the two characters at
        // 4..6 are drawn as the icon.
        val matcher = Pattern.compile("##").matcher(text)
        while (matcher.find()) {
            // R.attr.ic_add is resolved as a theme attribute to find the drawable; the !!
            // throws if the theme does not resolve it.
            val drawable = ContextCompat.getDrawable(requireContext(), requireContext().resolveAttr(R.attr.ic_add))!!
            // In night mode the icon keeps its own colours; otherwise it is tinted to match the
            // secondary text.
            if (!isNightMode) {
                drawable.setTint(color(android.R.attr.textColorSecondary))
            }
            // An image span draws using the drawable's bounds, and without them the icon would
            // have no size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            span.setSpan(CenterImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = span
        return textView
    }

    override fun onDestroyView() {
        // The adapter is a lazy field that outlives the view, so it is detached before the view
        // goes away, and then the view model is released.
        binding.recyclerView.adapter = null
        viewModel.release()
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item ends the click quietly.
        val device = adapter.getItem(position) as JTBleDevice? ?: return
        viewModel.onDeviceClick(requireContext(), device)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // A long press is always consumed, even when the position has no item.
        val device = adapter.getItem(position) as JTBleDevice? ?: return true
        val popUpMenu = PopupMenu(requireContext(), view)
        popUpMenu.menu.add(Menu.NONE, POPUP_MENU_ITEM_DELETE, Menu.NONE, R.string.bt_pairing_item_unpair)
        popUpMenu.setOnMenuItemClickListener {
            ConfirmDialog.Builder(this)
                    .title(getString(R.string.bt_pairing_confirm_unpair_title, device.name))
                    .message(getString(R.string.bt_pairing_confirm_unpair_message))
                    .positiveButton(getString(R.string.confirm))
                    .negativeButton(getString(R.string.cancel))
                    .onButtonClick(object : ConfirmDialogButtonClickFunction() {
                        override fun onConfirm(fragment: ProgressDialogFragment): Observable<Boolean> {
                            fragment.showProgress()
                            // The dialog cannot be cancelled while the delete runs.
                            fragment.isCancelable = false
                            return viewModel.deleteDevice(device)
                                    .doOnNext { success ->
                                        if (!success) {
                                            ToastUtils.show(R.string.bt_pairing_unpair_failed)
                                        }
                                    }.map { true }
                        }
                    })
                    .notCancelable()
                    .create()
                    .show()
            true
        }
        // Reset on dismiss so onPageInvisible does not dismiss a popup that is already closed.
        popUpMenu.setOnDismissListener { popupMenu = null }
        popUpMenu.show()
        popupMenu = popUpMenu
        return true
    }

    private fun openPageFromMenu() {
        // The add action in the toolbar pushes a StubFragment.
        pushPage(StubFragment())
    }

    private fun handleDeviceEvent(event: MyDevicesViewModel.DeviceEvent) {
        // OpenPage pushes the page the event carries; ShowError shows fixed strings and uses no
        // details from the event.
        when (event) {
            is MyDevicesViewModel.DeviceEvent.OpenPage -> {
                pushPage(event.page)
            }
            is MyDevicesViewModel.DeviceEvent.ShowError -> {
                ConfirmDialog.Builder(this)
                        .title(getString(R.string.bt_pairing_error_title))
                        .message(getString(R.string.bt_pairing_error_message))
                        .positiveButton(getString(R.string.i_know))
                        .notCancelable()
                        .create()
                        .show()
            }
        }
    }

    private inner class DeviceAdapter : BaseQuickAdapter<JTBleDevice, BaseViewHolder>(R.layout.item_bt_my_device, JTProfileManager.getInstance().getBleDevices()) {

        override fun convert(holder: BaseViewHolder, item: JTBleDevice) {
            holder.setImageResource(R.id.iv_icon, BleDeviceFactory.getIconRes(item))
                    .setText(R.id.tv_name, item.name)
        }

        /**
         * The night-mode styling is applied when a holder is created, not when it is bound, so it
         * runs once per recycled view.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            // In night mode the card style is applied and the arrow is hidden; in day mode the
            // layout defaults stay.
            if (isNightMode) {
                val cardView = (holder.itemView as MaterialCardView)
                cardView.applyCardStyle()
                val arrow = holder.getView<View>(R.id.arrow)
                arrow.hide()
            }
            return holder
        }
    }

    /**
     * Two columns only on a tablet in landscape, one otherwise; the cast throws if the layout
     * manager is not a GridLayoutManager.
     */
    private fun updateSpanCount() {
        (binding.recyclerView.layoutManager as GridLayoutManager).spanCount = if (isTablet && isLandscape) 2 else 1
    }
}
