/*
 * Runs a side-scrolling flying game on a shared sprite model. onLoad builds the flyer and the
 * empty column and ground lists, onStart resets them and enters GameRunning, and onTick moves the
 * flyer under gravity and scrolls columns and ground to the left. touch_down events make the flyer
 * climb, and new_column events add a top and bottom column pair around a gap. onStart, onTick and
 * each event that changes state end in onUpdated, which trims off-screen sprites, refills ground
 * strips, counts passed columns and checks for a collision or a fall.
 */
package com.zenrimex.cyvabex.call.game.gamesanta;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.zenrimex.cyvabex.call.game.g.GameEvent;
import com.zenrimex.cyvabex.call.game.g.GameModel;
import com.zenrimex.cyvabex.call.game.g.TouchDownEvent;
import com.zenrimex.cyvabex.call.game.g.behavior.GravityBehavior;
import com.zenrimex.cyvabex.call.game.g.behavior.MoveBehavior;
import com.zenrimex.cyvabex.call.game.g.behavior.TickBehavior;
import com.zenrimex.cyvabex.call.game.g.physical.OffsetPhysicalRectAlgorithm;
import com.zenrimex.cyvabex.call.game.g.physical.PhysicalRectAlgorithm;
import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.BitmapSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.DrawableSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.NothingSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.TileSpirit;

import java.util.LinkedList;
import java.util.Random;

public class FlySantaModel extends GameModel {

    /**
     * Picks the red or blue variant of every column and flyer bitmap name.
     */
    public boolean mRed;

    public SantaSpirit mSpiritSanta;
    /**
     * Each list keeps sprites in the order they were added. Columns all spawn at the right edge
     * and move at the same speed, so the head of a list is its leftmost column and the tail is its
     * rightmost.
     */
    public LinkedList<AbstractSpirit> mSpiritColumnTops;
    public LinkedList<AbstractSpirit> mSpiritColumnBottoms;
    public LinkedList<AbstractSpirit> mSpiritGroundLongShots;
    public LinkedList<AbstractSpirit> mSpiritGroundCloseShots;

    /**
     * The gravity value is rewritten by updateSantaSpirit, while mColumnTickBehavior moves both
     * the columns and the ground strips.
     */
    public GravityBehavior mSantaTickBehavior;
    public TickBehavior mColumnTickBehavior;

    public PhysicalRectAlgorithm mColumnTopRectAlgorithmColumn =
            new OffsetPhysicalRectAlgorithm(8, 0, -8, -8);
    public PhysicalRectAlgorithm mColumnBottomRectAlgorithmColumn =
            new OffsetPhysicalRectAlgorithm(8, 8, -8, 0);

    /**
     * The number of top columns the flyer has passed this round. start resets it and
     * updateColumnSpiritsJumpedState raises it.
     */
    public int mJumpedColumnCount;

    public FlySantaModel(boolean red) {
        mRed = red;
    }

    public int getJumpedColumnCount() {
        return mJumpedColumnCount;
    }

    /**
     * The base class gets the event first. Only events it does not consume are routed here, and
     * onUpdated runs only when the handler reports a change.
     */
    @Override
    public boolean onEvent(GameEvent event) {
        if (super.onEvent(event)) {
            return true;
        }

        if (event == null) {
            return false;
        }

        String name = event.getName();

        if ("touch_down".equals(name)) {
            if (touchDown(event)) {
                onUpdated();
                return true;
            }
        } else if ("new_column".equals(name)) {
            if (newColumn(event)) {
                onUpdated();
                return true;
            }
        }

        return false;
    }

    /**
     * Works only once, from GameInitialized. start, tick and onUpdated use every list and behavior
     * built here without null checks, so loading must come first.
     */
    @Override
    public boolean onLoad() {
        if (getGameState() != GameState.GameInitialized) {
            return false;
        }

        loadSantaClaus();
        loadColumn();
        loadGround();

        setGameState(GameState.GameLoaded);

        return true;
    }

