/*
 * Mirrors one side's Fly Santa model state onto the game-over, ready and tap views inside that
 * side's scene view, for either the local player or the peer. On game over, the local side reports
 * the max score kept in the controller's shared bundle. While running, the sub-state chooses
 * between the ready prompt and active play. On data changes, only the local side pushes its
 * jumped-column count, both to the score display and to the peer as a remote event.
 */
package com.zenrimex.cyvabex.call.game.g;

import android.view.View;
import android.widget.RelativeLayout;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.call.game.gamesanta.FlySantaController;
import com.cyvabex.R;

public class FlySantaGameStateListener implements GameStateListener {
    public boolean mMe;
    public FlySantaController mController;
    public View mGameOver;
    public View mReady;
    public View mTap;

    /**
     * The three views are looked up once in the scene view for the given side, so the controller
     * must already have built that scene view.
     */
    public FlySantaGameStateListener(boolean me, FlySantaController controller) {
        mMe = me;
        mController = controller;
        RelativeLayout view = controller.getSceneView(me);
        mGameOver = view.findViewById(R.id.game_over);
        mReady = view.findViewById(R.id.ready);
        mTap = view.findViewById(R.id.tap);
    }

    @Override
    public void onGameStateChanged() {
        GameModel model = mController.getModel(mMe);
        GameModel.GameState state = model.getGameState();
        if (state == GameModel.GameState.GameOver) {
            if (mMe) {
                // The score comes from the shared bundle's "my_max_score" key, not from the model.
                // A missing key reads as 0.
                int score = mController.getData().getInt("my_max_score");
                String gameId = mController.getData().getString("game_id");
                mController.onUpdateScore(gameId, score);
            }
            mGameOver.setVisibility(View.VISIBLE);
            mReady.setVisibility(View.GONE);
            mTap.setVisibility(View.INVISIBLE);
        } else if (state == GameModel.GameState.GameRunning) {
            mGameOver.setVisibility(View.GONE);
            int subState = mController.getModel(mMe).getSubState();
            // 1: waiting for the first tap, 2: playing
            switch (subState) {
                case 1:
                    mReady.setVisibility(View.VISIBLE);
                    // The tap hint appears only in the local player's scene. The peer's scene uses
                    // INVISIBLE, so the space stays laid out.
                    mTap.setVisibility(mMe ? View.VISIBLE : View.INVISIBLE);
                    break;
                case 2:
                    // Reaching sub-state 2 records in the shared bundle that a round has been
                    // played.
                    mController.getData().putBoolean("has_ever_played", true);
                    mReady.setVisibility(View.GONE);
                    mTap.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onGameDataChanged() {
        if (mMe) {
            // Peer-side listeners skip this block, so score updates flow only from the local model
            // outward.
            int jumpedColumnCount = mController.getModel(mMe).getJumpedColumnCount();
            mController.notifyScoreChange(true, jumpedColumnCount);
            String remoteKey = mController.getData().getString("remote_key");
            mController.onSendRemoteEvent(remoteKey, FlySantaController.createUpdateScoreRemoteValue(JApplication.instance, jumpedColumnCount));
        }
    }
}
