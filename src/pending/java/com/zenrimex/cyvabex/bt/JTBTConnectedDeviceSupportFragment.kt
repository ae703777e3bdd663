/*
 * Shows one connected Bluetooth device: its icon, name, battery level and a volume seek bar, all
 * read from JTBTConnectedDeviceViewModel.activeDevice. On view creation the fragment binds itself
 * to the view model and observes its state, turning battery, volume and disconnect updates into
 * view changes; it unbinds in onDestroyView. The toolbar holds a single always-shown icon that
 * opens a PopupMenu, and choosing a visible entry opens a confirm dialog that deletes the active
 * device. When the user drags the seek bar, the new percentage goes back to the view model.
 */
package com.zenrimex.cyvabex.bt

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuCompat
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.MaterialToolbar
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportBtConnectedDeviceBinding
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import ja.BaseSupportFragment
import lc.ConfirmDialogFragment
import ma.backgroundColors
import ma.iconRes
import mc.ConfirmDialog
import mo.ViewBindingDelegate
import pk.l
import vg.AppUtils
import vg.colorOf
import vg.iconOf
import vg.isCompactLayout
import vg.setOnMenuClick
import vg.setVisible
import vg.tintMenuItem
import java.util.Locale

class JTBTConnectedDeviceSupportFragment : BaseSupportFragment(R.layout.fragment_support_bt_connected_device),
    SeekBar.OnSeekBarChangeListener {

    // 使用 mo.ViewBindingDelegate 进行 ViewBinding
    private val binding: FragmentSupportBtConnectedDeviceBinding by ViewBindingDelegate()

    // 使用 by viewModels() 简化 ViewModel 访问
    private val viewModel by viewModels<JTBTConnectedDeviceViewModel>()

    /**
     * Kept so that onPauseSupport can dismiss a menu that is still open; the menu's dismiss
     * listener sets it back to null.
     */
    private var popupMenu: PopupMenu? = null

    override fun isHomeAsUpEnabled(): Boolean = false

    override fun getToolbar(): MaterialToolbar = binding.toolbar

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Material 的 Menu 改为自定义弹出菜单按钮
        val menuItem = menu.add(Menu.NONE, 0x01, Menu.NONE, "")
            .setIcon(iconOf(R.attr.jtMenuDropdown))
            .apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }

        setOnMenuClick(menuItem) {
            // The popup is anchored to the toolbar view that has the added item's id (0x01).
            popupMenu = PopupMenu(requireContext(), binding.toolbar.findViewById(menuItem.itemId))
                .apply {
                    inflate(R.menu.menu_support_bt_connected_device)
                    // itemConnected is hidden, and the click listener below also skips it, so
                    // every other entry (itemDelete included) leads to the delete confirmation.
                    this.menu.findItem(R.id.itemConnected).isVisible = false
                    MenuCompat.setGroupDividerEnabled(this.menu, true)
                    setForceShowIcon(true)
                    setOnMenuItemClickListener {
                        if (it.itemId != R.id.itemConnected) {
                            ConfirmDialog.Builder(this@JTBTConnectedDeviceSupportFragment)
                                .title(getString(R.string.bt_devices_delete_confirm_title, viewModel.activeDevice.name))
                                .positiveText(getString(R.string.delete))
                                .negativeText(getString(R.string.cancel))
                                .buttonClickFunction(object : ConfirmDialogButtonClickFunction() {
                                    override fun onClick(dialog: ConfirmDialogFragment): l<Boolean> {
                                        // The progress indicator shows and the dialog cannot be
                                        // cancelled while the delete request runs.
                                        dialog.showProgress()
                                        dialog.setCancelable(false)
                                        // A true result closes this screen, and false shows the
                                        // bt_connection_failed toast; either way the stream is
                                        // mapped to true.
                                        return viewModel.deleteDevice(viewModel.activeDevice).T {
                                            if (it) {
                                                pop()
                                            } else {
                                                AppUtils.showToast(R.string.bt_connection_failed)
                                            }
                                        }.map { true }
                                    }
                                })
                                .create()
                                .build()
                                .show()
                        }
                        // Returning true marks every click as handled, including clicks on
                        // itemConnected.
                        true
                    }
                    this.menu.findItem(R.id.itemDelete)?.let {
                        tintMenuItem(it, requireContext(), colorOf(R.attr.jtColorThemeRed))
                    }
                    this@JTBTConnectedDeviceSupportFragment.popupMenu = this
                    // Clears the field on dismissal, so a later pause does not dismiss a menu that
                    // is already gone.
                    setOnDismissListener {
                        this@JTBTConnectedDeviceSupportFragment.popupMenu = null
                    }
                }
            popupMenu?.show()
        }

        super.onCreateOptionsMenuSupport(menu)
    }

    override fun getScreenName(): String = "JTBTConnectedDeviceSupportFragment"

    override fun getToolbarTitle(): String = ""

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Pairs with unbind in onDestroyView; state updates reach the views only between the two
        // calls.
        viewModel.bind(this)
        // UI 初始化
        val device = viewModel.activeDevice
        // The gradient background is used only in a non-compact layout where isBTPageLandscape is
        // true.
        if (!isCompactLayout && resources.getBoolean(R.bool.isBTPageLandscape)) {
            binding.root.background = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                backgroundColors(device)
            )
        }
        binding.deviceIcon.setImageResource(iconRes(device))
        binding.deviceName.setText(device.name)
        binding.batteryView.setNormalColor(colorOf(R.attr.jtColorThemeLight1))
        binding.batteryView.setLowColor(colorOf(R.attr.jtColorThemeRed))
        setVisible(binding.volumeBackground, false)
        binding.volumeBar.setOnSeekBarChangeListener(this)

        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is JTBTConnectedDeviceViewModel.ViewState.BatteryUpdate -> {
                    binding.batteryView.setBatteryLevel(state.value)
                    // Locale.US keeps the digits ASCII, and %% prints a literal percent sign, so
                    // 73 becomes "73%".
                    binding.batteryText.text = String.format(Locale.US, "%d%%", state.value)
                }

                is JTBTConnectedDeviceViewModel.ViewState.VolumeUpdate -> {
                    // Scales the value to 0..100 in float math, so value 6 with maxValue 15 gives
                    // 40.0, which becomes 40.
                    binding.volumeBar.progress = (state.value * 100.0f / state.maxValue).toInt()
                }

                is JTBTConnectedDeviceViewModel.ViewState.BleDisconnected -> {
                    // When the BLE link drops, the fragment leaves this screen.
                    pop()
                }
            }
        }
    }

    override fun onDestroyView() {
        viewModel.unbind(this)
        super.onDestroyView()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Setting progress from code (as in VolumeUpdate) also calls this method with fromUser
        // false; the check stops that update from being sent back to the view model.
        if (fromUser) {
            viewModel.setVolumePercent(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    override fun onPauseSupport() {
        super.onPauseSupport()
        // Dismissing the menu also fires its dismiss listener, which clears popupMenu.
        popupMenu?.dismiss()
    }

}
