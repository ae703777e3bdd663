/*
 * Lets the user pick a chat wallpaper for one person from a fixed list and saves it when Done is
 * tapped. onCreate sets the starting selection, either restored from saved state or found by
 * matching the incoming name against the list, and the adapter draws that position. Each click
 * updates checkedAdapterPosition and invalidates the menu, so the prepare step re-checks whether
 * the choice differs from the starting name. Done sends a tracking event, stores the background
 * for the person's uid and returns to the chat screen.
 */
package com.zenrimex.cyvabex.ui.wallpaper

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar

import com.beust.jcommander.internal.Lists
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.MessageChatHelpers
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.newIMBackgroundResult
import com.zenrimex.cyvabex.helpers.ProHelper
import unnamed.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChooseWallpaperBinding

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChooseWallpaperSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_choose_wallpaper),
    OnItemClickListener {
    val binding by FragmentViewDataBindingProperty<FragmentSupportChooseWallpaperBinding>()
    /**
     * The name the screen opened with, compared against the current selection to decide whether
     * Done is enabled.
     */
    private var currentResourceLargeName: String? = null
    /**
     * Index into wallpaperList, which stays 0 when the starting name is null or matches no entry.
     */
    private var checkedAdapterPosition = 0
    /**
     * Built on first access from requireContext(), so it must not be read before the fragment is
     * attached.
     */
    val wallpaperList by lazy {
        getWallpaperList(requireContext())
    }

    public override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getClassName(): String = "ChooseWallpaperSupportFragment"
    override fun getSupportHideSoftInput(): Boolean = false
    override fun getTrackFrom(): String = "chooseWallpaper"
    override fun realmRequest() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation both values come from the bundle and the list search is skipped, so a
        // selection the user changed survives.
        if (savedInstanceState != null) {
            currentResourceLargeName = savedInstanceState.getString(EXTRA_CURRENT_RESOURCE_LARGE_NAME)
            checkedAdapterPosition = savedInstanceState.getInt(EXTRA_CHECKED_ADAPTER_POSITION)
            return
        }
        currentResourceLargeName = requireArguments().getString(EXTRA_CURRENT_RESOURCE_LARGE_NAME)
        // The first match wins, so with duplicate names the earlier index is selected.
        for (i in wallpaperList.indices) {
            if (currentResourceLargeName == wallpaperList[i].resourceLargeName) {
                checkedAdapterPosition = i
                break
            }
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        val adapter = ChooseWallpaperAdapter(wallpaperList, checkedAdapterPosition)
        adapter.onItemClickListener = this
        adapter.bindToRecyclerView(binding.recyclerView)
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        binding.toolbar.inflateMenu(R.menu.menu_done)
        val actionDone = menu.findItem(R.id.action_done)!!
        clicksMenuItem(actionDone) {
            val person = requireArguments().getParcelable<Person>("arg_person")!!
            // Position 0 is saved as an empty name, so choosing the first entry clears the custom
            // background instead of storing the default name.
            val value = if (checkedAdapterPosition == 0) "" else wallpaperList[checkedAdapterPosition].resourceLargeName
            // A blank name clears the background; tracking reports it as "wallpaper"
            val uri = if (value.isNotBlank()) value else "wallpaper"
            val to = ImTracker.person2value(person)
            newIMBackgroundResult(to, "wallpaper", uri, "ok")
            // A blank name, including one of only spaces, is stored as an empty string.
            MessageChatHelpers.addOrUpdateBackground(requireContext(), person.uid, if (value.isNotBlank()) value else "")
            // The false argument keeps the chat fragment itself on the stack while popping
            // everything above it.
            popTo(ChatSupportFragment::class.java, false)
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        val actionDone = menu.findItem(R.id.action_done)!!
        // Done is enabled only when the selected name differs from the starting one, so tapping
        // the current wallpaper again leaves it disabled.
        val enable = wallpaperList[checkedAdapterPosition].resourceLargeName != currentResourceLargeName
        val doneDrawable = AppCompatResources.getDrawable(requireContext(), getAttrResId(R.attr.actionDoneIndicator))!!
        // The cute theme keeps the drawable untinted and at full opacity whether or not Done is
        // enabled.
        if (!isCuteTheme()) {
            DrawableUtils.tintColor(doneDrawable, getAttrColor(R.attr.themeColor))
            // Half opacity (128 of 255) marks the disabled state.
            doneDrawable.alpha = if (enable) 255 else 128
        }
        actionDone.icon = doneDrawable
        actionDone.isEnabled = enable
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are saved so onCreate can restore them without searching the list again.
        outState.putString(EXTRA_CURRENT_RESOURCE_LARGE_NAME, currentResourceLargeName)
        outState.putInt(EXTRA_CHECKED_ADAPTER_POSITION, checkedAdapterPosition)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        // A click on the already checked item does nothing, which avoids a needless adapter
        // refresh and menu rebuild.
        if (checkedAdapterPosition == pos) {
            return
        }
        checkedAdapterPosition = pos
        (adapter as ChooseWallpaperAdapter).notifyCheckedAdapterPositionChanged(pos)
        // This triggers onPrepareOptionsMenuSupport, which recomputes Done's enabled state and
        // icon alpha.
        invalidateOptionsMenuSupport()
    }

    companion object {
        private const val EXTRA_CURRENT_RESOURCE_LARGE_NAME = "extra_current_resource_large_name"
        private const val EXTRA_CHECKED_ADAPTER_POSITION = "extra_checked_adapter_position"
        /**
         * The first entry uses ProHelper's default IM background name for both values, and its
         * index 0 is the one Done treats as clearing the background.
         */
        fun getWallpaperList(context: Context): List<ChooseWallpaperItem> {
            return Lists.newArrayList(
                ChooseWallpaperItem(ProHelper.getInstance().getIMDefaultBackgroundName(context), ProHelper.getInstance().getIMDefaultBackgroundName(context)),
                ChooseWallpaperItem("theme_background_sample_personality_christmas_rat", "theme_background_personality_christmas_rat"),
                ChooseWallpaperItem("theme_background_sample_personality_rats_im", "theme_background_personality_rats_im"),
                ChooseWallpaperItem("theme_background_personality_christmas", "theme_background_personality_christmas"),
                ChooseWallpaperItem("theme_background_personality_material", "theme_background_personality_material"),
                ChooseWallpaperItem("theme_background_personality_sea", "theme_background_personality_sea"),
                ChooseWallpaperItem("theme_background_personality_happiness", "theme_background_personality_happiness")
            )
        }
    }
}
