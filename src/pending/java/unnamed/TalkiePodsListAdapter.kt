/*
 * Lists ROTalkiePods items under group headers, marking a header at the first row and wherever
 * firmwareVersion differs from the row before. convert sets the header text and heading. For items
 * with no firmware version it also fills a secondary line, whose icon and text depend on whether
 * item.type equals the address read once at construction. onCreateDefViewHolder styles each new
 * holder once: pro-style card backgrounds, and on wide layouts paddings and margins converted from
 * dp.
 */
package unnamed

import com.cyvabex.R
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods
import com.zenrimex.cyvabex.view.VectorCompatTextView

class TalkiePodsListAdapter(
    private val host: TalkiePodsListFragment,
    list: TalkiePodsList?
) : BaseQuickAdapter<ROTalkiePods, BaseViewHolder>(R.layout.ky_talkie_pods_list_item_type_talkie_pods, list) {

    /**
     * Read only when the adapter is made; the shown code never refreshes it.
     */
    private var currentUserId = BleConnectionManager.getConnectedAddress()

    override fun convert(holder: BaseViewHolder, item: ROTalkiePods) {
        val position = when {
            // Positions are shifted by headerLayoutCount so the first data row counts as 0, and
            // for later rows the item before must exist. Versions A, A, B give true, false, true.
            holder.bindingAdapterPosition - headerLayoutCount == 0 -> true
            else -> item.firmwareVersion != getItem(holder.bindingAdapterPosition - headerLayoutCount - 1)!!.firmwareVersion
        }

        // True when the version is null or empty. It drives both the secondary line's visibility
        // and its content below.
        val showFirmwareVersion = item.firmwareVersion.isNullOrEmpty()

        // The first row's header loses its top margin when no banner sits above the list.
        if (holder.bindingAdapterPosition - headerLayoutCount == 0 && host.bannerConfig == null) {
            holder.getView<View>(R.id.group_header_title).let {
                it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
            }
        }

        holder.apply {
            setGone(R.id.group_header_title, position)
            setText(
                R.id.group_header_title, when {
                    // Items with an empty version get the upgrade-available title; the others are
                    // titled with hardwareVersion.
                    item.firmwareVersion.isNullOrEmpty() -> mContext.getString(R.string.cyvabex_talkiepods_upgrade_available)
                    else -> mContext.getString(R.string.cyvabex_talkiepods_version, item.hardwareVersion)
                }
            )
            setImageResource(R.id.image, R.drawable.ky_ic_talkie_pods_list_item)
            setText(R.id.heading, TalkiePodsTextFormatter.format(item))
            setGone(R.id.secondary_heading, showFirmwareVersion)
            if (showFirmwareVersion) {
                getView<VectorCompatTextView>(R.id.secondary_heading).apply {
                    // A row whose type equals the connected address shows the exclamation icon and
                    // error text. Other rows show the upgrade icon and new-version text.
                    if (item.type == currentUserId) {
                        setVectorDrawableStart(FragmentUtils.getAttrDrawable(host, R.attr.iconBatteryStatusBarExclamationMarkOrange))
                        setText(R.string.cyvabex_talkiepods_software_version_error)
                        setTextColor(FragmentUtils.getAttrColor(host, R.attr.text_primary))
                    } else {
                        setVectorDrawableStart(FragmentUtils.getAttrDrawable(host, R.attr.iconUpgradeSolid))
                        setText(R.string.new_version_available)
                        setTextColor(FragmentUtils.getAttrColor(host, android.R.attr.textColorSecondary))
                    }
                }
            }
        }
    }

    /**
     * Runs once per created holder, so these changes stay with the view through every later bind.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = super.onCreateDefViewHolder(parent, viewType)
        if (FragmentUtils.usesProStyle(host)) {
            val cardView = itemView.getView<View>(R.id.cardview)
            CardBackgrounds.resetCardView(cardView as MaterialCardView)

            val itemGroup = itemView.getView<View>(R.id.item_group)
            ProHelper.getInstance().setBackgroundWithTalkiePodsListItemStyle(itemGroup, true)
        }

        // Rounds dp to px with the system density. At 2.75, 24 × 2.75 + 0.5 = 66.5 becomes 66.
        if (FragmentUtils.isWideLayout(host)) {
            // Dimensions are dp values converted with the system density
            val offset = (Resources.getSystem().displayMetrics.density * 24.0f + 0.5f).toInt()
            val groupHeader = itemView.getView<View>(R.id.group_header_title)
            groupHeader.setPadding(offset, groupHeader.paddingTop, offset, groupHeader.paddingBottom)

            val itemGroup = itemView.getView<View>(R.id.item_group)
            // Start padding is 50dp and end padding is 24dp; top and bottom are kept.
            itemGroup.setPadding(
                (Resources.getSystem().displayMetrics.density * 50.0f + 0.5f).toInt(),
                itemGroup.paddingTop,
                (24.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                itemGroup.paddingBottom
            )

            val heading = itemView.getView<View>(R.id.heading)
            heading.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = (50.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }
        }
        return itemView
    }

}