    /**
     * Accepting GameOver as well as GameLoaded lets the same model be replayed by calling onStart
     * again.
     */
    @Override
    public boolean onStart() {
        if (getGameState() != GameState.GameLoaded && getGameState() != GameState.GameOver) {
            return false;
        }

        start();
        onUpdated();

        return true;
    }

    /**
     * Ticks also run in GameShowing, so after a collision the flyer keeps falling until
     * checkGameOver sees it reach the bottom.
     */
    @Override
    public boolean onTick() {
        if (getGameState() != GameState.GameRunning && getGameState() != GameState.GameShowing) {
            return false;
        }

        tick();
        onUpdated();

        return true;
    }

    public boolean shouldCreateNewColumn() {
        // The tail of the list is the rightmost column, so only it decides whether there is room
        // for the next one.
        AbstractSpirit lastSpirit = mSpiritColumnBottoms.peekLast();

        // A column is due when none exist, or when the rightmost one has scrolled at least 220
        // units in from the right edge. With a width of 1080 and a last right edge of 850, the gap
        // is 230, so this returns true.
        return lastSpirit == null || getWidth() - lastSpirit.getRight() >= 220;
    }

    public static GameEvent createNewColumnEvent() {
        Random random = new Random();
        // The offset falls in the range -180 to 179 and shifts the gap centre up or down from
        // mid-screen.
        int offset = random.nextInt(360) - 180;

        return new NewColumnEvent(offset);
    }

    public final boolean newColumn(GameEvent event) {
        // sub state 2: jumping
        if (getGameState() != GameState.GameRunning || getSubState() != 2) {
            return false;
        }

        if (!(event instanceof NewColumnEvent)) {
            return false;
        }

        int offset = ((NewColumnEvent) event).getOffset();
        // The gap is 250 tall and centred at height/2 + offset. For a height of 1920 and an offset
        // of -100, top = 960 - 125 - 100 = 735 and bottom = 985.
        float top = getHeight() / 2f - 125 + offset;
        float bottom = top + 250;

        // The top column is built with height top, and both columns start at x = width, just past
        // the right edge.
        AbstractSpirit spiritColumnTop = createColumnTopSpirit(top);
        spiritColumnTop.setX(getWidth());
        // Placing the column by its own height puts its lower edge exactly at the gap top,
        // whatever height the tiled sprite ends up with.
        spiritColumnTop.setY(top - spiritColumnTop.getHeight());
        mSpiritColumnTops.add(spiritColumnTop);
        addSpirit(spiritColumnTop);

        // The bottom column fills from the gap bottom to the screen bottom, which is 1920 - 985 =
        // 935 in the example above.
        AbstractSpirit spiritColumnBottom = createColumnBottomSpirit(getHeight() - bottom);
        spiritColumnBottom.setX(getWidth());
        spiritColumnBottom.setY(bottom);
        mSpiritColumnBottoms.add(spiritColumnBottom);
        addSpirit(spiritColumnBottom);

        return true;
    }

    /**
     * Sprites are updated before the game-over check so the check sees the current positions.
     * Listeners are notified last, after any state change.
     */
    public final void onUpdated() {
        updateSpirits();
        checkGameOver();
        notifyUpdated();
    }

    public final void updateSpirits() {
        updateSantaSpirit();
        updateColumnSpiritsJumpedState();
        updateColumnSpirits(mSpiritColumnTops);
        updateColumnSpirits(mSpiritColumnBottoms);
        updateGroundSpirits(mSpiritGroundLongShots, false);
        updateGroundSpirits(mSpiritGroundCloseShots, true);
    }

    public final void updateColumnSpiritsJumpedState() {
        AbstractSpirit first = mSpiritColumnTops.peekFirst();

        // Only the leftmost top column is checked. Its "jumped" data tag ensures it is counted
        // once. When it scrolls off and is removed, the next column becomes the head.
        if (first != null && first.getData() == null) {
            if (mSpiritSanta.getX() > first.getRight()) {
                mJumpedColumnCount++;
                notifyDataChanged();
                first.setData("jumped");
            }
        }
    }

