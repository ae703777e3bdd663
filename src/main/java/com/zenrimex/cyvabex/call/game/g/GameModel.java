/*
 * Base for a game's state: the game state and a sub-state, tick time and count, size, and a list
 * of spirits kept sorted by z. Events named "load", "start" and "tick" go to the abstract hooks.
 * Only when a hook returns true is the event passed on to each registered router. State and
 * sub-state changes, and explicit data notifications, reach every state listener, while
 * notifyUpdated reaches the single model listener.
 */
package com.zenrimex.cyvabex.call.game.g;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class GameModel {
    public enum GameState {
        GameInitialized,
        GameLoaded,
        GameRunning,
        GameShowing,
        GameOver
    }

    /**
     * Orders by ascending z, so a spirit with z 1 comes before one with z 5.
     */
    public static Comparator<AbstractSpirit> sSpiritZComparator = (o1, o2) -> o1.getZ() - o2.getZ();

    public BitmapProvider mBitmapProvider;
    public GameState mGameState = GameState.GameInitialized;
    /**
     * The sub-state starts at 0, so setSubState(0) on a fresh model notifies no one.
     */
    public int mSubState;
    public long mTickTime;
    public int mTickCount;
    public float mWidth;
    public float mHeight;
    public boolean mTouchEventEnabled = true;
    public List<AbstractSpirit> mSpirits = new ArrayList<>();
    public final List<GameStateListener> mGameStateListeners = new ArrayList<>();
    public final List<GameEventRouter> mGameEventRouters = new ArrayList<>();
    public GameModelListener mGameModelListener;

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        mBitmapProvider = bitmapProvider;
    }

    public abstract boolean onLoad();

    public abstract boolean onStart();

    public abstract boolean onTick();

    /**
     * Returns false for null or for any other name, such as "touch_down", unless a subclass
     * overrides this method.
     */
    public boolean onEvent(GameEvent gameEvent) {
        if (gameEvent == null) {
            return false;
        }
        String name = gameEvent.getName();
        if ("load".equals(name)) {
            return onLoad();
        } else if ("start".equals(name)) {
            return onStart();
        } else if ("tick".equals(name)) {
            return onTick();
        }
        return false;
    }

    public void sendEvent(GameEvent gameEvent) {
        // A false result stops routing, so routers only see events the model accepted.
        boolean result = onEvent(gameEvent);
        if (result) {
            for (GameEventRouter router : mGameEventRouters) {
                router.onEvent(gameEvent);
            }
        }
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public long getTickTime() {
        return mTickTime;
    }

    public void setTickTime(long tickTime) {
        mTickTime = tickTime;
    }

    public int getTickCount() {
        return mTickCount;
    }

    public void setTickCount(int tickCount) {
        mTickCount = tickCount;
    }

    public boolean isTouchEventEnabled() {
        return mTouchEventEnabled;
    }

    public void setTouchEventEnabled(boolean touchEventEnabled) {
        mTouchEventEnabled = touchEventEnabled;
    }

    public void setGameModelListener(GameModelListener gameModelListener) {
        mGameModelListener = gameModelListener;
    }

    public void addGameStateListener(GameStateListener gameStateListener) {
        // A listener already present by equals is not added again, so it is called once per
        // change.
        if (!mGameStateListeners.contains(gameStateListener)) {
            mGameStateListeners.add(gameStateListener);
        }
    }

    public void removeGameStateListeners() {
        mGameStateListeners.clear();
    }

    public void addGameEventRouter(GameEventRouter gameEventRouter) {
        if (!mGameEventRouters.contains(gameEventRouter)) {
            mGameEventRouters.add(gameEventRouter);
        }
    }

    public void removeGameEventRouters() {
        mGameEventRouters.clear();
    }

    public void addSpirit(AbstractSpirit spirit) {
        // Null and duplicates are skipped. Collections.sort is stable, so spirits with equal z
        // keep the order in which they were added.
        if (!mSpirits.contains(spirit) && spirit != null) {
            mSpirits.add(spirit);
            Collections.sort(mSpirits, sSpiritZComparator);
        }
    }

    public void removeSpirit(AbstractSpirit spirit) {
        mSpirits.remove(spirit);
    }

    public void removeSpirits(Collection<AbstractSpirit> spirits) {
        mSpirits.removeAll(spirits);
    }

    /**
     * Returns the live list, so callers that add to it directly bypass the sort in addSpirit.
     */
    public List<AbstractSpirit> getSpirits() {
        return mSpirits;
    }

    public GameState getGameState() {
        return mGameState;
    }

    public void setGameState(GameModel.GameState state) {
        // Setting the current state again notifies no one.
        if (mGameState != state) {
            mGameState = state;
            for (GameStateListener gameStateListener : mGameStateListeners) {
                gameStateListener.onGameStateChanged();
            }
        }
    }

    public int getSubState() {
        return mSubState;
    }

    public void setSubState(int subState) {
        if (mSubState != subState) {
            mSubState = subState;
            // A sub-state change also fires onGameStateChanged, so listeners must read both state
            // and sub-state.
            for (GameStateListener gameStateListener : mGameStateListeners) {
                gameStateListener.onGameStateChanged();
            }
        }
    }

    public final void notifyDataChanged() {
        for (GameStateListener gameStateListener : mGameStateListeners) {
            gameStateListener.onGameDataChanged();
        }
    }

    public final void notifyUpdated() {
        if (mGameModelListener != null) {
            mGameModelListener.onModelUpdated();
        }
    }
}
