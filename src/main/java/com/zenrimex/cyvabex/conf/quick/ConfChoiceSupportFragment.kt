/*
 * Shows the upcoming scheduled conferences read from Realm in a list with a header, plus a toolbar
 * action that opens the scheduled-conference list. onViewCreatedSupport runs the query and hands
 * the live results to MeetingUtils, which builds the RecyclerView adapter. onDestroyView later
 * detaches listeners from those same results, so the lateinit field must be set before the view is
 * destroyed.
 */
package com.zenrimex.cyvabex.conf.quick

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.conf.quick.utils.MeetingUtils
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledListSupportFragment
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportConfChoiceBinding
import io.realm.RealmResults
import io.realm.Sort
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ConfChoiceSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_conf_choice) {

    private val binding by FragmentViewDataBindingProperty<FragmentSupportConfChoiceBinding>()

    /**
     * Live Realm results shared by onViewCreatedSupport, which assigns them, and onDestroyView,
     * which detaches their listeners; reading it before assignment throws.
     */
    private lateinit var mConfScheduledLogs: RealmResults<ConfScheduledLog>

    override fun onViewCreatedSupport(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreatedSupport(view, savedInstanceState)
        binding.recyclerView.apply {
            // Keeps records with state below 100, startTime at or after
            // ConfScheduledUtils.getToadyTime() and type 0, earliest first; a record at state 100
            // or type 1 is left out.
            mConfScheduledLogs = realm.where(ConfScheduledLog::class.java)
                .lessThan("state", 100)
                .greaterThanOrEqualTo("startTime", ConfScheduledUtils.getToadyTime())
                .equalTo("type", 0)
                .sort("startTime", Sort.ASCENDING)
                .findAll()

            MeetingUtils.initRecycleView(
                this@ConfChoiceSupportFragment,
                this,
                mConfScheduledLogs
            ).apply {
                setHeaderAndEmpty(true)
                // The header comes from MeetingUtils with the argument 2, and
                // setHeaderAndEmpty(true) asks the adapter to keep that header when the list is
                // empty.
                setHeaderView(MeetingUtils.getHeaderView(this@ConfChoiceSupportFragment, 2))
            }
        }
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        binding.toolbar.inflateMenu(R.menu.menu_meeting)
        val menuItem = menu.findItem(R.id.action_conf_schedule)
        // Tapping action_conf_schedule starts ConfScheduledListSupportFragment.
        clicksMenuItem(menuItem) {
            start(ConfScheduledListSupportFragment())
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onDestroyView() {
        mConfScheduledLogs.removeAllChangeListeners()
        super.onDestroyView()
    }

    override fun getClassName(): String {
        return "ConfChoiceSupportFragment"
    }

    override fun getSupportToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun getTrackFrom(): String {
        return "meetingChoice"
    }

    /**
     * Returns true here, and this is the only one of the three fragments that queries realm.
     */
    override fun realmRequest(): Boolean {
        return true
    }
}