    public final void updateSantaSpirit() {
        // During takeoff (sub state 1), the vertical speed is clamped to a magnitude of 600. The
        // gravity sign flips each time the limit is passed. After the first jump (sub state 2),
        // gravity is set back to 2000.
        if (getGameState() == GameState.GameRunning) {

            if (getSubState() == 2) {
                mSantaTickBehavior.setG(2000);
            } else if (getSubState() == 1) {
                // 起飞阶段: 速度限制在 600 以内, 到达时反转重力
                if (Math.abs(mSpiritSanta.getVy()) > Math.abs(-600)) {
                    if (mSpiritSanta.getVy() < 0) {
                        mSpiritSanta.setVy(-Math.abs(-600));
                    } else {
                        mSpiritSanta.setVy(Math.abs(-600));
                    }
                    mSantaTickBehavior.setG(-mSantaTickBehavior.getG());
                }
            }
        }
    }

    public final void updateColumnSpirits(LinkedList<AbstractSpirit> columns) {
        // Only leading columns whose right edge is below 0 are removed. The loop stops at the
        // first visible one, since every column after it lies further right.
        while (true) {
            AbstractSpirit first = columns.peekFirst();

            if (first == null || first.getRight() >= 0) {
                break;
            }

            // Removing the sprite from the model and polling the list together keep the two in
            // step.
            removeSpirit(first);
            columns.pollFirst();
        }
    }

    public final void updateGroundSpirits(LinkedList<AbstractSpirit> grounds, boolean isShot) {
        AbstractSpirit last = grounds.peekLast();

        // A new strip as wide as the screen is added at x = width whenever the last strip's right
        // edge falls short of the right edge. isShot selects the close shot.
        if (last == null || last.getRight() < getWidth()) {
            AbstractSpirit ground;
            if (isShot) {
                ground = createGroundCloseShot();
            } else {
                ground = createGroundLongShot();
            }
            grounds.addLast(ground);
            addSpirit(ground);
        }

        // At most one strip that is fully off the left edge is dropped per update.
        AbstractSpirit first = grounds.peekFirst();
        if (first != null && first.getRight() < 0) {
            removeSpirit(first);
            grounds.pollFirst();
        }
    }

    public final boolean touchDown(GameEvent event) {
        if (getGameState() != GameState.GameRunning) {
            return false;
        }
        if (mSpiritSanta.getY() < 0) {
            // 已飞出屏幕
            return false;
        }

        // Any event that is not a TouchDownEvent is refused. Its coordinates are passed to jump.
        if (event instanceof TouchDownEvent) {
            TouchDownEvent touchDownEvent = (TouchDownEvent) event;
            jump(touchDownEvent.getX(), touchDownEvent.getY());
            return true;
        }

        return false;
    }

    /**
     * Any overlap between the flyer's physical rect and a column's counts as a hit. Columns with
     * no physical rect are skipped.
     */
    public final boolean detectCollisionBetweenSantaAndColumns() {
        RectF santaBounds = mSpiritSanta.getPhysicalRectF();
        if (santaBounds == null) {
            return false;
        }

        RectF columnBounds;

        for (AbstractSpirit columnTopSpirit : mSpiritColumnTops) {
            columnBounds = columnTopSpirit.getPhysicalRectF();
            if (columnBounds != null) {
                if (RectF.intersects(santaBounds, columnBounds)) {
                    return true;
                }
            }
        }

        for (AbstractSpirit columnBottomSpirit : mSpiritColumnBottoms) {
            columnBounds = columnBottomSpirit.getPhysicalRectF();
            if (columnBounds != null) {
                if (RectF.intersects(santaBounds, columnBounds)) {
                    return true;
                }
            }
        }

        return false;
    }

    // 碰到柱子进入展示状态, 落到屏幕底部则 Game Over
    public final void checkGameOver() {
        if (getGameState() != GameState.GameRunning && getGameState() != GameState.GameShowing) {
            return;
        }

        // Collisions are tested only in GameRunning, so a flyer falling through columns in
        // GameShowing is not flagged again.
        if (getGameState() == GameState.GameRunning && detectCollisionBetweenSantaAndColumns()) {
            setGameState(GameState.GameShowing);
            mSpiritSanta.setFreeze(true);
        } else {
            // Reaching the bottom ends the game from either state. y is snapped so the flyer rests
            // exactly on the bottom edge.
            if (mSpiritSanta.getBottom() > getHeight()) {
                mSpiritSanta.setY(getHeight() - mSpiritSanta.getHeight());
                setGameState(GameState.GameOver);
            }
        }
    }

