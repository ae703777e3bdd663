/*
 * Runs one side-scrolling flying game round: events passed to onEvent build the player, advance
 * its motion, handle touches and spawn column pairs, while update scores passed columns, drops
 * off-screen sprites, refills two ground layers and checks collisions. Every obstacle and ground
 * sprite sits both in the z-sorted objects list and in one of the columns, bottomColumns,
 * closeGround or longGround queues, so any removal must touch both. A "load" event must come
 * first, because it creates the player, throttle, spawner and queues that every later branch uses.
 * State and phase changes notify ScoreListeners, and score changes and handled events are sent as
 * JSON messages through each binding's GameLayout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;

import com.zenrimex.cyvabex.call.game.GameLayout;
import com.zenrimex.cyvabex.call.game.view.GameView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameEngine {

    /**
     * Shared comparator that addObject uses to re-sort objects after each insertion.
     */
    public static final SortComparator ZORDER = new SortComparator(17);

    /**
     * Picks the red or blue variant of the player body and column bitmaps.
     */
    public final boolean isRed;

    public GameEngine(boolean isRed) {
        this.isRed = isRed;
    }

    public GameView view;

    /**
     * Goes from GameInitialized to GameLoaded on "load" and to GameRunning on "start". A column
     * hit moves it to GameShowing, and falling below screenHeight moves it to GameOver; "start"
     * may restart from GameLoaded or GameOver.
     */
    public GameState state = GameState.GameInitialized;
    public boolean active = true;
    /**
     * "start" sets phase 1, where update caps vertical speed at 600. The first touch sets phase 2,
     * where update fixes the throttle threshold at 2000 and new columns are accepted.
     */
    public int phase;
    public int score;
    public long elapsedTime;
    public int tickCount;

    /**
     * Every drawn sprite, kept sorted by ZORDER; entries stay unique because addObject skips any
     * already present.
     */
    public final ArrayList objects = new ArrayList();
    /**
     * ScoreListeners are told of score, state and phase changes.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * SyncHandles that receive every event onEvent handles, as a JSON message.
     */
    public final ArrayList syncListeners = new ArrayList();

    public BitmapSprite player;
    /**
     * bottomColumns and columns hold the lower and upper halves of each column pair, oldest first,
     * so the head of each queue is the leftmost one.
     */
    public LinkedList bottomColumns;
    public LinkedList columns;
    public ReadContext spawner;
    /**
     * Ground tiles for the near layer (closeGround) and the far layer (longGround), refilled by
     * fillGround on each update.
     */
    public LinkedList closeGround;
    public LinkedList longGround;

    /**
     * Its threshold serves as the player's vertical acceleration in a tick, and its startTime
     * scaled by 1/1000 serves as the tick's time step.
     */
    public ThrottleState throttle;

    /**
     * groundY is used as a horizontal extent: the x where new columns and ground tiles appear and
     * the width given to ground tiles. screenHeight is the floor that ground tiles sit on and that
     * ends the round when the player falls past it.
     */
    public float groundY;
    public float screenHeight;
    public MultiTypeHolder assets;

    /**
     * Insets for the collision bounds of top and bottom column sprites, assigned as their padding
     * in new_column.
     */
    public final ClipShape topBounds = new ClipShape(8, 0, -8, -8, 3);
    public final ClipShape bottomBounds = new ClipShape(8, 8, -8, 0, 3);

    /**
     * Ignores null and objects already present; each insertion re-sorts the whole list, so draw
     * order stays valid after any add.
     */
    public final void addObject(BaseSprite object) {
        ArrayList objects = this.objects;
        if (!objects.contains(object) && object != null) {
            objects.add(object);
            Collections.sort(objects, ZORDER);
        }
    }

    /**
     * When the named bitmap cannot be loaded, returns a plain rectangle ShapeSprite so callers
     * never get null.
     */
    public final BaseSprite createSprite(String name) {
        Bitmap content = assets.loadBitmap(name);
        if (content == null) {
            ShapeDrawable shape = new ShapeDrawable(new RectShape());
            BaseSprite drawable = new ShapeSprite(shape);
            return drawable;
        }

        BitmapSprite sprite = new BitmapSprite(0);
        sprite.content = content;
        return sprite;
    }

    /**
     * Builds a ground tile sitting on the floor, starting at x groundY with velocityX set to
     * speed. fillGround always passes a negative speed.
     */
    public final BaseSprite createGroundObject(String name, float speed, int z) {
        Bitmap content = assets.loadBitmap(name);
        BaseSprite object;
        if (content == null) {
            // A missing bitmap gives a NoOpCanvasDrawer with a fixed height of 100.
            object = new NoOpCanvasDrawer();
            object.height = 100f;
        } else {
            BitmapSprite bsObject = new BitmapSprite(0);
            bsObject.content = content;
            // Keeps the bitmap's aspect ratio at width groundY. For example, a 400×100 bitmap with
            // groundY 800 gives height 200 and y = screenHeight − 200.
            bsObject.height = this.groundY * (float) content.getHeight() / (float) content.getWidth();
            object = bsObject;
        }

        object.setWidth(this.groundY);
        object.x = this.groundY;
        object.velocityX = speed;
        object.y = this.screenHeight - object.getHeight();
        object.depth = z;
        return object;
    }

    /**
     * Sends the score to every enabled ScoreListener's binding. It goes both locally through
     * updateScore and to the remote side as an "update_score" message keyed by the bundle's
     * "remote_key". The list size is read once, so listeners added during the loop are not
     * visited.
     */
    public final void notifyScore() {
        ArrayList listeners = this.listeners;
        int n = listeners.size();
        int i = 0;
        while (i < n) {
            ScoreListener listener = (ScoreListener) listeners.get(i);
            i++;
            RemoteBinding binding = listener.binding;
            boolean enabled = listener.enabled;
            if (enabled) {
                // Inside this branch enabled is true, so the local engine's score is the one sent.
                int value = (enabled ? binding.localEngine : binding.remoteEngine).score;
                binding.updateScore(value, true);
                String remoteKey = ((Bundle) binding.arguments).getString("remote_key");
                Context context = listener.view.getContext();
                JSONObject jsonObject = new JSONObject();
                // The header fields and the payload are put in separate try blocks. A
                // JSONException in the first block still lets action and score be added.
                try {
                    jsonObject.put("versionCode", AppInfo.getVersionCode(context));
                    jsonObject.put("platform", "android");
                } catch (JSONException e) {
                }
                try {
                    jsonObject.put("action", "update_score");
                    jsonObject.put("score", value);
                } catch (JSONException e) {
                }
                String data = jsonObject.toString();
                GameLayout gameLayout = (GameLayout) binding.layout;
                // Without a layout the message is dropped, but updateScore has already run.
                if (gameLayout != null) {
                    gameLayout.dispatch("send_stream_data", remoteKey, data);
                }
            }
        }
    }

    /**
     * Called after each handled event. It applies the phase rules, scores, drops off-screen
     * columns, refills ground, detects collisions, ends the round on the floor, and then asks the
     * view to redraw.
     */
    public final void update() {
        GameState state = this.state;
        if (state == GameState.GameRunning) {
            // Phase 2 fixes the acceleration at 2000. In phase 1, a vertical speed beyond 600 in
            // either direction is clamped to 600 with its sign kept, and the threshold's sign is
            // flipped; for example, velocityY −650 becomes −600.
            if (this.phase == 2) {
                this.throttle.threshold = (float) 2000;
            } else if (this.phase == 1) {
                if (Math.abs(this.player.velocityY) > Math.abs(-600f)) {
                    BitmapSprite player = this.player;
                    if (player.velocityY < 0.0F) {
                        player.velocityY = -Math.abs(-600f);
                    } else {
                        player.velocityY = Math.abs(-600f);
                    }

                    this.throttle.threshold = -this.throttle.threshold;
                }
            }
        }

        // Only the front column can score, once the player's x passes its right edge. Its label
        // marks it as counted so it scores only once. For example, a column at x 40 with width 100
        // scores when player.x exceeds 140.
        BaseSprite frontColumn = (BaseSprite) this.columns.peekFirst();
        if (frontColumn != null) {
            if (frontColumn.label == null) {
                if (this.player.x > frontColumn.x + frontColumn.getWidth()) {
                    ++score;
                    notifyScore();
                    frontColumn.label = "jumped";
                }
            }
        }

        // clean up front columns
        LinkedList queue = this.columns;
        ArrayList objects = this.objects;
        BaseSprite front;
        // Removes columns whose right edge has passed x 0, from both the queue and the draw list.
        // The loop stops at the first column still on screen.
        while ((front = (BaseSprite) queue.peekFirst()) != null && front.x + front.getWidth() < 0) {
            objects.remove(front);
            queue.pollFirst();
        }

        // clean up bottom columns
        queue = this.bottomColumns;
        while ((front = (BaseSprite) queue.peekFirst()) != null && front.x + front.getWidth() < 0) {
            objects.remove(front);
            queue.pollFirst();
        }

        // Far layer first, then near layer; each call adds at most one tile and removes at most
        // one.
        fillGround(this.longGround, false);
        fillGround(this.closeGround, true);

        state = this.state;
        if (state == GameState.GameRunning || state == GameState.GameShowing) {
            boolean hit = false;
            // Collisions are tested only while running. In GameShowing the player keeps moving
            // until the floor check ends the round.
            if (state == GameState.GameRunning) {
                RectF playerBounds = this.player.updateBounds();
                // A null player bounds skips collision testing for this update.
                if (playerBounds != null) {
                    Iterator frontColumns = this.columns.iterator();
                    while (!hit && frontColumns.hasNext()) {
                        BaseSprite column = (BaseSprite) frontColumns.next();
                        RectF columnBounds = column.updateBounds();
                        // A column with null bounds counts as no hit; both loops stop at the first
                        // hit.
                        hit = columnBounds != null && RectF.intersects(playerBounds, columnBounds);
                    }

                    Iterator bottomColumns = this.bottomColumns.iterator();
                    while (!hit && bottomColumns.hasNext()) {
                        BaseSprite column = (BaseSprite) bottomColumns.next();
                        RectF columnBounds = column.updateBounds();
                        hit = columnBounds != null && RectF.intersects(playerBounds, columnBounds);
                    }

                    // A hit switches to GameShowing and flags an animated head as hit. The floor
                    // check below is skipped on that same update.
                    if (hit) {
                        this.setState(GameState.GameShowing);
                        BaseSprite head = (BaseSprite) this.player.head;
                        if (head instanceof CompositeSprite) {
                            ((CompositeSprite) head).hit = true;
                        }
                    }
                }
            }

            if (!hit) {
                BitmapSprite player = this.player;
                // Falling past screenHeight puts the player back on the floor and ends the round,
                // from either running or showing state.
                if (player.y + player.getHeight() > this.screenHeight) {
                    player.y = this.screenHeight - player.getHeight();
                    this.setState(GameState.GameOver);
                }
            }
        }

        if (this.view != null) {
            this.view.postInvalidateOnAnimation();
        }
    }

    /**
     * Handles "load", "start", "tick", "touch_down" and "new_column", each only in the states its
     * branch checks. Any other type, or a state that fails the check, returns without effect. Only
     * an event that a branch handled is broadcast to syncListeners at the end.
     */
    public final void onEvent(ChangeRoleFailEvent evt) {
        if (evt == null) {
            return;
        }
        String type = evt.type;
        if ("load".equals(type) && this.state == GameState.GameInitialized) {
            // Player
            MultiTypeHolder assets = this.assets;
            // The player is a composite: an 80×36 propeller head at the top and an 80×64 body
            // below it at y 36, 100 units tall in total.
            BitmapSprite vg = new BitmapSprite(1);
            vg.content = null;
            String[] contentIds = {"propeller_1", "propeller_2", "propeller_3",
                    "propeller_4", "propeller_5", "propeller_6"
            };

            BitmapSprite[] icons = new BitmapSprite[contentIds.length];

            int i;
            // Frames load in order; the first missing frame stops the loop and leaves i below the
            // frame count.
            for (i = 0; i < contentIds.length; i++) {
                BitmapSprite vgIcon = new BitmapSprite(0);
                Bitmap content = assets.loadBitmap(contentIds[i]);
                if (content == null) {
                    break;
                }
                vgIcon.content = content;
                icons[i] = vgIcon;
            }
            // If any frame was missing, the head becomes a plain rectangle instead of a partial
            // animation.
            if (i < contentIds.length) {
                ShapeDrawable shape = new ShapeDrawable(new RectShape());
                vg.head = new ShapeSprite(shape);
            } else {
                vg.head = new CompositeSprite(icons);
            }

            BaseSprite head = (BaseSprite) vg.head;
            head.x = 0f;
            head.y = 0f;
            head.setWidth(80f);
            ((BaseSprite) vg.head).setHeight(36f);

            BaseSprite body;
            // isRed picks the body bitmap; a missing one falls back to a rectangle, as the head
            // does.
            Bitmap bodyContent = assets.loadBitmap(isRed ? "santa_red" : "santa_blue");
            if (bodyContent == null) {
                ShapeDrawable shape = new ShapeDrawable(new RectShape());
                body = new ShapeSprite(shape);
            } else {
                BitmapSprite vgIcon = new BitmapSprite(0);
                vgIcon.content = bodyContent;
                body = vgIcon;
            }

            body.name = "Santa Claus";
            body.setWidth(80f);
            body.setHeight(64f);
            body.x = 0f;
            body.y = 36f;

            vg.content = new BaseSprite[]{(BaseSprite) vg.head, body};
            player = vg;

            // The player gets a collision inset and a RectF for its bounds, as columns do in
            // new_column.
            vg.padding = new ClipShape(5, 15, -5, 0, 3);
            if (vg.bounds == null) {
                vg.bounds = new RectF();
            }
            addObject(player);

            // Throttle and spawner start from elapsedTime at load. The queues are also created
            // only here, so every other branch depends on "load" having run.
            throttle = new ThrottleState(this.elapsedTime);

            columns = new LinkedList();
            bottomColumns = new LinkedList();
            spawner = new ReadContext(this.elapsedTime, 1);

            closeGround = new LinkedList();
            longGround = new LinkedList();

            // Reaching GameLoaded is what allows "start" to run.
            setState(GameState.GameLoaded);
        } else if ("start".equals(type)
                && (this.state == GameState.GameLoaded || this.state == GameState.GameOver)) {
            // Places the player at x 60, vertically centred, moving up at 600. For example,
            // screenHeight 1000 and height 100 give y 450.
            BitmapSprite player = this.player;
            player.x = 60f;
            player.y = (this.screenHeight - player.getHeight()) / 2.0F;
            player.velocityY = -600f;
            BaseSprite head = (BaseSprite) player.head;
            // Clears the hit flag that a previous crash left on the head.
            if (head instanceof CompositeSprite) {
                ((CompositeSprite) head).hit = false;
            }

            LinkedList queue = this.bottomColumns;
            ArrayList objects = this.objects;
            // Sprites from a previous round leave the draw list before their queues are cleared,
            // because nothing else would find them afterwards.
            objects.removeAll(queue);
            objects.removeAll(columns);
            objects.removeAll(closeGround);
            objects.removeAll(longGround);

            queue.clear();
            columns.clear();
            closeGround.clear();
            longGround.clear();

            // The score resets to 0 and is pushed to listeners before the first update, so the
            // remote side sees the reset.
            this.score = 0;
            setState(GameState.GameRunning);
            setPhase(1);
            notifyScore();
            update();
        } else if ("tick".equals(type)
                && (this.state == GameState.GameRunning || this.state == GameState.GameShowing)) {
            // In GameShowing the player still moves, but obstacles and ground are not passed to
            // the spawner.
            GameState state = this.state;
            ThrottleState throttle = this.throttle;
            // Uses a constant-acceleration step: y += vy·dt + threshold·dt²/2. For example, dt
            // 0.016, vy −600 and threshold 2000 give ay 32; y changes by −9.6 + 0.256 = −9.344 and
            // vy becomes −568.
            float dt = throttle.startTime / (float) 1000;
            BitmapSprite player = this.player;
            float dx = player.velocityX * dt;
            float vy = player.velocityY;
            float ay = throttle.threshold * dt;
            player.x += dx;
            player.y += vy * dt + ay * dt / 2.0F;
            player.velocityY += ay;

            if (state == GameState.GameRunning) {
                // Each running tick passes every column, bottom column and ground tile to
                // spawner.add.
                for (Iterator iterator = columns.iterator(); iterator.hasNext(); ) {
                    BaseSprite obstacle = (BaseSprite) iterator.next();
                    spawner.add(obstacle);
                }

                for (Iterator iterator = bottomColumns.iterator(); iterator.hasNext(); ) {
                    BaseSprite obstacle = (BaseSprite) iterator.next();
                    spawner.add(obstacle);
                }

                for (Iterator iterator = closeGround.iterator(); iterator.hasNext(); ) {
                    BaseSprite obstacle = (BaseSprite) iterator.next();
                    spawner.add(obstacle);
                }

                for (Iterator iterator = longGround.iterator(); iterator.hasNext(); ) {
                    BaseSprite obstacle = (BaseSprite) iterator.next();
                    spawner.add(obstacle);
                }
            }

            tickCount += 1;
            this.update();
        } else if ("touch_down".equals(type)) {
            // Only a TouchDownEvent while running, with the player not above the top edge (y ≥ 0),
            // is handled; anything else returns without syncing.
            GameState state = this.state;
            boolean running = true;
            if (state != GameState.GameRunning || !(this.player.y >= 0)
                    || !(evt instanceof TouchDownEvent)) {
                return;
            }

            if (state != GameState.GameRunning) {
                running = false;
            }

            if (running) {
                // The first touch moves from phase 1 to phase 2, which lets columns spawn. Every
                // handled touch sets an upward speed of 600 and requests a redraw before update.
                this.setPhase(2);
                this.player.velocityY = -600f;
                if (this.view != null) {
                    this.view.postInvalidateOnAnimation();
                }
            }

            this.update();
        } else if ("new_column".equals(type)) {
            // Columns are added only while running in phase 2 and only from a NewColumnOperation,
            // whose x shifts the gap.
            if (this.state != GameState.GameRunning || this.phase != 2 || !(evt instanceof NewColumnOperation)) {
                return;
            }

            int order = ((NewColumnOperation) evt).x;
            // The gap between the columns is 250 units, centred on the middle of the screen and
            // shifted by x. For example, screenHeight 1000 and x 0 give topY 375 and bottomY 625.
            float topY = this.screenHeight / 2.0F - 125f + order;
            float bottomY = 250f + topY;

            // The top column stacks ceil(topY / 112) rows of body pieces, with the cap as the last
            // row; topY 375 gives 4 rows.
            int topCount = (int) Math.ceil(topY / 112.0F);
            BaseSprite[][] rows = new BaseSprite[topCount][];
            for (int n = 0; n < topCount; ++n) {
                if (n < topCount - 1) {
                    String name = this.isRed ? "column_body_red" : "column_body_blue";
                    rows[n] = new BaseSprite[]{this.createSprite(name)};
                } else {
                    String name = this.isRed ? "column_cap_top_red" : "column_cap_top_blue";
                    rows[n] = new BaseSprite[]{this.createSprite(name)};
                }
            }

            BaseSprite topObject = new ShapeSprite(rows);
            // Both columns move left at 300 and use depth −1 for ZORDER sorting.
            topObject.velocityX = -300f;
            topObject.depth = -1;
            topObject.padding = this.topBounds;
            if (topObject.padding != null && topObject.bounds == null) {
                topObject.bounds = new RectF();
            }
            topObject.x = this.groundY;
            // y is topY minus the sprite's height, so its lower edge lies at topY.
            topObject.y = topY - topObject.height;

            this.columns.add(topObject);
            this.addObject(topObject);

            // The bottom column fills from bottomY down to the floor with ceil((screenHeight −
            // bottomY) / 112) rows, cap first. screenHeight 1000 and bottomY 625 give 4 rows.
            int bottomCount = (int) Math.ceil((this.screenHeight - bottomY) / 112.0F);
            BaseSprite[][] bottomRows = new BaseSprite[bottomCount][];
            for (int n = 0; n < bottomCount; ++n) {
                if (n == 0) {
                    String name = this.isRed ? "column_cap_bottom_red" : "column_cap_bottom_blue";
                    bottomRows[n] = new BaseSprite[]{this.createSprite(name)};
                } else {
                    String name = this.isRed ? "column_body_red" : "column_body_blue";
                    bottomRows[n] = new BaseSprite[]{this.createSprite(name)};
                }
            }

            BaseSprite bottomObject = new ShapeSprite(bottomRows);
            bottomObject.velocityX = -300f;
            bottomObject.depth = -1;
            bottomObject.padding = this.bottomBounds;
            if (bottomObject.padding != null && bottomObject.bounds == null) {
                bottomObject.bounds = new RectF();
            }
            bottomObject.x = this.groundY;
            bottomObject.y = bottomY;

            this.bottomColumns.add(bottomObject);
            this.addObject(bottomObject);

            this.update();
        } else {
            return;
        }

        // Each handled event goes to every SyncHandle's remote side as a "sync_event" message
        // carrying evt.toJson(). The list size is read once before the loop.
        ArrayList syncListeners = this.syncListeners;
        int n = syncListeners.size();
        int i = 0;
        while (i < n) {
            SyncHandle syncHandle = (SyncHandle) syncListeners.get(i);
            i++;
            RemoteBinding binding = syncHandle.binding;
            Context context = binding.context;
            String remoteKey = ((Bundle) binding.arguments).getString("remote_key");
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("versionCode", AppInfo.getVersionCode(context));
                jsonObject.put("platform", "android");
            } catch (JSONException e) {
            }

            try {
                jsonObject.put("action", "sync_event");
                jsonObject.put("sync_json", evt.toJson());
            } catch (JSONException e) {
            }

            String data = jsonObject.toString();
            GameLayout gameLayout = (GameLayout) binding.layout;
            if (gameLayout != null) {
                gameLayout.dispatch("send_stream_data", remoteKey, data);
            }
        }
    }

    /**
     * Notifies listeners only on a real change, so setting the same state twice sends a single
     * notification.
     */
    public final void setState(GameState state) {
        if (this.state != state) {
            this.state = state;
            ArrayList listeners = this.listeners;
            int n = listeners.size();
            int i = 0;
            while (true) {
                if (i < n) {
                    Object o = listeners.get(i);
                    ((ScoreListener) o).onChanged();
                } else {
                    return;
                }
                ++i;
            }
        }
    }

    /**
     * Like setState: listeners hear only about a phase that actually changed.
     */
    public final void setPhase(int phase) {
        if (this.phase != phase) {
            this.phase = phase;
            ArrayList listeners = this.listeners;
            int n = listeners.size();
            int i = 0;
            while (true) {
                if (i < n) {
                    Object o = listeners.get(i);
                    ((ScoreListener) o).onChanged();
                } else {
                    return;
                }
                ++i;
            }
        }
    }

    /**
     * Keeps one ground layer covered. A new tile appears at x groundY when the layer is empty or
     * its last tile's right edge is left of groundY, and at most one off-screen tile is dropped
     * from the front per call. group true selects the near layer's bitmap with speed −315 and
     * depth 0; false selects the far layer's with −285 and depth −2.
     */
    public final void fillGround(LinkedList queue, boolean group) {
        BaseSprite queuePolled = (BaseSprite) queue.peekLast(); // last one

        if (queuePolled == null || queuePolled.x + queuePolled.getWidth() < this.groundY) {
            BaseSprite object;
            if (group) {
                object = this.createGroundObject("ground_close_shot", -315.0f, 0);
            } else {
                object = this.createGroundObject("ground_long_shot", -285.0f, -2);
            }

            queue.addLast(object);
            this.addObject(object);
        }

        queuePolled = (BaseSprite) queue.peekFirst(); // first one
        if (queuePolled != null && queuePolled.x + queuePolled.getWidth() < 0.0F) {
            this.objects.remove(queuePolled);
            queue.pollFirst();
        }
    }

}
