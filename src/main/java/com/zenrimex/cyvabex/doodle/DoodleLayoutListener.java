package com.zenrimex.cyvabex.doodle;

/**
 * DoodleLayout's owner (its doodleListener): holds the doodle model the layout replays and draws,
 * answers whether undo and redo are possible, and hears the layout's colour, toolbar and text
 * dialog changes.
 */
public interface DoodleLayoutListener {
    void setModel(DoodleData model);

    DoodleData getModel();

    boolean canUndo();

    boolean canRedo();

    void setColor(int color);

    void setToolbarVisible(boolean visible);

    void onTextDialogDismissed();
}
