/*
 * Runs a two-player side-by-side game: the local player's scene and the peer's scene are inflated
 * from the same layout, each with its own model. setGameRecord builds the models and wires the
 * views, so it must run before onStartGame and onDestroy, which use both models. onStartGame
 * starts both models and a background thread that posts a tick runnable to the main thread at
 * least 12 ms apart, and only the local model is ticked. Events from the local model are sent to
 * the remote side as JSON, and incoming JSON events are replayed into the peer model; mRunning and
 * mPaused are shared by the thread, the tick runnable and the UI.
 */
package com.zenrimex.cyvabex.call.game.gamesanta;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.call.game.bean.GameRecord;
import com.zenrimex.cyvabex.call.game.g.FlySantaGameStateListener;
import com.zenrimex.cyvabex.call.game.g.GameController;
import com.zenrimex.cyvabex.call.game.g.GameEvent;
import com.zenrimex.cyvabex.call.game.g.GameModel;
import com.zenrimex.cyvabex.call.game.g.GameView;
import com.zenrimex.cyvabex.call.game.g.TouchDownEvent;
import com.zenrimex.cyvabex.call.game.game.GameFactory;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.cyvabex.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FlySantaController extends GameController {
    public final Context mContext;

    public final LinearLayout mParentView;

    public final GameView mMyGameView;
    public final GameView mPeerGameView;

    public Handler mMainHandler;

    public final RelativeLayout mMySceneView;
    public final RelativeLayout mPeerSceneView;
    public final View mMyViewGamePaused;

    public FlySantaModel mMyFlySantaModel;
    public FlySantaModel mPeerFlySantaModel;

    public Thread mTickThread;

    /**
     * Read by the tick thread loop and by the tick runnable; onDestroy clears it and nothing sets
     * it back, so a stopped loop is never resumed.
     */
    public boolean mRunning = true;

    /**
     * Affects only the local side: the tick runnable skips ticks and touch input is disabled while
     * it is true.
     */
    public boolean mPaused;

    public FlySantaController(final Context context, LinearLayout parentView) {
        mContext = context;
        int rotation = ContextUtils.getRotation(mContext);
        // Only rotations of 90 or 270 count as landscape, and only then is the peer container made
        // visible; otherwise its visibility is left as the layout sets it.
        boolean isLandscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;

        mParentView = parentView;

        RelativeLayout leftContainerView = parentView.findViewById(R.id.my_game_view);
        RelativeLayout rightContainerView = parentView.findViewById(R.id.peer_game_view);
        View leftView = LayoutInflater.from(context).inflate(R.layout.game_christmas_scene, null);
        mMySceneView = (RelativeLayout) leftView;
        // Forcing left-to-right keeps the scene from being mirrored under right-to-left locales.
        mMySceneView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        leftContainerView.addView(leftView);

        mMyGameView = mMySceneView.findViewById(R.id.game_view_call);
        mMyViewGamePaused = mMySceneView.findViewById(R.id.game_paused);

        View rightView = LayoutInflater.from(context).inflate(R.layout.game_christmas_scene, null);
        mPeerSceneView = (RelativeLayout) rightView;
        mPeerSceneView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        rightContainerView.addView(rightView);
        mPeerGameView = mPeerSceneView.findViewById(R.id.game_view_call);

        mMainHandler = new Handler(Looper.getMainLooper());

        if (isLandscape) {
            setPeerView(true);
        }

        // remote_key is later read by sendEventToRemote as the key for outgoing sync messages.
        setData(new Bundle());
        getData().putString("sync_value", "sync_game_flappy_2015");
        getData().putString("game_id", "flappy_2015"); // 游戏id
        getData().putString("remote_key", "flappy_game_key");
    }

    @Override
    public void setPeerView(boolean show) {
        View peerView = mParentView.findViewById(R.id.peer_container);
        peerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGameRecord(GameRecord gameRecord) {
        // A null record gives both best scores 0, and current scores always start at 0.
        int myMaxScore = gameRecord == null ? 0 : gameRecord.myScore;
        int peerMaxScore = gameRecord == null ? 0 : gameRecord.peerScore;
        getData().putInt("peer_current_score", 0);
        getData().putInt("peer_max_score", peerMaxScore);
        getData().putInt("my_current_score", 0);
        getData().putInt("my_max_score", myMaxScore);

        // The local side is red unless the record says the peer is red, and the peer always gets
        // the other colour; for example, peerIsRed true makes the local side blue and the peer
        // red.
        boolean isRed = !(gameRecord != null && gameRecord.peerIsRed);
        mMyFlySantaModel = new FlySantaModel(isRed);
        mPeerFlySantaModel = new FlySantaModel(!isRed);

        initModel(mMyFlySantaModel, true);
        initModel(mPeerFlySantaModel, false);

        initView(mMySceneView, true, isRed);
        initView(mPeerSceneView, false, !isRed);
    }

    public FlySantaModel getModel(boolean isMine) {
        return isMine ? mMyFlySantaModel : mPeerFlySantaModel;
    }

    public RelativeLayout getSceneView(boolean isMine) {
        return isMine ? mMySceneView : mPeerSceneView;
    }

    public void initModel(final FlySantaModel model, boolean isMine) {
        // A tick time of 12 ms matches the minimum spacing the tick thread keeps between posts.
        model.setSize(1080, 1080);
        model.setTickTime(12L);
        model.setTouchEventEnabled(true);
        model.setBitmapProvider(new ResourceBitmapProvider(mParentView.getContext()));
        // Only the local model forwards its events to the remote side; the peer model is fed from
        // onRemoteEvent instead.
        if (isMine) {
            model.addGameEventRouter(event ->
                    sendEventToRemote(mContext, event)
            );
        }
        model.addGameStateListener(new FlySantaGameStateListener(isMine, this));
    }

    public void initView(final RelativeLayout sceneView, final boolean isMine, final boolean isRed) {
        ImageView ready = sceneView.findViewById(R.id.ready);
        ready.setImageResource(isRed ? R.drawable.get_ready_red : R.drawable.get_ready_blue);

        View tapView = sceneView.findViewById(R.id.tap).findViewById(R.id.tap);
        tapView.setVisibility(isMine ? View.VISIBLE : View.INVISIBLE);

        View gameOverButton = sceneView.findViewById(R.id.game_over_button);
        if (isMine) {
            // Masking with ACTION_MASK strips the pointer index bits, so only a down action
            // counts; it is consumed only while touch is enabled, which pause turns off.
            sceneView.setOnTouchListener((v, event) -> {
                if (mMyFlySantaModel.isTouchEventEnabled() &&
                        (MotionEvent.ACTION_MASK & event.getAction()) == MotionEvent.ACTION_DOWN) {
                    TouchDownEvent touchDownEvent = new TouchDownEvent(0, 0);
                    mMyFlySantaModel.sendEvent(touchDownEvent);
                    return true;
                }
                return false;
            });
            // Restarting after game over sends load and then start to the local model again.
            gameOverButton.setOnClickListener(v -> startFlyModel());
        }

        View gameResumeButton = sceneView.findViewById(R.id.game_resume_button);
        // Wired on both scenes, but resume acts only on the local model and does nothing unless
        // the game is paused.
        gameResumeButton.setOnClickListener(v -> resume());
        gameOverButton.setVisibility(isMine ? View.VISIBLE : View.INVISIBLE);
    }

    public final void sendEventToRemote(Context context, GameEvent event) {
        // The message body carries versionCode, platform, action "sync_event" and the event's own
        // JSON under sync_json.
        String remoteValue = createGameSyncValue(context, event);
        String remoteKey = getData().getString("remote_key");
        onSendRemoteEvent(remoteKey, remoteValue);
    }

    public static String createGameSyncValue(Context context, GameEvent event) {
        JSONObject object = createRemoteJson(context);
        try {
            object.put("action", "sync_event");
            object.put("sync_json", event.toJSON());
        } catch (JSONException ignore) { }
        return object.toString();
    }

    public static String createUpdateScoreRemoteValue(Context context, int score) {
        JSONObject object = createRemoteJson(context);
        try {
            object.put("action", "update_score");
            object.put("score", score);
        } catch (JSONException ignore) { }
        return object.toString();
    }

    /**
     * Every outgoing message starts from this object, and onRemoteEvent drops any message whose
     * versionCode is missing or 0.
     */
    public static JSONObject createRemoteJson(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("versionCode", JTUtilsKt.getVersionCode(context));
            object.put("platform", "android");
        } catch (JSONException ignore) { }
        return object;
    }

    @Override
    public void onStartGame() {
        mMyGameView.setModel(mMyFlySantaModel, GameView.SizeMode.SizeModeFixedHeight);
        mPeerGameView.setModel(mPeerFlySantaModel, GameView.SizeMode.SizeModeFixedHeight);

        startFlyModel();

        // The peer model is loaded and started locally but never receives ticks from here; after
        // this, it advances only through events replayed from the remote side.
        GameEvent loadEvent = new GameEvent("load");
        mPeerFlySantaModel.sendEvent(loadEvent);

        GameEvent startEvent = new GameEvent("start");
        mPeerFlySantaModel.sendEvent(startEvent);

        // The null check keeps a second onStartGame call from starting another tick thread.
        if (mTickThread == null) {
            mTickThread = new Thread(new Runnable() {
                long mLastTickTimestamp = 0;

                @Override
                public void run() {
                    while (mRunning) {
                        long currTickTimestamp = SystemClock.elapsedRealtime();
                        // On the first pass the last timestamp is 0, so no wait happens; if the
                        // last tick was at 1000 ms and now is 1005, delta is 5 and the thread
                        // sleeps 7 ms, while a delta of 12 or more posts at once. An interrupt
                        // only cuts the sleep short.
                        long delta = currTickTimestamp - mLastTickTimestamp;
                        // keep at least 12 ms between two ticks
                        if (mLastTickTimestamp > 0 && delta < 12L) {
                            try {
                                Thread.sleep(12L - delta);
                            } catch (InterruptedException ignore) {
                            }
                        }
                        mLastTickTimestamp = SystemClock.elapsedRealtime();
                        // Posting to the main handler makes every model event happen on the main
                        // thread, alongside the views.
                        mMainHandler.post(mTickRunnable);
                    }
                }
            });
            mTickThread.start();
        }
    }

    public final void startFlyModel() {
        GameEvent loadEvent = new GameEvent("load");
        mMyFlySantaModel.sendEvent(loadEvent);
        GameEvent startEvent = new GameEvent("start");
        mMyFlySantaModel.sendEvent(startEvent);
    }

    @Override
    public void onDestroy() {
        // Stops the tick loop; ticks already posted to the main handler check mRunning and do
        // nothing.
        mRunning = false;

        mMyFlySantaModel.removeGameEventRouters();
        mMyFlySantaModel.removeGameStateListeners();
        mMyFlySantaModel.setBitmapProvider(null);

        mPeerFlySantaModel.removeGameEventRouters();
        mPeerFlySantaModel.removeGameStateListeners();
        mPeerFlySantaModel.setBitmapProvider(null);

        // The instanceof test also rejects null, so the controller's parent layout is detached
        // only when it sits in a ViewGroup.
        ViewParent parent = mParentView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mParentView);
        }
    }

    public void pause() {
        // Repeated calls are no-ops until resume clears the flag.
        if (!mPaused) {
            mPaused = true;

            mMyFlySantaModel.setTouchEventEnabled(false);

            mMyViewGamePaused.setVisibility(View.VISIBLE);
        }
    }

    public void resume() {
        if (mPaused) {
            mPaused = false;

            mMyFlySantaModel.setTouchEventEnabled(true);

            mMyViewGamePaused.setVisibility(View.GONE);
        }
    }

    public Runnable mTickRunnable = new Runnable() {
        // A single tick event instance is reused for every tick.
        GameEvent mTickEvent = new GameEvent("tick");

        @Override
        public void run() {
            if (!mPaused) {
                if (mRunning) {
                    // A new column event, when the model asks for one, is sent ahead of the tick
                    // in the same run.
                    if (mMyFlySantaModel.shouldCreateNewColumn()) {
                        mMyFlySantaModel.sendEvent(FlySantaModel.createNewColumnEvent());
                    }
                    mMyFlySantaModel.sendEvent(mTickEvent);
                }
            }
        }
    };

    public final void parseRemoteEventAndSendToModel(JSONObject object) {
        // optString yields an empty string when sync_json is missing, and that string is still
        // passed to the factory.
        String eventJSON = object.optString("sync_json");
        GameEvent event = GameFactory.createGameEventByJSON(eventJSON);
        mPeerFlySantaModel.sendEvent(event);
    }

    @Override
    public void onRemoteEvent(String arg) {
        try {
            JSONObject object = new JSONObject(arg);
            // optInt returns 0 for a missing or non-numeric versionCode, which discards the
            // message.
            int remoteVersionCode = object.optInt("versionCode");
            if (remoteVersionCode == 0) {
                return;
            }
            String action = object.optString("action");
            // A score update is applied as the peer's score (false), any other action is ignored,
            // and malformed JSON is swallowed by the catch.
            if ("update_score".equals(action)) {
                int score = object.optInt("score");
                notifyScoreChange(false, score);
            } else if ("sync_event".equals(action)) {
                parseRemoteEventAndSendToModel(object);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onScreenSizeChanged() {
        // The local game is paused on a screen size change while it is showing, or while it is
        // running with sub-state 2.
        if ((mMyFlySantaModel.getGameState() == GameModel.GameState.GameRunning && mMyFlySantaModel.getSubState() == 2)
                || mMyFlySantaModel.getGameState() == GameModel.GameState.GameShowing) {
            pause();
        }
    }
}
