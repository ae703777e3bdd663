package com.zenrimex.cyvabex.moment.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag to reorder the publish grid's media: items move in any direction unless a subclass says
 * otherwise, no swipe, and each move is handed to the listener.
 */
open class MomentItemTouchCallBack : ItemTouchHelper.Callback() {

    interface OnItemTouchListener {
        fun onMove(fromPosition: Int, toPosition: Int)
    }

    private var listener: OnItemTouchListener? = null

    fun setOnItemTouchListener(listener: OnItemTouchListener) {
        this.listener = listener
    }

    /**
     * All four drag directions, since the grid moves items across columns as well as rows; 0 swipe
     * flags disable swiping.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Positions are passed as they are, and either can be RecyclerView.NO_POSITION (-1) during
        // a pending layout.
        listener?.onMove(viewHolder.adapterPosition, target.adapterPosition)
        // True tells ItemTouchHelper the move happened, so the listener must move the item in the
        // adapter to match.
        return true
    }

    /**
     * Never reached while the swipe flags are 0.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
