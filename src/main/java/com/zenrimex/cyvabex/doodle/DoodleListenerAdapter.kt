/*
 * Provides empty bodies for the DoodleListener callbacks listed here, so a subclass overrides only
 * the events it cares about. Both query methods answer false by default.
 */
package com.zenrimex.cyvabex.doodle

import android.graphics.Matrix

abstract class DoodleListenerAdapter : DoodleListener {
    override fun onCloseRequest() {

    }

    override fun onFaceModeSwitch(autoSize: Boolean) {

    }

    override fun onColorSelected(color: Int) {

    }

    override fun onSetCustomUIVisibility(visibility: Boolean) {

    }

    override fun onHideSystemUI() {

    }

    override fun onShare() {

    }

    override fun onDelegateDrawStart() {

    }

    override fun onDelegateDrawPath(x: Float, y: Float, bound: Matrix?) {

    }

    override fun onDelegateDrawEnd() {

    }

    override fun onDelegateDrawAttr(layer: Int, size: Float, selectEditItemIndex: Int) {

    }

    override fun onDelegateCleanCanvas() {

    }

    override fun onDelegateReceiveData(jsonObjectKey: String, jsonObjectContent: String) {

    }

    override fun onDelegateParseData(jsonObjectKey: String, jsonObjectContent: String) {

    }

    override fun onDelegateDrawDoodleObject(data: DoodleData) {

    }

    override fun onDelegateSetData(value: DoodleDelegateData) {

    }

    /**
     * Returns false unless overridden; a subclass that adds undo should override this and
     * onDelegateUndo together.
     */
    override fun onDelegateCanUndo(): Boolean = false

    override fun onDelegateUndo(publishStep: Int) {

    }

    /**
     * Returns false unless overridden; pairs with onDelegateRedo the same way the undo pair does.
     */
    override fun onDelegateCanRedo(): Boolean = false

    override fun onDelegateRedo(publishStep: Int) {

    }
}