    public final void jump(float x, float y) {
        if (getGameState() != GameState.GameRunning) {
            return;
        }

        // Sub state 2 ends takeoff, which also lets newColumn accept events. Each tap sets vy to
        // -600 outright instead of adding to it.
        setSubState(2);
        mSpiritSanta.setVy(-600);
        notifyUpdated();
    }

    public final AbstractSpirit createGroundRelatedSpirit(String drawable, float vx, int z) {
        AbstractSpirit groundSpirit;

        Bitmap bitmap = mBitmapProvider.getBitmap(drawable);
        // When the bitmap is missing, a NothingSpirit 100 tall takes its place.
        if (bitmap == null) {
            groundSpirit = new NothingSpirit();
            groundSpirit.setHeight(100);
        } else {
            BitmapSpirit bitmapSpirit = new BitmapSpirit();
            bitmapSpirit.setBitmap(bitmap);
            // The strip is scaled to the screen width while keeping the bitmap's aspect ratio. A
            // 2160 x 400 bitmap on a screen 1080 wide gives a height of 200.
            bitmapSpirit.setHeight(getWidth() * bitmap.getHeight() / bitmap.getWidth());
            groundSpirit = bitmapSpirit;
        }
        groundSpirit.setWidth(getWidth());
        groundSpirit.setX(getWidth());
        groundSpirit.setVx(vx);
        // The strip is bottom-aligned and starts just past the right edge.
        groundSpirit.setY(getHeight() - groundSpirit.getHeight());
        groundSpirit.setZ(z);

        return groundSpirit;
    }

    public final AbstractSpirit createGroundCloseShot() {
        // The close shot moves at -315 with z 0, and the long shot moves at -285 with z -2.
        // Columns use z -1, between the two.
        return createGroundRelatedSpirit("ground_close_shot", -315, 0);
    }

    public final AbstractSpirit createGroundLongShot() {
        return createGroundRelatedSpirit("ground_long_shot", -285, -2);
    }

    public final void loadGround() {
        mSpiritGroundCloseShots = new LinkedList<>();
        mSpiritGroundLongShots = new LinkedList<>();
    }

    public final void loadColumn() {
        mSpiritColumnTops = new LinkedList<>();
        mSpiritColumnBottoms = new LinkedList<>();
        // One MoveBehavior, built with the tick time, is shared by columns and ground.
        mColumnTickBehavior = new MoveBehavior(getTickTime());
    }

    public final AbstractSpirit createColumnTopSpirit(float height) {
        // There is one 112-unit row per started 112 units. A height of 735 gives 7 rows: 6 body
        // blocks and the cap in the last row. A height of zero or less gives no rows.
        int count = (int) Math.ceil(height / 112);
        AbstractSpirit spirits[][] = new AbstractSpirit[count][];

        for (int i = 0; i < count; i++) {
            if (i < count - 1) {
                spirits[i] = new AbstractSpirit[]{
                        createColumnBlock()
                };
            } else {
                spirits[i] = new AbstractSpirit[]{
                        createColumnCapTop()
                };
            }
        }

        TileSpirit tileSpirit = new TileSpirit(spirits, 112, 112);
        tileSpirit.setVx(-300);
        tileSpirit.setZ(-1);
        tileSpirit.setPhysicalRectAlgorithm(mColumnTopRectAlgorithmColumn);

        return tileSpirit;
    }

