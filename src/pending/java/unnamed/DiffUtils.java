/*
 * Two static routines share this class. contentContainer packs, into bit fields, whether each
 * argument changed since the last run. On a first run or invalid defaults it builds remembered
 * density, config and overscroll-derived state. It forwards everything to ListLayout.render with
 * repacked flags and registers a restart block that replays the call. calculateDiff runs a
 * divide-and-conquer diff over a stack of index ranges. Each range is split at a middle snake of
 * matching items, and the collected diagonals are sorted with positionComparator before being
 * wrapped in DiffResultData.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function1;

public abstract class DiffUtils {
    /**
     * Orders the diagonals collected by calculateDiff before they are handed to DiffResultData.
     */
    public static final IndexedComparator positionComparator = new IndexedComparator(21);

    /**
     * Each argument owns a three-bit slot in changedFlags. A slot left at zero by the caller is
     * filled here from the composer's comparison, and the finished word decides whether the body
     * runs and what is passed to render.
     */
    public static final void contentContainer(final UiModifier modifier, final IntPair mainAxisAlignment, final ContentPadding initialPageOffsetFraction, final SpacingArrangement spacedBy, final AlignmentKey crossAxisAlignment, final ConfigHolder5 con, boolean effectType, final ElementParent state, final Function1 pageContent, final ComposerHandle composer, final int changedFlags) {
        composer.startRestartGroup(-1884325601);
        // Collect which arguments changed since the last composition.
        int dirty = changedFlags | 6;
        // mainAxisAlignment uses the slot at 0x70: 32 records a change and 16 records the same
        // value, so a changed argument turns dirty from 6 into 38.
        if ((changedFlags & 0x30) == 0) {
            int flag;
            if (composer.changed(mainAxisAlignment)) {
                flag = 32;
            } else {
                flag = 16;
            }
            dirty |= flag;
        }
        int dirty2;
        if ((changedFlags & 0x180) == 0) {
            int flag;
            if (composer.changed(initialPageOffsetFraction)) {
                flag = 256;
            } else {
                flag = 128;
            }
            dirty2 = dirty | flag;
        } else {
            dirty2 = dirty;
        }
        // The slot at 0x1c00 is marked without asking the composer.
        dirty2 |= 0xc00;
        if ((changedFlags & 0x6000) == 0) {
            int flag;
            if (composer.changed(spacedBy)) {
                flag = 16384;
            } else {
                flag = 8192;
            }
            dirty2 |= flag;
        }
        // 0x30000 is always set; when the caller left 0x180000 empty, 0x80000 is added as well.
        int dirty3 = 0x30000 | dirty2;
        if ((0x180000 & changedFlags) == 0) {
            dirty3 = 0xb0000 | dirty2;
        }
        int dirty4 = 0xc00000 | dirty3;
        if ((0x6000000 & changedFlags) == 0) {
            dirty4 = 0x2c00000 | dirty3;
        }
        // pageContent is compared with changedInstance rather than changed, giving 0x20000000 for
        // a different instance and 0x10000000 otherwise.
        if ((0x30000000 & changedFlags) == 0) {
            int flag;
            if (composer.changedInstance(pageContent)) {
                flag = 536870912;
            } else {
                flag = 268435456;
            }
            dirty4 |= flag;
        }
        UiModifier resolvedModifier;
        ElementParent resolvedState;
        AlignmentKey resolvedAlignment;
        ConfigHolder5 resolvedCon;
        // The mask keeps bit 0 and the low bit of every slot; 0x12492492 means every slot holds
        // its "same" bit with bit 0 clear, which is the only case passed as false.
        if (composer.shouldExecute(dirty4 & 1, (0x12492493 & dirty4) != 306783378)) {
            composer.startGroup(-127, null, null, 0);
            int flags;
            // With bit 0 set and defaults still valid, the caller's values stand and the stored
            // defaults group is skipped.
            if ((changedFlags & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedAlignment = crossAxisAlignment;
                resolvedCon = con;
                resolvedState = state;
                // Clears the slots at 0x380000 and 0xe000000; both branches apply the same mask so
                // the repacking below sees one layout.
                flags = dirty4 & 0xf1c7ffff;
                resolvedModifier = modifier;
            } else {
                // Fill in the default arguments.
                resolvedAlignment = ConstantsHolder.defaultAlignment;
                final float defaultValue = FloatConstants.defaultValue;
                // Density is kept in a slot of its own so that a new density value, not just a new
                // object, forces the remembered state below to be rebuilt.
                final DensityProvider density = (DensityProvider) composer.consume(CompositionLocals.localDensity);
                final float densityValue = density.getDensity();
                final Object storedDensity = composer.nextSlot();
                int densityChanged;
                if (storedDensity instanceof Float && densityValue == ((Number) storedDensity).floatValue()) {
                    densityChanged = 0;
                } else {
                    composer.updateSlot(densityValue);
                    densityChanged = 1;
                }
                Object rememberedDensityState = composer.rememberedValue();
                final EmptyMarker empty = ComposerDefaults.empty;
                // A rebuild also happens when nothing was remembered yet, which the composer
                // signals with the shared empty marker.
                if (densityChanged != 0 || rememberedDensityState == empty) {
                    final DensityWrapper densityWrapper = new DensityWrapper(density);
                    rememberedDensityState = new DensityState(densityWrapper);
                    composer.updateRememberedValue(rememberedDensityState);
                }
                final DensityState densityState = (DensityState) rememberedDensityState;
                // ConfigHolder5 is keyed on the DensityState, so a density change cascades: new
                // DensityState, then a new ConfigHolder5.
                final boolean densityStateChanged = composer.changed(densityState);
                Object rememberedCon = composer.rememberedValue();
                if (densityStateChanged || rememberedCon == empty) {
                    rememberedCon = new ConfigHolder5(densityState);
                    composer.updateRememberedValue(rememberedCon);
                }
                resolvedCon = (ConfigHolder5) rememberedCon;
                final CompositionLocalKey overscrollKey = OverscrollLocals.localOverscrollConfig;
                // The replace group wraps the optional overscroll branch, and each path must call
                // endReplaceGroup exactly once to keep the groups balanced.
                composer.startReplaceGroup(282942128);
                final OverscrollConfig config = (OverscrollConfig) composer.consume(OverscrollLocals.localOverscrollConfig);
                // Without an overscroll config the state stays null and nothing is remembered for
                // it.
                if (config == null) {
                    composer.endReplaceGroup(false);
                    resolvedState = null;
                } else {
                    final boolean configChanged = composer.changed(config);
                    Object rememberedState = composer.rememberedValue();
                    if (configChanged || rememberedState == empty) {
                        // Rebuilt only when the config object changed, from its four fields.
                        rememberedState = new ElementParent(config.first, config.second, config.third, config.fourth);
                        composer.updateRememberedValue(rememberedState);
                    }
                    resolvedState = (ElementParent) rememberedState;
                    composer.endReplaceGroup(false);
                }
                flags = dirty4 & 0xf1c7ffff;
                // The default path also forces effectType to true, which the restart block then
                // captures.
                resolvedModifier = EmptyModifier.instance;
                effectType = true;
            }
            // Closes the group opened by startGroup(-127).
            composer.endDefaults();
            // Bits are moved to render's slot order. For example, flags >> 3 & 0x380000 moves bits
            // 22-24 down to 19-21, and in the second word flags >> 18 & 0x1c00 moves pageContent's
            // bits 28-30 to 10-12.
            ListLayout.render(resolvedModifier, mainAxisAlignment, initialPageOffsetFraction, resolvedCon, effectType, resolvedState, resolvedAlignment, spacedBy, pageContent, composer,
                    flags & 0xe | 0x6000 | flags & 0x70 | flags & 0x380 | flags & 0x1c00 | flags >> 3 & 0x380000,
                    flags >> 12 & 0x70 | flags >> 6 & 0x380 | flags >> 18 & 0x1c00);
        } else {
            // When skipped, the caller's arguments are kept so the restart block replays them
            // unchanged.
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedAlignment = crossAxisAlignment;
            resolvedCon = con;
            resolvedState = state;
        }
        // A null scope means no restart is needed; otherwise the block captures the resolved
        // values plus the original changedFlags.
        final RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ContentContainerRestart(resolvedModifier, mainAxisAlignment, initialPageOffsetFraction, spacedBy, resolvedAlignment, resolvedCon, effectType, resolvedState, pageContent, changedFlags);
        }
    }

    /**
     * Ranges are popped from a stack; forward and backward are reused across ranges and indexed by
     * diagonal k plus offset. A range with no snake is recycled into rangePool.
     */
    public static DiffResultData calculateDiff(final ItemDiffCallback callback, final boolean detectMoves) {
        final int oldListSize = callback.getOldListSize();
        final int newListSize = callback.getNewListSize();
        final ArrayList diagonals = new ArrayList<>();
        final ArrayList stack = new ArrayList<>();
        final DiffRange initialRange = new DiffRange();
        initialRange.oldStart = 0;
        initialRange.oldEnd = oldListSize;
        initialRange.newStart = 0;
        initialRange.newEnd = newListSize;
        stack.add(initialRange);
        // Leaves room for every diagonal from -offset to offset; for 3 old and 4 new items it
        // gives (8)/2*2+1 = 9, with offset 4.
        final int arraySize = (oldListSize + newListSize + 1) / 2 * 2 + 1;
        final int[] forward = new int[arraySize];
        final int offset = arraySize / 2;
        final int[] backward = new int[arraySize];
        final ArrayList rangePool = new ArrayList<>();
        while (!stack.isEmpty()) {
            final DiffRange range = (DiffRange) stack.remove(stack.size() - 1);
            GlTexture snake;
            // Search for the middle snake from both ends of the range.
            search: {
                // If either side is empty there is nothing to match, so the search falls through
                // to a null snake and the range is pooled.
                if (range.oldSize() >= 1 && range.newSize() >= 1) {
                    final int oldSize = range.oldSize();
                    // Half the total size rounded up: 3 old and 4 new items give (4+3+1)/2 = 4
                    // steps.
                    final int maxSteps = (range.newSize() + oldSize + 1) / 2;
                    final int oldStart = range.oldStart;
                    // Seeding diagonal 1 lets step 0 at k = 0 take the k+1 branch and start at
                    // oldStart, or at oldEnd going backward.
                    final int center = 1 + offset;
                    forward[center] = oldStart;
                    backward[center] = range.oldEnd;
                    for (int step = 0; step < maxSteps; step++) {
                        // With an odd size difference the paths can first meet during a forward
                        // pass, so only then is overlap tested here; 5 old and 2 new give 3, which
                        // is odd.
                        final boolean checkBackward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1;
                        final int delta = range.oldSize() - range.newSize();
                        final int minK = -step;
                        int k = minK;
                        while (true) {
                            if (k > step) {
                                snake = null;
                                break;
                            }
                            int startX;
                            int x;
                            // The path reaches diagonal k either from k-1 by advancing one old
                            // item (x + 1) or from k+1 keeping x, choosing whichever lies further
                            // along.
                            if (k != minK && (k == step || forward[k + 1 + offset] <= forward[k - 1 + offset])) {
                                startX = forward[k - 1 + offset];
                                x = startX + 1;
                            } else {
                                startX = forward[k + 1 + offset];
                                x = startX;
                            }
                            final int newStart = range.newStart;
                            // The y coordinate follows from the diagonal: y = (x - oldStart) +
                            // newStart - k.
                            int startY = x - range.oldStart + newStart - k;
                            int y;
                            // After a move from k+1, the recorded start y is one less so the snake
                            // includes that step.
                            if (step != 0 && x == startX) {
                                y = startY;
                                startY--;
                            } else {
                                y = startY;
                            }
                            // Slides along the diagonal while items match, giving the farthest
                            // point reached on k.
                            for (; x < range.oldEnd && y < range.newEnd && callback.areItemsTheSame(x, y); x++, y++) {}
                            forward[k + offset] = x;
                            if (checkBackward) {
                                // The backward diagonal matching forward k is delta - k; the paths
                                // overlap once backward's x is at or before forward's x.
                                final int backwardK = delta - k;
                                if (backwardK >= minK + 1 && backwardK <= step - 1 && backward[backwardK + offset] <= x) {
                                    snake = new GlTexture(0);
                                    snake.startX = startX;
                                    snake.startY = startY;
                                    snake.endX = x;
                                    snake.endY = y;
                                    snake.reverse = false;
                                    break;
                                }
                            }
                            k += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                        final boolean checkForward = (range.oldSize() - range.newSize()) % 2 == 0;
                        final int backwardDelta = range.oldSize() - range.newSize();
                        int backK = minK;
                        while (true) {
                            if (backK > step) {
                                snake = null;
                                break;
                            }
                            int endX;
                            int x;
                            // Mirrors the forward choice: from k-1 the x moves back one, from k+1
                            // it stays.
                            if (backK != minK && (backK == step || backward[backK + 1 + offset] >= backward[backK - 1 + offset])) {
                                endX = backward[backK - 1 + offset];
                                x = endX - 1;
                            } else {
                                endX = backward[backK + 1 + offset];
                                x = endX;
                            }
                            // y is measured back from the range ends along diagonal backK.
                            int y = range.newEnd - (range.oldEnd - x - backK);
                            // After a move from k+1 the snake end is one below y, so the step is
                            // included.
                            final int endY = step != 0 && x == endX ? y + 1 : y;
                            for (; x > range.oldStart && y > range.newStart && callback.areItemsTheSame(x - 1, y - 1); x--, y--) {}
                            backward[backK + offset] = x;
                            if (checkForward) {
                                final int forwardK = backwardDelta - backK;
                                // With an even difference the overlap is tested in the backward
                                // pass against forward diagonal delta - backK.
                                if (forwardK >= minK && forwardK <= step && forward[forwardK + offset] >= x) {
                                    snake = new GlTexture(0);
                                    snake.startX = x;
                                    snake.startY = y;
                                    snake.endX = endX;
                                    snake.endY = endY;
                                    snake.reverse = true;
                                    break;
                                }
                            }
                            backK += 2;
                        }
                        if (snake != null) {
                            break search;
                        }
                    }
                }
                snake = null;
            }
            if (snake != null) {
                // A snake with no diagonal part adds nothing; its range is still split.
                if (snake.diagonalSize() > 0) {
                    final int endY = snake.endY;
                    int startY = snake.startY;
                    final int yDiff = endY - startY;
                    final int endX = snake.endX;
                    int startX = snake.startX;
                    final int xDiff = endX - startX;
                    // When x and y spans differ, one non-diagonal move precedes the matches in a
                    // forward snake. For example, start (2,3) and end (5,7) give yDiff 4 > xDiff
                    // 3, so the diagonal begins at (2,4). For a reverse snake the extra move is at
                    // the end, so the start is kept.
                    diagonals.add(yDiff != xDiff
                            ? snake.reverse ? new DiffDiagonal(startX, startY, snake.diagonalSize()) : yDiff > xDiff ? new DiffDiagonal(startX, ++startY, snake.diagonalSize()) : new DiffDiagonal(++startX, startY, snake.diagonalSize())
                            : new DiffDiagonal(startX, startY, xDiff));
                }
                DiffRange left;
                // Pooled ranges are reused before allocating a new one.
                if (rangePool.isEmpty()) {
                    left = new DiffRange();
                } else {
                    left = (DiffRange) rangePool.remove(rangePool.size() - 1);
                }
                // The left part covers everything before the snake, and the popped range object is
                // reused for everything after it; the right part is pushed last, so it is
                // processed first.
                left.oldStart = range.oldStart;
                left.newStart = range.newStart;
                left.oldEnd = snake.startX;
                left.newEnd = snake.startY;
                stack.add(left);
                range.oldEnd = range.oldEnd;
                range.newEnd = range.newEnd;
                range.oldStart = snake.endX;
                range.newStart = snake.endY;
                stack.add(range);
            } else {
                // The spent range goes back to the pool for later splits.
                rangePool.add(range);
            }
        }
        // Diagonals are found in stack order, not position order, so they are sorted before the
        // result is built.
        Collections.sort(diagonals, DiffUtils.positionComparator);
        // The forward and backward arrays are passed along with the diagonals.
        return new DiffResultData(callback, diagonals, forward, backward, detectMoves);
    }
}
