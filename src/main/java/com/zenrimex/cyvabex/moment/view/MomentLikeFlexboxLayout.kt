/*
 * Shows a list of MomentLike entries as clickable avatar items in a flexbox and reuses child views
 * across updates. setMomentLikes trims surplus children, rebinds the ones that remain, and fills
 * missing positions from a weak pool or by inflating new items. Removed children reach that pool
 * through the hierarchy-change listener registered in init. A click is turned into the child's
 * index and passed to childClickListener, and getItem maps that index back to the list stored by
 * the last setMomentLikes call.
 */
package com.zenrimex.cyvabex.moment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.zenrimex.cyvabex.SimpleWeakObjectPool
import com.zenrimex.cyvabex.moment.db.MomentLike
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R

class MomentLikeFlexboxLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr), ViewGroup.OnHierarchyChangeListener,
    View.OnClickListener {

    /**
     * Only onChildViewRemoved fills this pool, and setMomentLikes draws from it before it inflates
     * anything new.
     */
    private val likeViewPool = SimpleWeakObjectPool<View>()
    /**
     * Assigned at the end of setMomentLikes, so calling getItem before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var momentLikeList: List<MomentLike>
    var childClickListener: OnMomentLikeFlexboxChildClickListener? = null
    interface OnMomentLikeFlexboxChildClickListener {
        fun onMomentLikeFlexboxChildClick(
            parent: MomentLikeFlexboxLayout,
            child: View,
            position: Int
        )
    }

    init {
        // Removed children reach the pool only while this listener is registered, so replacing it
        // elsewhere would stop views from being reused.
        setOnHierarchyChangeListener(this)
    }

    fun setMomentLikes(momentLikes: List<MomentLike>) {
        val existViewCount = childCount
        val dataSize = momentLikes.size
        // For example, with 5 children and 3 likes, children 3 and 4 are removed and both go back
        // to the pool.
        if (existViewCount > dataSize) {
            // Removed views go back to the pool through onChildViewRemoved
            removeViewsInLayout(dataSize, existViewCount - dataSize)
        }

        for (i in 0 until dataSize) {
            // After trimming, any index below existViewCount still has a child, because it is also
            // below dataSize.
            val view: View? = if (i < existViewCount) getChildAt(i) else null
            val momentLike = momentLikes[i]
            if (view == null) {
                val reuseView = likeViewPool.get()
                if (reuseView == null) {
                    // Passing true skips a layout request on each add, and the single
                    // requestLayout after the loop covers all of them.
                    addViewInLayout(
                        makeLikeItemView(momentLike),
                        i,
                        LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ),
                        true
                    )
                } else {
                    // A pooled view keeps the click listener it got when it was inflated, so only
                    // its avatar needs rebinding.
                    addLikeItemView(momentLike, reuseView, i)
                }
            } else {
                updateLikeItemData(momentLike, view)
            }
        }
        // This request is needed because the InLayout add and remove calls above do not request
        // layout themselves.
        requestLayout()
        this.momentLikeList = momentLikes
    }

    fun makeLikeItemView(momentLike: MomentLike): View {
        val view = inflate(context, R.layout.item_moment_like, null)
        view.findViewById<AvatarView>(R.id.avatar).load(momentLike)
        view.setOnClickListener(this)
        return view
    }

    fun addLikeItemView(momentLike: MomentLike, reuseView: View, position: Int) {
        updateLikeItemData(momentLike, reuseView)
        addViewInLayout(
            reuseView,
            position,
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ),
            true
        )
    }

    /** Updates the reused view when data set changes */
    fun updateLikeItemData(momentLike: MomentLike, itemView: View) {
        itemView.findViewById<AvatarView>(R.id.avatar).load(momentLike)
    }

    override fun onChildViewAdded(parent: View, child: View) {}

    override fun onChildViewRemoved(parent: View, child: View) {
        likeViewPool.put(child)
    }

    override fun onClick(v: View) {
        // Child i is always bound to momentLikes[i], so this index is also the position that
        // getItem expects.
        val index = indexOfChild(v)
        childClickListener?.onMomentLikeFlexboxChildClick(this, v, index)
    }

    fun getItem(position: Int): MomentLike {
        return momentLikeList[position]
    }
}
