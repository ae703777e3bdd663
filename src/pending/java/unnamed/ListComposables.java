/*
 * Composable list content plus two map helpers. ListContent reads two boolean resources, builds a
 * layout node whose measure policy depends on both flags, draws an icon, and then shows the items
 * either through ListContentFrame or as a plain ItemList. Each composable registers a
 * RestartLambda with its arguments so it can be run again on its own. mapCapacity and mapEquals
 * stand apart from the composables.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public abstract class ListComposables {
    public static final void ListContent(List childViews, StyleAttributes modifier, Function1 onItemClick, UiComposer composer, int i) {
        childViews.getClass();
        modifier.getClass();
        onItemClick.getClass();
        composer.startRestartGroup(1155844658);
        // Each argument adds a bit pair: 4, 32 or 256 when it changed, else 2, 16 or 128. With
        // none changed and i clear, i2 is 146, so (i2 & 147) != 146 is false.
        int i2 = i | (composer.changed(childViews) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16) | (composer.changed(onItemClick) ? 256 : 128);
        if (composer.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            // The second flag is read only when the first is true; otherwise it stays false and
            // the frame branch below cannot be taken.
            boolean zA = ResourceReader.readBoolean(2131034124, composer);
            boolean z;
            if (zA) {
                composer.startReplaceGroup(-1629805867);
                z = ResourceReader.readBoolean(2131034122, composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1015626912);
                composer.end(false);
                z = false;
            }
            ListState listState = ListStates.rememberState(composer);
            LayoutModifier horizontal = Spacings.both;
            boolean zE = composer.changedFlag(zA) | composer.changedFlag(z);
            Object objJ = composer.rememberedValue();
            // The measure policy is rebuilt only when either flag changed or nothing has been
            // stored yet; otherwise the stored one is reused.
            if (zE || objJ == ComposerConstants.EMPTY) {
                objJ = new FlagMeasurePolicy(1, zA, z);
                composer.updateRememberedValue(objJ);
            }
            LayoutPolicy measurePolicy = (LayoutPolicy) objJ;
            long keyHash = composer.compoundKeyHash;
            // The long key hash is folded to an int by XOR of its high and low 32 bits.
            int currentCompositeKeyHash = (int) (keyHash ^ keyHash >>> 32);
            LocalValueMap localValueMap = composer.currentLocalMap();
            ResolvedModifier resolvedModifier = ModifierMaterializer.materialize(composer, horizontal);
            UiNodeSpec.Companion.getClass();
            NodeConstructor nodeConstructor = UiNodeSetters.constructor;
            composer.startReusableNode();
            // A new node is created while inserting; otherwise the existing node is reused and the
            // setters below update it.
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(UiNodeSetters.setMeasurePolicy, composer, measurePolicy);
            NodeUpdater.set(UiNodeSetters.setLocalMap, composer, localValueMap);
            Integer keyHashValue = currentCompositeKeyHash;
            NodeUpdater.set(UiNodeSetters.setCompositeKeyHash, composer, keyHashValue);
            NodeUpdater.apply(composer, UiNodeSetters.onAttach);
            NodeUpdater.set(UiNodeSetters.setModifier, composer, resolvedModifier);
            // (i2 >> 3) & 14 moves the modifier's bit pair down into the first argument's position
            // for the icon call.
            ComposeSupport.IconImage(modifier, 2131233234, composer, (i2 >> 3) & 14, 0);
            if (z) {
                composer.startReplaceGroup(-1749236147);
                ListContentFrame(childViews, modifier, onItemClick, composer, i2 & 1022);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1749140326);
                int i3 = i2 << 3;
                // The shifts place the caller's bits for items, modifier and click handler at the
                // positions ItemList expects for its argument order.
                ComposeSupport.ItemList(null, childViews, modifier, listState, onItemClick, composer, (i3 & 896) | ((i3 & 112) | 6) | ((i2 << 6) & 57344));
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        // The restart block keeps the original i, not i2, so a rerun computes the change bits
        // afresh; the last argument, 0 here and 1 in ListContentFrame, picks which composable is
        // rerun.
        if (restartScope != null) {
            restartScope.block = new RestartLambda(childViews, modifier, onItemClick, i, 0);
        }
    }

    public static final void ListContentFrame(List childViews, StyleAttributes modifier, Function1 onItemClick, UiComposer composer, int i) {
        composer.startRestartGroup(-1268171657);
        int i2 = (composer.changed(childViews) ? 4 : 2) | i | (composer.changed(modifier) ? 32 : 16) | (composer.changed(onItemClick) ? 256 : 128);
        if (composer.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            // The frame's content is a composable lambda wrapping the same three arguments,
            // rendered inside ContentSurface.
            ContentSurface.render(Spacings.both, null, LambdaFactory.composableLambda(323007437, new MultiCaseFunction3(childViews, modifier, onItemClick, 0), composer), composer, 3078, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new RestartLambda(childViews, modifier, onItemClick, i, 1);
        }
    }

    // Capacity for a hash map that holds the expected number of entries without growing.
    public static int mapCapacity(int i) {
        // Small sizes get one extra slot: 2 gives 3. A negative size is passed to
        // ArgChecks.checkNonNegative.
        if (i < 3) {
            ArgChecks.checkNonNegative(i, "expectedSize");
            return i + 1;
        }
        // From 2^30 up, dividing by 0.75 could pass the int range, so the largest int is returned
        // instead.
        if (i >= 1073741824) {
            return Integer.MAX_VALUE;
        }
        // 6 gives 8, and 10 gives ceil(13.33) = 14.
        return (int) Math.ceil(i / 0.75d);
    }

    public static boolean mapEquals(Object obj, Map map) {
        if (map == obj) {
            return true;
        }
        // Two maps are compared through their entry sets; a non-map never equals the map, while
        // the same reference always does.
        if (obj instanceof Map) {
            return map.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }
}
