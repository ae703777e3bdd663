/*
 * Wraps a popup list as an RxJava Observable that emits the position of the clicked row. Each
 * subscription builds an EasyPopup around a ListView of the given strings. It also wires a click
 * listener that doubles as the subscriber's Disposable. It then shows the popup either at a touch
 * point or by gravity and offset around the anchor, depending on which secondary constructor set
 * the mode. Any dismissal of the popup, including the one a click triggers, completes the
 * subscriber. setAnimationStyle only affects popups shown by later subscriptions.
 */
package com.zenrimex.cyvabex.popup

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import com.cyvabex.R
import com.cyvabex.databinding.RowItemPopupListViewBinding
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class RxPopupListView() : Observable<Int>() {

    private var binding: RowItemPopupListViewBinding? = null
    /**
     * 0 selects touch-point placement (first secondary constructor); 1 selects gravity and offset
     * placement (second secondary constructor).
     */
    private var showType = 0
    private var animationStyle = 0
    /**
     * Left unset by the no-argument primary constructor, so subscribing to an instance built only
     * with it throws UninitializedPropertyAccessException.
     */
    private lateinit var attachView: View
    private var rawX: Float = 0.toFloat()
    private var rawY: Float = 0.toFloat()
    private var x: Float = 0.toFloat()
    private var y: Float = 0.toFloat()
    private var xGravity: Int = 0
    private var yGravity: Int = 0
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    private lateinit var itemList: List<String>

    fun setAnimationStyle(animationStyle: Int) {
        this.animationStyle = animationStyle
    }

    constructor(attachView: View, rawX: Float, rawY: Float, x: Float, y: Float, itemList: List<String>) : this() {
        this.attachView = attachView
        this.rawX = rawX
        this.rawY = rawY
        this.x = x
        this.y = y
        this.itemList = itemList
        showType = 0
    }

    constructor(attachView: View, xGravity: Int, yGravity: Int, offsetX: Int, offsetY: Int, itemList: List<String>) : this() {
        this.attachView = attachView
        this.xGravity = xGravity
        this.yGravity = yGravity
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.itemList = itemList
        showType = 1
    }

    override fun subscribeActual(observer: Observer<in Int>) {
        val context = attachView.context
        val modelList = itemList.toTypedArray()

        val easyPopup = EasyPopup.create(context)
                .setAnimationStyle(animationStyle)

        val binding = DataBindingUtil.bind<RowItemPopupListViewBinding>(View.inflate(context, R.layout.row_item_popup_list_view, null))!!
        binding.listView.run {
            adapter = ArrayAdapter(context, R.layout.row_item_im_popup_option, modelList)
            isVerticalScrollBarEnabled = false
            divider = null
        }

        // The same object forwards clicks and is handed to the observer as its Disposable, so
        // disposing clears the ListView's click listener.
        val listener = Listener(easyPopup, binding.listView, observer)
        binding.listView.setOnItemClickListener(listener)
        observer.onSubscribe(listener)
        this.binding = binding

        // The dismiss listener calls onComplete whether the popup closes through a row click or
        // any other dismissal.
        val popup = easyPopup
                .setContentView(binding.root)
                .setOnDismissListener { observer.onComplete() }
        if (showType == 0) {
            popup.showAtTouchPointInAnchorView(attachView, rawX, rawY, x, y)
        } else {
            popup.showAtAnchorView(attachView, xGravity, yGravity, offsetX, offsetY)
        }
    }

    class Listener(
            private val popup: EasyPopup,
            private val view: ListView,
            private val observer: Observer<in Int>
    ) : MainThreadDisposable(), AdapterView.OnItemClickListener {

        /**
         * Forwards the row position only while not disposed, then dismisses the popup if it is
         * still showing, which completes the stream through the dismiss listener.
         */
        override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
            if (!isDisposed) {
                observer.onNext(position)
            }
            if (popup.isShowing) {
                popup.dismiss()
            }
        }

        override fun onDispose() {
            view.setOnItemClickListener(null)
        }
    }

    companion object
}
