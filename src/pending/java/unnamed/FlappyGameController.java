/*
 * Builds a split-screen game view by inflating the same game layout into the left and right halves
 * of the given root, then wires game engines and controls to those halves. The constructor
 * inflates both halves and stores a Bundle of sync and game identifiers in the inherited handle.
 * setupSession configures an engine and attaches a score listener for its half, and it adds a sync
 * listener only for the left half. handleSyncMessage feeds parsed sync messages into the engine
 * held in session, so session must be set before any message arrives.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenrimex.cyvabex.call.game.flappy.GameView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlappyGameController extends ConnectedState {

    public final Context context;
    public final LinearLayout root;
    public final RelativeLayout leftGameLayout;
    public final RelativeLayout rightGameLayout;
    public GameEngine sink;
    public GameEngine session;
    public final GameView leftGameView;
    public final GameView rightGameView;
    public final ControllerCallback listener = new ControllerCallback(this);
    public final View leftOverlay;
    public final Handler mainHandler;

    public Thread syncThread;
    public boolean active = true;
    public boolean running;

    public FlappyGameController(Context context, LinearLayout root) {
        this.context = context;
        this.root = root;
        // Both containers must exist in root, because a null result from findViewById would make
        // addView throw.
        RelativeLayout group = root.findViewById(R.id.left_game_view);
        RelativeLayout rightGroup = root.findViewById(R.id.right_game_view);
        // Inflating with a null parent means the layout params on the XML root are not applied.
        // The view is then added to the group by hand.
        RelativeLayout leftLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.splitscreen_iap_game_view, null);
        // Forces left-to-right layout so both games draw the same way in right-to-left locales.
        leftLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        group.addView(leftLayout);
        leftGameLayout = leftLayout;
        leftGameView = leftGameLayout.findViewById(R.id.main_view_game);
        // The overlay is looked up only in the left half.
        leftOverlay = leftGameLayout.findViewById(R.id.ll_win_paused);
        RelativeLayout rightLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.splitscreen_iap_game_view, null);
        rightLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        rightGroup.addView(rightLayout);
        rightGameLayout = rightLayout;
        rightGameView = rightGameLayout.findViewById(R.id.main_view_game);
        mainHandler = new Handler(Looper.getMainLooper());
        // The separator between the halves is shown only for tablet portrait. In all other cases
        // its visibility is left as set in the layout.
        if (ThemeUtils.isTabletPortrait(context)) {
            root.findViewById(R.id.v_seperator).setVisibility(View.VISIBLE);
        }
        // The Bundle is stored in handle first, and the later puts reach it by casting handle back
        // to Bundle.
        Bundle bundle = new Bundle();
        handle = bundle;
        bundle.putString("sync_value", "sync_game_flappy_2015");
        ((Bundle) handle).putString("game_id", "flappy_2015");
        ((Bundle) handle).putString("remote_key", "flappy_game_key");
    }

    public final void setupSession(GameEngine session, boolean isLeft) {
        // Sets the ground position and the screen height both to 1080 and starts the elapsed time
        // at 12.
        session.groundY = 1080f;
        session.screenHeight = 1080f;
        session.elapsedTime = 12L;
        session.active = true;
        session.assets = new MultiTypeHolder(root.getContext(), 24);
        if (isLeft) {
            // Only the left engine gets a SyncHandle, so only events from the left game reach the
            // sync path.
            SyncHandle syncHandle = new SyncHandle(this);
            ArrayList listeners = session.syncListeners;
            // contains compares with equals, so whether repeated calls avoid duplicates depends on
            // how SyncHandle compares instances.
            if (!listeners.contains(syncHandle)) {
                listeners.add(syncHandle);
            }
        }
        ScoreListener scoreListener = new ScoreListener();
        scoreListener.isLeft = isLeft;
        scoreListener.controller = this;
        // This local root shadows the field of the same name and selects the layout that holds
        // this half's pause, paused and retry views.
        View root = isLeft ? leftGameLayout : rightGameLayout;
        scoreListener.pausedView = root.findViewById(R.id.ll_paused);
        scoreListener.pauseButton = root.findViewById(R.id.iv_pause);
        scoreListener.retryView = root.findViewById(R.id.ll_retry);
        ArrayList listeners = session.listeners;
        if (!listeners.contains(scoreListener)) {
            listeners.add(scoreListener);
        }
    }

    public final void bindControls(RelativeLayout layout, boolean paused, boolean gas) {
        ((ImageView) layout.findViewById(R.id.iv_pause)).setImageResource(gas ? R.drawable.splitscreen_game_start : R.drawable.splitscreen_game_pause);
        // findViewById on a view matches the view's own id first, so the second lookup returns the
        // same ll_retry view.
        View gasButton = layout.findViewById(R.id.ll_retry).findViewById(R.id.ll_retry);
        gasButton.setVisibility(paused ? View.VISIBLE : View.INVISIBLE);
        View backGameButton = layout.findViewById(R.id.ll_back_game);
        // The touch and back-game click listeners are installed only when paused. The settings
        // click listener is set on every call.
        if (paused) {
            layout.setOnTouchListener(new ViewTouchListener(this, 6));
            backGameButton.setOnClickListener(new ControlClickListener(this, 0));
        }
        layout.findViewById(R.id.ll_set).setOnClickListener(new ControlClickListener(this, 1));
        backGameButton.setVisibility(paused ? View.VISIBLE : View.INVISIBLE);
    }

    // Turns a received sync message into an event for the second engine; unknown or broken payloads pass null.
    public final void handleSyncMessage(JSONObject message) {
        // optString returns an empty string when the key is missing. new JSONObject then throws
        // JSONException and event stays null.
        String payload = message.optString("sync_json");
        GameEvent event = null;
        try {
            JSONObject json = new JSONObject(payload);
            String name = json.optString("name");
            // Any name not listed here also leaves event null.
            switch (name) {
                case "start":
                case "load":
                case "tick":
                    // start, load and tick become the same GameEvent type, built with the name and
                    // the code 5.
                    event = new GameEvent(name, 5);
                    break;
                case "new_column":
                    // optInt gives 0 when offset is missing.
                    int offset = json.optInt("offset");
                    event = new NewColumnOperation(offset);
                    break;
                case "touch_down":
                    // optDouble gives NaN for a missing coordinate, and that NaN is passed on as a
                    // float.
                    float x = (float) json.optDouble("x");
                    float y = (float) json.optDouble("y");
                    event = new TouchDownEvent(x, y);
                    break;
            }
        } catch (JSONException ignored) {
        }
        // Reached for every message, including ones that failed to parse, so onEvent must handle a
        // null event.
        session.onEvent(event);
    }
}