    public final AbstractSpirit createColumnBottomSpirit(float height) {
        // This mirrors the top column: the cap is in row 0 and body blocks fill the rest.
        int count = (int) Math.ceil(height / 112);
        AbstractSpirit spirits[][] = new AbstractSpirit[count][];

        for (int i = 0; i < count; i++) {
            if (i == 0) {
                spirits[i] = new AbstractSpirit[]{
                        createColumnCapBottom()
                };
            } else {
                spirits[i] = new AbstractSpirit[]{
                        createColumnBlock()
                };
            }
        }

        TileSpirit tileSpirit = new TileSpirit(spirits, 112, 112);
        tileSpirit.setVx(-300);
        tileSpirit.setZ(-1);
        tileSpirit.setPhysicalRectAlgorithm(mColumnBottomRectAlgorithmColumn);

        return tileSpirit;
    }

    public final AbstractSpirit createColumnRelatedSpirit(String drawable) {
        Bitmap bitmap = mBitmapProvider.getBitmap(drawable);
        if (bitmap == null) {
            // A plain rectangle drawable stands in when the bitmap is missing. No size is set
            // here.
            return new DrawableSpirit(new ShapeDrawable(new RectShape()));
        } else {
            BitmapSpirit bitmapSpirit = new BitmapSpirit();
            bitmapSpirit.setBitmap(bitmap);
            return bitmapSpirit;
        }
    }

    public final AbstractSpirit createColumnBlock() {
        return createColumnRelatedSpirit(mRed ? "column_body_red" : "column_body_blue");
    }

    public final AbstractSpirit createColumnCapTop() {
        return createColumnRelatedSpirit(mRed ? "column_cap_top_red" : "column_cap_top_blue");
    }

    public final AbstractSpirit createColumnCapBottom() {
        return createColumnRelatedSpirit(mRed ? "column_cap_bottom_red" : "column_cap_bottom_blue");
    }

    public final void loadSantaClaus() {
        mSpiritSanta = new SantaSpirit(mBitmapProvider, mRed);
        // Takeoff starts with gravity at 2000, the same value sub state 2 restores.
        mSpiritSanta.setPhysicalRectAlgorithm(new OffsetPhysicalRectAlgorithm(5, 15, -5, 0));
        addSpirit(mSpiritSanta);
        mSantaTickBehavior = new GravityBehavior(2000, getTickTime());
    }

    public final void start() {
        // The flyer is reset to x = 60, vertically centred, with an upward speed. Its propeller is
        // unfrozen.
        mSpiritSanta.setX(60);
        mSpiritSanta.setY((getHeight() - mSpiritSanta.getHeight()) / 2f);
        mSpiritSanta.setVy(-600);
        mSpiritSanta.setFreeze(false);

        // Sprites must be removed from the model before the lists are cleared, or they would stay
        // in the model with no list tracking them.
        removeSpirits(mSpiritColumnBottoms);
        removeSpirits(mSpiritColumnTops);
        removeSpirits(mSpiritGroundCloseShots);
        removeSpirits(mSpiritGroundLongShots);

        mSpiritColumnBottoms.clear();
        mSpiritColumnTops.clear();
        mSpiritGroundCloseShots.clear();
        // With the ground lists empty, the next onUpdated spawns fresh strips.
        mSpiritGroundLongShots.clear();

        mJumpedColumnCount = 0;

        setGameState(GameState.GameRunning);
        // sub state 1: taking off
        setSubState(1);
        notifyDataChanged();
    }

    public final void tick() {
        // The flyer gets a gravity tick in both GameRunning and GameShowing.
        mSantaTickBehavior.tick(mSpiritSanta);

        // Scenery moves only in GameRunning, so a collision stops the columns and ground in place.
        if (getGameState() == GameState.GameRunning) {
            for (AbstractSpirit spirit : mSpiritColumnTops) {
                mColumnTickBehavior.tick(spirit);
            }
            for (AbstractSpirit spirit : mSpiritColumnBottoms) {
                mColumnTickBehavior.tick(spirit);
            }

            for (AbstractSpirit spirit : mSpiritGroundCloseShots) {
                mColumnTickBehavior.tick(spirit);
            }
            for (AbstractSpirit spirit : mSpiritGroundLongShots) {
                mColumnTickBehavior.tick(spirit);
            }
        }

        setTickCount(getTickCount() + 1);
    }

}
