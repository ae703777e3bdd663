package com.zenrimex.cyvabex.moment.ui

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.PopupMenu
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.cyvabex.R
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.moment.deleteMoment
import com.zenrimex.cyvabex.moment.getDisplayName
import com.zenrimex.cyvabex.moment.isSelfCreator
import com.zenrimex.cyvabex.moment.likeMoment
import com.zenrimex.cyvabex.moment.view.MomentLikeFlexboxLayout
import com.zenrimex.cyvabex.moment.view.MomentLikeView
import com.zenrimex.cyvabex.moment.view.MomentMovieView
import com.zenrimex.cyvabex.moment.view.MomentSinglePhotoView
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.JTNameTextView

/**
 * The moments feed: one row per moment, typed by Moment.getItemType (1 one photo, 2 several
 * photos, 3 a movie, 4 text). The row's avatar, like button and more button are child clicks that
 * the adapter handles itself once it is set as its own child click listener.
 */
@SuppressLint("CheckResult")
open class MomentListAdapter(
    data: List<Moment>,
    val fragment: BaseFragment,
    val momentSource: String = "moment",
    private val viewAttachedToWindow: BaseViewHolder.() -> Unit = {},
) : BaseMultiItemQuickAdapter<Moment, BaseViewHolder>(data), BaseQuickAdapter.OnItemChildClickListener {

    /** The screen height, read once; the list measures its movies' distance to its middle. */
    val heightPixels: Int = fragment.resources.displayMetrics.heightPixels

    // These numbers must match Moment.getItemType; each type binds its own layout.
    init {
        addItemType(1, R.layout.item_moment_list_adapter)
        addItemType(2, R.layout.item_moment_list_adapter_2)
        addItemType(3, R.layout.item_moment_list_adapter_3)
        addItemType(4, R.layout.item_moment_list_adapter_4)
    }

    // Child clicks are registered once per created holder, not in convert, so recycled rows do not
    // register them again.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        holder.addOnClickListener(R.id.moment_list_item_avatar_view)
        holder.addOnClickListener(R.id.ivLike)
        holder.addOnClickListener(R.id.more_button)
        return holder
    }

    override fun convert(helper: BaseViewHolder, moment: Moment) {
        helper.getView<AvatarView>(R.id.moment_list_item_avatar_view).let {
            if (moment.isSelfCreator()) {
                it.setProfileAvatar(JTProfileManager.getInstance())
            } else {
                moment.serverFriend?.let { friend -> it.setFriendAvatar(friend) }
            }
        }
        helper.getView<JTNameTextView>(R.id.moment_list_item_name_text_view).text = moment.getDisplayName()
        // A moment that the server has not stored yet (status other than 0) shows as sending.
        helper.setText(
            R.id.moment_list_item_sub_title,
            if (moment.status == 0) CallLogUtils.getTimeStringX(mContext, moment.createTime, false)
            else mContext.getString(R.string.moment_status_sending)
        )
        // setGone's second argument is whether the view is visible: the description shows only
        // when it has non-blank text.
        helper.setGone(R.id.moment_list_item_description, !moment.description.isNullOrBlank())
        helper.setText(R.id.moment_list_item_description, moment.description)
        when (helper.itemViewType) {
            1 -> {
                // Type 1 requires at least one file; an empty list or a null first entry throws
                // here.
                val file = moment.fileList[0]!!
                helper.getView<MomentSinglePhotoView>(R.id.photos_view).setMomentFile(file, singlePhotoSize(file))
            }
            // Type 4 (text only) has no media to bind and falls through.
            2 -> bindPhotos(helper.getView(R.id.photos_grid), moment.fileList)
            3 -> helper.getView<MomentMovieView>(R.id.movieView).setMomentFile(moment.fileList[0]!!)
        }
        helper.getView<MomentLikeView>(R.id.ivLike).isSelected = moment.isLiked
        // The like strip shows only when somebody liked the moment.
        helper.setGone(R.id.moment_liked_view, moment.likeList.isNotEmpty())
        helper.getView<MomentLikeFlexboxLayout>(R.id.moment_liked_view).setMomentLikes(moment.likeList)
    }

    /** A single photo keeps its aspect ratio at two thirds of the screen width. */
    private fun singlePhotoSize(file: MomentFile): IntArray {
        // Example: a 1080 px screen gives 720 wide; a 1000×500 photo gets 720×360. Integer
        // division truncates, and an unknown size gives a square.
        val width = fragment.resources.displayMetrics.widthPixels * 2 / 3
        val height = if (file.width > 0 && file.height > 0) width * file.height / file.width else width
        return intArrayOf(width, height)
    }

    /** Several photos fill a three-column grid of squares, reusing the views already there. */
    private fun bindPhotos(grid: GridLayout, files: List<MomentFile>) {
        // A quarter of the screen width, e.g. 1080 px gives 270 px squares.
        val side = fragment.resources.displayMetrics.widthPixels / 4
        // Surplus children are removed from the end so a recycled grid shows exactly files.size
        // photos.
        while (grid.childCount > files.size) {
            grid.removeViewAt(grid.childCount - 1)
        }
        files.forEachIndexed { index, file ->
            val view = grid.getChildAt(index) as MomentSinglePhotoView?
                ?: (View.inflate(mContext, R.layout.moment_grid_photo, null) as MomentSinglePhotoView).also {
                    grid.addView(it, GridLayout.LayoutParams())
                }
            view.setMomentFile(file, intArrayOf(side, side))
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem gives null for a position outside the data, e.g. a click racing a removal.
        val moment = getItem(position) ?: return
        when (view.id) {
            R.id.moment_list_item_avatar_view -> moment.serverFriend?.let {
                InfoActivity.launchUser(fragment, Person.create(it))
            }
            R.id.ivLike -> {
                // The button is flipped and animated at once; only a failure puts it back.
                val like = !moment.isLiked
                (view as MomentLikeView).setSelectedWithAnimation(like)
                likeMoment(moment, momentSource, like).subscribe({}, {
                    // The stored moment did not change: the button goes back to its state.
                    view.isSelected = !like
                })
            }
            R.id.more_button -> showMore(view, moment)
        }
    }

    /** The moment's menu: its creator may delete it. */
    fun showMore(anchor: View, moment: Moment) {
        // Only the moment's creator gets the menu; others' more button does nothing.
        if (!moment.isSelfCreator()) {
            return
        }
        val menu = PopupMenu(anchor.context, anchor)
        menu.menu.add(R.string.Delete)
        menu.setOnMenuItemClickListener {
            // An empty error consumer keeps a failed delete from going to RxJava's global error
            // handler.
            deleteMoment(moment).subscribe({}, {})
            true
        }
        menu.show()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The caller's hook runs with the holder as receiver, after the base adapter's attach
        // handling.
        holder.viewAttachedToWindow()
    }

    /** Moments are the same row when their local uuid is, and unchanged while nothing shown changed. */
    class MomentListDiff(newList: List<Moment>) : BaseQuickDiffCallback<Moment>(newList) {
        /**
         * The same uuid is the same row, so a moment changing its status or likes is updated in
         * place rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: Moment, newItem: Moment): Boolean =
            oldItem.momentUuid == newItem.momentUuid

        /**
         * Only the like count is compared: a like list of equal size but other people counts as
         * unchanged unless serverUpdateTime or status differs.
         */
        override fun areContentsTheSame(oldItem: Moment, newItem: Moment): Boolean =
            oldItem.serverUpdateTime == newItem.serverUpdateTime && oldItem.status == newItem.status &&
                oldItem.isLiked == newItem.isLiked && oldItem.likeList.size == newItem.likeList.size
    }
}
