/*
 * Builds a horizontal item layout from a shared state object during a composition pass. It also
 * offers a reflective provider lookup and a one-line modifier helper. composeLayoutContent first
 * folds its per-parameter change flags into dirty words. It then reuses or rebuilds its remembered
 * objects (content holder, item provider, semantic state, task scope, measurer) according to those
 * flags, chains modifiers taken from the state, and hands the result to LayoutHost.layout.
 * Remembered values are read with J and written with e0 in a fixed order, with one extra slot read
 * only when enabled is true.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function1;

public abstract class ComposeLayoutUtils {

    /**
     * changed and changedExtra hold three bits per parameter, starting at bit 1, and bit 0 of
     * changed is tested on its own before the body runs. A slot that is already nonzero is kept as
     * given. A zero slot is filled here with 4 at the slot's position when the composer's d, e or
     * f call on that argument returns true, and with 2 otherwise. Example: changed = 0 with
     * d(modifier) true and d(state) false gives dirty bits 4 | 16.
     */
    public static final void composeLayoutContent(rj7 modifier, IntPair state, LayoutTracker tracker,
            ConfigHolder5 config, boolean enabled, ElementParent parent, AlignmentKey alignment,
            SpacingArrangement arrangement, Function1 content, u24 composer, int changed, int changedExtra) {
        composer.V(924924659);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.d(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.d(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.d(tracker) ? 256 : 128;
        }
        // Equals 2 placed at the content slot's position in the extra word (2 << 9), and is reused
        // below when f(content) returns false.
        int unchangedBit = 1024;
        // These two slots have no matching parameter, so they are filled by passing the constant
        // false to e.
        if ((changed & 0xc00) == 0) {
            dirty |= composer.e(false) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.e(false) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.d(config) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.e(enabled) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.d(parent) ? 8388608 : 4194304;
        }
        // The 0x6000000 slot is marked 0x2000000 when empty, with no composer call, and bits
        // 0x30000000 are always set.
        int dirtyAll = ((changed & 0x6000000) == 0 ? dirty | 0x2000000 : dirty) | 0x30000000;
        // The first extra slot (bits 1-2) is forced to 6 whatever the caller passed.
        int dirtyExtra = changedExtra | 6;
        if ((changedExtra & 0x30) == 0) {
            dirtyExtra |= composer.d(alignment) ? 32 : 16;
        }
        if ((changedExtra & 0x180) == 0) {
            dirtyExtra |= composer.d(arrangement) ? 256 : 128;
        }
        int dirtyExtraAll = (changedExtra & 0xc00) == 0
                ? dirtyExtra | (composer.f(content) ? 2048 : unchangedBit)
                : dirtyExtra;
        // The mask keeps bit 0 and the 2-bit of every slot, and 306783378 (0x12492492) and 1170
        // (0x492) are those 2-bits with bit 0 clear. The second argument is therefore false only
        // when every slot in both words reads 2 and bit 0 is clear; otherwise the else branch
        // calls P.
        if (composer.M(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378 || (dirtyExtraAll & 0x493) != 1170)) {
            composer.Q(-127, null, null, 0);
            if ((changed & 1) != 0 && !composer.w()) {
                composer.P();
            }
            // Clears the 0x0e000000 slot so the shifts and masks below see zero there.
            int dirtyMasked = dirtyAll & 0xf1ffffff;
            composer.o();
            // Moves the state slot (bits 4-6) down to bits 1-3, which is where the & 0xe and & 6
            // tests expect a slot.
            int shifted3 = dirtyMasked >> 3;
            int stateBits = shifted3 & 0xe;
            int providerBits = stateBits | dirtyExtraAll >> 6 & 0x70;
            ContentLambda contentLambda = (ContentLambda) content;
            Object contentState = composer.J();
            EmptyMarker empty = Sentinels.EMPTY;
            // The content holder is created only when the slot holds the EMPTY sentinel, but the
            // lambda is written into it on every pass, so a kept holder still carries the current
            // content.
            if (contentState == empty) {
                contentState = androidx.compose.runtime.d.g(contentLambda);
                composer.e0(contentState);
            }
            MutableValue currentContent = (MutableValue) contentState;
            currentContent.setValue(contentLambda);
            // State forces a rebuild when its slot is 4. When the slot is 0 or has bit 8 set,
            // d(state) decides. Example: slot 2 gives (2 ^ 6) = 4, which is not above 4, and 2 & 6
            // is not 4, so the provider is kept.
            int providerInvalid = (providerBits & 0xe ^ 6) > 4 && composer.d(state) || (providerBits & 6) == 4 ? 1 : 0;
            Object provider = composer.J();
            if (providerInvalid != 0 || provider == empty) {
                // Both limits start at Integer.MAX_VALUE. The chain runs from the content holder
                // through StateReader to a DerivedValue, then to DerivedCalculation together with
                // state and these limits, then to a second DerivedValue that is exposed as a
                // property reference to its getValue.
                IntStatePair limits = new IntStatePair();
                limits.first = androidx.compose.runtime.d.d(Integer.MAX_VALUE);
                limits.second = androidx.compose.runtime.d.d(Integer.MAX_VALUE);
                EqualityPolicy policy = EqualityPolicy.DEFAULT;
                StateReader reader = new StateReader(currentContent, 1);
                ReflectSupport reflection = ReflectRegistry.FACTORY;
                Class<ReadableState> valueClass = ReadableState.class;
                DerivedValue derived = new DerivedValue(reader, policy);
                DerivedCalculation calculation = new DerivedCalculation(derived, state, limits, 22);
                DerivedValue derivedProvider = new DerivedValue(calculation, policy);
                provider = new PropertyRef(0, 0, valueClass, derivedProvider, "value", "getValue()Ljava/lang/Object;");
                composer.e0(provider);
            }
            ValueSource itemProvider = (ValueSource) provider;
            int shifted9 = dirtyMasked >> 9;
            int semanticBits = stateBits | shifted9 & 0x70;
            // Uses the same rule as the provider for the state slot, plus the second e(false) slot
            // moved from bits 13-15 down to bits 4-6.
            int stateChanged = (semanticBits & 0xe ^ 6) > 4 && composer.d(state) || (semanticBits & 6) == 4 ? 1 : 0;
            int semanticInvalid = ((semanticBits & 0x70 ^ 0x30) > 32 && composer.e(false)
                    || (semanticBits & 0x30) == 32 ? 1 : 0) | stateChanged;
            Object semantic = composer.J();
            if (semanticInvalid != 0 || semantic == empty) {
                semantic = new SemanticState(state);
                composer.e0(semantic);
            }
            SemanticState semanticState = (SemanticState) semantic;
            Object scopeHolder = composer.J();
            // No invalidation flag is checked here, so the canceller built from composer.R the
            // first time serves every later pass.
            if (scopeHolder == empty) {
                EffectContext effectContext = composer.R;
                ScopedCanceller canceller = new ScopedCanceller(effectContext);
                composer.e0(canceller);
                scopeHolder = canceller;
            }
            TaskScope scope = (TaskScope) scopeHolder;
            GraphicsProvider graphics = (GraphicsProvider) composer.h(Locals.GRAPHICS);
            LayoutDecorator decorator;
            // The decorator is null whenever the DISABLE_DECORATOR local is true.
            if (!(Boolean) composer.h(Locals.DISABLE_DECORATOR)) {
                decorator = Decorators.DEFAULT;
            } else {
                decorator = null;
            }
            int dirtyExtraShifted = dirtyExtraAll << 18;
            // Regroups the bits so each input checked below owns its own 3-bit field. Low slots
            // stay in place, shifted9 fills 0x380000, and the shifted extra word fills 0x1c00000
            // (alignment), 0xe000000 (arrangement) and 0x70000000.
            int measureBits = dirtyMasked & 0xfff0 | shifted9 & 0x380000 | dirtyExtraShifted & 0x1c00000
                    | dirtyExtraShifted & 0xe000000 | dirtyExtraAll << 27 & 0x70000000;
            // Each term applies the state rule above to its own field. The terms are joined with
            // the non-short-circuit |, so every d, e and c call runs on each pass even after one
            // term is already true.
            boolean measureInvalid = ((measureBits & 0x70 ^ 0x30) > 32 && composer.d(state) || (measureBits & 0x30) == 32)
                    | ((measureBits & 0x380 ^ 0x180) > 256 && composer.d(tracker) || (measureBits & 0x180) == 256)
                    | ((measureBits & 0x1c00 ^ 0xc00) > 2048 && composer.e(false) || (measureBits & 0xc00) == 2048)
                    | ((0xe000 & measureBits ^ 0x6000) > 16384 && composer.e(false) || (measureBits & 0x6000) == 16384)
                    | composer.c(0)
                    | ((measureBits & 0x380000 ^ 0x180000) > 1048576 && composer.d(null))
                    | ((measureBits & 0x1c00000 ^ 0xc00000) > 8388608 && composer.d(alignment)
                            || (measureBits & 0xc00000) == 8388608)
                    | ((measureBits & 0xe000000 ^ 0x6000000) > 67108864 && composer.d(arrangement)
                            || (measureBits & 0x6000000) == 67108864)
                    | ((measureBits & 0x70000000 ^ 0x30000000) > 536870912 && composer.d(null))
                    | composer.d(graphics) | composer.d(decorator);
            Object measure = composer.J();
            if (measureInvalid || measure == empty) {
                LayoutMeasurer measurer = new LayoutMeasurer(state, tracker, itemProvider, arrangement, scope, graphics,
                        decorator, alignment);
                composer.e0(measurer);
                measure = measurer;
            }
            LayoutMeasurer measurePolicy = (LayoutMeasurer) measure;
            // The axis is fixed to Horizontal, so the clip chosen below is always
            // ClipBounds.HORIZONTAL.
            Axis axis = Axis.Horizontal;
            rj7 boundsModifier;
            // When enabled, a bounds modifier is built around a remembered BoundsInfo that is
            // rebuilt when c(0) or the state test fires. When disabled, BaseModifier.INSTANCE
            // takes its place, and each branch opens its own U group and closes it with n(false).
            if (enabled) {
                composer.U(-2077147368);
                boolean stateParamChanged = (shifted3 & 0xe ^ 6) > 4 && composer.d(state) || (shifted3 & 6) == 4;
                boolean boundsInvalid = composer.c(0) | stateParamChanged;
                Object bounds = composer.J();
                if (boundsInvalid || bounds == empty) {
                    bounds = new BoundsInfo(state);
                    composer.e0(bounds);
                }
                BoundsInfo boundsInfo = (BoundsInfo) bounds;
                BoundsLayoutInfo layoutInfo = state.boundsLayoutInfo;
                boundsModifier = new BoundsModifier(boundsInfo, layoutInfo, axis);
                composer.n(false);
            } else {
                composer.U(-2076718545);
                composer.n(false);
                boundsModifier = BaseModifier.INSTANCE;
            }
            // The modifiers are applied in this order: caller's modifier, the state's primary and
            // secondary modifiers, semantics, bounds, the state's node, then clipping and
            // scrolling.
            rj7 combined = modifier.a(state.primaryModifier).a(state.secondaryModifier)
                    .a(new SemanticsModifier(itemProvider, semanticState, axis, enabled)).a(boundsModifier)
                    .a((rj7) state.nodeHolder.node);
            InteractionTracker interactions = state.interactions;
            LayoutHost.layout(itemProvider,
                    combined.a(axis == Axis.Vertical ? ClipModifiers.of(ClipBounds.VERTICAL)
                            : ClipModifiers.of(ClipBounds.HORIZONTAL))
                            .a(new ScrollableModifier(parent, config, interactions, axis, state, enabled, false)),
                    state.prefetcher, measurePolicy, composer, 0);
        } else {
            composer.P();
        }
        // The restart lambda receives the caller's original changed and changedExtra words, not
        // the dirty words computed here.
        RestartScope restartScope = composer.p();
        if (restartScope != null) {
            restartScope.updateBlock = new RestartLambda(modifier, state, tracker, config, enabled, parent, alignment,
                    arrangement, content, changed, changedExtra);
        }
    }

    /**
     * First looks up a generated registry loader class by name. A reflective failure after the
     * class is found is rethrown as IllegalStateException, while ClassNotFoundException falls
     * through to the provider list. The list is then resolved by size: one entry is returned as is
     * and none yields null. Several entries are merged through a static combine(Collection) found
     * by reflection, and a failure there is reported to Logger4 and returns null.
     */
    public static dramerex.cl0 loadCl0Provider() {
        ClassLoader loader = ComposeLayoutUtils.class.getClassLoader();
        try {
            Class<?> loaderClass = Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, loader);
            try {
                Constructor<?> declaredConstructor = loaderClass.getConstructor(new Class[0]);
                Object newInstance = declaredConstructor.newInstance(new Object[0]);
                if (newInstance == null) {
                    throw null;
                }
                throw new ClassCastException();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } catch (ClassNotFoundException unused) {
            // No generated loader; fall back to the provider list below.
        }
        Iterator it;
        try {
            it = Arrays.asList(new ComposeLayoutUtils[0]).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            try {
                if (it.next() != null) {
                    throw new ClassCastException();
                }
            } catch (ServiceConfigurationError e) {
                // A provider whose loading fails is logged at SEVERE under the dramerex.xu logger
                // and skipped, so the loop goes on.
                Logger.getLogger(dramerex.xu.class.getName()).log(Level.SEVERE, "Unable to load cl0", e);
                continue;
            }
            throw null;
        }
        if (arrayList.size() == 1) {
            return (dramerex.cl0) arrayList.get(0);
        }
        if (arrayList.size() == 0) {
            return null;
        }
        try {
            return (dramerex.cl0) dramerex.cl0.class.getMethod("combine", Collection.class).invoke(null, arrayList);
        } catch (ReflectiveOperationException e) {
            Logger4.report(e);
            return null;
        }
    }

    /**
     * Wraps the updater in a ModifierNode and returns whatever the modifier's a call gives for it.
     */
    public static final rj7 applyModifier(rj7 modifier, Updater updater) {
        return modifier.a(new ModifierNode(updater));
    }
}
