/*
 * Opens as a dialog-themed activity that immediately shows the group info bottom sheet for a
 * Person passed in the intent. The companion launch puts the person and the delete-chat flag into
 * extras. onDidCreate reads them back and hands them, together with a from-path extra, to
 * InfoBottomSheetFragment. The remaining overrides supply the theme, sensor style, layout, class
 * name, tracking name, empty title and a false realm flag.
 */
package com.zenrimex.cyvabex.ui.group

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.common.BaseActionBarActivity
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.infocard.InfoBottomSheetFragment
import com.cyvabex.R
import com.cyvabex.databinding.ActivityInfoVdBinding

class GroupInfoActivity : BaseActivityKt<ActivityInfoVdBinding>() {

    companion object {
        /**
         * Gives Java callers an extra overload without showDeleteChat, which then defaults to
         * false.
         */
        @JvmOverloads
        fun launch(fragment: Fragment, person: Person, showDeleteChat: Boolean = false) {
            val intent = Intent(fragment.requireContext(), GroupInfoActivity::class.java)
            intent.putExtra("arg_person", person)
            intent.putExtra("arg_show_delete_chat", showDeleteChat)
            fragment.startActivity(intent)
        }
    }

    override fun getThemeStyle(): BaseActionBarActivity.ThemeStyle {
        return BaseActionBarActivity.ThemeStyle.STYLE_DIALOG
    }

    override fun getSensorStyle(): BaseActionBarActivity.SensorStyle {
        return BaseActionBarActivity.SensorStyle.STYLE_FULL
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_info_vd
    }

    override fun getClassName(): String {
        return "GroupInfoActivity"
    }

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)
        // The card is shown only on first creation; when the activity is recreated with saved
        // state, it is not shown a second time.
        if (savedInstanceState == null) {
            // The !! throws if arg_person is absent, so this activity relies on being started
            // through launch, which always sets it.
            val person = intent.getParcelableExtra<Person>("arg_person")!!
            val showDeleteChat = intent.getBooleanExtra("arg_show_delete_chat", false)
            InfoBottomSheetFragment.showGroupInfoCardDialog(this, person, intent.getStringExtra("arg_from_path"), showDeleteChat)
        }
    }

    override fun getTrackFrom(): String {
        return "groupInfo"
    }

    override fun getTitleStr(): String {
        return ""
    }

    override fun realmRequest(): Boolean {
        return false
    }
}
