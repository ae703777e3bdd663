/*
 * Callbacks through which a doodle view reaches its host. The onDelegate methods cover drawing,
 * undo and redo, clearing the canvas, and doodle data, and the rest cover UI events such as
 * closing, picking a colour, face mode and sharing. The offscreen renderer in DoodleImageGenerator
 * overrides the drawing and data methods through DoodleListenerAdapter and forwards each one to a
 * DoodleDelegate.
 */
package com.zenrimex.cyvabex.doodle;

import android.graphics.Matrix;

import androidx.annotation.Nullable;

public interface DoodleListener {
    void onDelegateUndo(int version);

    void onDelegateRedo(int version);

    void onDelegateDrawStart();

    void onDelegateDrawAttr(int type, float width, int data);

    void onDelegateDrawPath(float x, float y, @Nullable Matrix matrix);

    void onDelegateDrawEnd();

    void onDelegateDrawDoodleObject(DoodleData data);

    void onDelegateCleanCanvas();

    void onDelegateSetData(DoodleDelegateData data);

    DoodleDelegateData onDelegateGetData();

    void onDelegateParseData(String fromAccount, String messageParam);

    void onDelegateReceiveData(String fromAccount, String messageParam);

    boolean onDelegateCanUndo();

    boolean onDelegateCanRedo();

    void onCloseRequest();

    void onColorSelected(int color);

    void onSetCustomUIVisibility(boolean visibility);

    void onHideSystemUI();

    void onFaceModeSwitch(boolean isFaceMode);

    void onShare();
}
