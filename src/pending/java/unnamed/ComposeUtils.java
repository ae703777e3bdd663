/*
 * Composable-style functions that lay out content using spacing, a filter, a value and content
 * parameters, plus Base64 helpers and a single-item measuring helper. renderLayerWithDefaults
 * fixes alignment and limit and forwards to renderLayer. renderLayer packs a 3-bit change slot per
 * argument into a mask and skips work when the mask shows nothing changed. Otherwise it rebuilds
 * the remembered objects read through composer.J() and stored with composer.e0. Both functions
 * register an object built from their arguments on the scope returned by composer.p().
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class ComposeUtils {

    public static final void renderLayer(
            rj7 modifier,
            uu spacing,
            wu imageFilter,
            int value,
            vl3 contentParams,
            yl1 content,
            u24 composer,
            int changed
    ) {
        ef0 contentParams_1 = ConstantsHolder.k;

        composer.V(-1956591841);
        int value_1;
        // Each argument owns a 3-bit slot of changed. A zero slot means the caller gave no
        // information, so the composer is asked and the slot is set to 4 when it answers true,
        // else 2. For example, changed 0 with a true answer for modifier yields low bits 4.
        if ((changed & 6) == 0) {
            value_1 = (composer.d(modifier) ? 4 : 2) | changed;
        } else {
            value_1 = changed;
        }
        if ((changed & 0x30) == 0) {
            value_1 |= composer.d(spacing) ? 0x20 : 0x10;
        }

        if ((changed & 0x180) == 0) {
            value_1 |= composer.d(imageFilter) ? 0x100 : 0x80;
        }

        if ((changed & 0xc00) == 0) {
            value_1 |= composer.d(contentParams_1) ? 0x800 : 0x400;
        }

        if ((changed & 0x6000) == 0) {
            value_1 |= composer.c(value) ? 0x4000 : 0x2000;
        }

        if ((0x30000 & changed) == 0) {
            value_1 |= composer.c(Integer.MAX_VALUE) ? 131072 : 0x10000;
        }

        if ((0x180000 & changed) == 0) {
            value_1 |= composer.d(contentParams) ? 1048576 : 0x80000;
        }

        if ((0xc00000 & changed) == 0) {
            value_1 |= composer.f(content) ? 8388608 : 0x400000;
        }

        // The second argument is false only when bit 0 is clear and every slot has its 2 bit set,
        // as when each slot reads 2. composer.M's answer then chooses between running the body and
        // composer.P().
        if (composer.M(value_1 & 1, (value_1 & 0x492493) != 4793490)) {
            int paramsBits = value_1 & 0x380000;
            Object cursor = composer.J();
            // paramsBits equal to 0x100000 means contentParams' slot reads 4, so the sl3 is
            // rebuilt from contentParams.a; tm1.a marks a memo slot with nothing stored yet.
            if (paramsBits == 1048576 || cursor == tm1.a) {
                cursor = new sl3(contentParams.a);
                composer.e0(cursor);
            }

            sl3 recomposer = (sl3) cursor;
            int shifted = value_1 >> 3;
            // The non-short-circuit | evaluates every group, so each composer.d and composer.c
            // check, including the one on recomposer, runs even after an earlier group is true.
            boolean traceToken = ((shifted & 0xe ^ 6) > 4 && composer.d(spacing) || (shifted & 6) == 4)
                    | ((shifted & 0x70 ^ 0x30) > 32 && composer.d(imageFilter) || (shifted & 0x30) == 32);
            boolean traceToken_2 = ((shifted & 0x380 ^ 0x180) > 256 && composer.d(contentParams_1) || (shifted & 0x180) == 256) | traceToken
                    | ((shifted & 0x1c00 ^ 0xc00) > 2048 && composer.c(value) || (shifted & 0xc00) == 2048)
                    | ((0xe000 & shifted ^ 0x6000) > 16384 && composer.c(Integer.MAX_VALUE) || (shifted & 0x6000) == 16384)
                    | composer.d(recomposer);
            cursor = composer.J();
            // Whenever any check above holds, a new LayoutStyle is built from spacing and
            // imageFilter, their b() values, a fresh VerticalCrossAxisAlignment, value and the
            // remembered sl3.
            if (traceToken_2 || cursor == tm1.a) {
                float switchActivity = spacing.b();
                VerticalCrossAxisAlignment packageName = new VerticalCrossAxisAlignment();
                float columnSpacing = imageFilter.b();
                LayoutStyle style = new LayoutStyle(spacing, imageFilter, switchActivity, packageName, columnSpacing, value, recomposer);
                composer.e0(style);
                cursor = style;
            }

            LayoutStyle comp = (LayoutStyle) cursor;
            // The content list is rebuilt when contentParams' slot reads 0x100000, content's slot
            // reads 0x800000, or the Integer.MAX_VALUE slot reads 0x20000.
            int visibility = (paramsBits == 1048576 ? 1 : 0) | ((value_1 & 0x1c00000) == 8388608 ? 1 : 0) | ((value_1 & 0x70000) == 131072 ? 1 : 0);
            cursor = composer.J();
            if (visibility != 0 || cursor == tm1.a) {
                ArrayList list = new ArrayList<>();
                cursor = list;
                list.add(new yl1(-1192950673, true, new ml3(content)));

                contentParams.getClass();
                ol3 overflowType = contentParams.a;
                overflowType.ordinal();

                composer.e0(cursor);
            }

            List items = (List) cursor;
            yl1 layoutCall = new yl1(1271844412, true, new q(items, 3));

            boolean compChanged = composer.d(comp);
            Object comp_2 = composer.J();
            if (compChanged || comp_2 == tm1.a) {
                comp_2 = new hq7(comp);
                composer.e0(comp_2);
            }

            d67 policyRef = (d67) comp_2;
            long keyHash = composer.T;
            // Folds the 64-bit key into an int the way Long.hashCode does; for example,
            // 0x100000002 gives 1 ^ 2 = 3.
            int hash = (int) (keyHash ^ keyHash >>> 32);

            hm8 contextHolder = composer.j();
            rj7 materializedModifier = glf.d(composer, modifier);

            ResourceDefaults.DEFAULT_CONFIG.getClass();
            sn1 config = nm1.b;
            composer.X();

            // composer.S picks between composer.i(config) and composer.h0() before the values
            // below are written.
            if (composer.S) {
                composer.i(config);
            } else {
                composer.h0();
            }

            lsf.c(nm1.f, composer, policyRef);
            lsf.c(nm1.e, composer, contextHolder);
            Integer cachedIcon = hash;
            lsf.c(nm1.g, composer, cachedIcon);
            lsf.b(composer, nm1.h);
            lsf.c(nm1.d, composer, materializedModifier);

            layoutCall.invoke(composer, Integer.valueOf(0));
            composer.n(true);
        } else {
            composer.P();
        }

        // When composer.p() returns a scope, it receives an nl3 holding this call's arguments.
        t99 keepAliveLoop = composer.p();
        if (keepAliveLoop != null) {
            keepAliveLoop.d = new nl3(modifier, spacing, imageFilter, value, contentParams, content, changed);
        }
    }

    public static final void renderLayerWithDefaults(
            rj7 modifier,
            uu spacing,
            wu imageFilter,
            ef0 alignment,
            int value,
            int limit,
            yl1 content,
            u24 composer,
            int changed
    ) {
        composer.V(-1303174015);

        int value_1;
        if ((changed & 6) == 0) {
            value_1 = (composer.d(modifier) ? 4 : 2) | changed;
        } else {
            value_1 = changed;
        }
        if ((changed & 0x30) == 0) {
            value_1 |= composer.d(spacing) ? 0x20 : 0x10;
        }

        if ((changed & 0x180) == 0) {
            value_1 |= composer.d(imageFilter) ? 0x100 : 0x80;
        }

        // The alignment and limit slots get a fixed bit pattern without asking the composer,
        // because those arguments are replaced by ConstantsHolder.k and Integer.MAX_VALUE rather
        // than used.
        value_1 |= 0xc00;

        if ((changed & 0x6000) == 0) {
            value_1 |= composer.c(value) ? 0x4000 : 0x2000;
        }

        value_1 |= 0x30000;

        if ((changed & 0x180000) == 0) {
            value_1 |= composer.f(content) ? 1048576 : 0x80000;
        }

        // 0x92492 is the pattern with every slot's 2 bit set across the seven slots used here,
        // matching the check in renderLayer.
        if (composer.M(value_1 & 1, (0x92493 & value_1) != 599186)) {
            alignment = ConstantsHolder.k;
            // The shift moves content's slot from 0x380000 to 0x1c00000, so a slot reading
            // 0x100000 becomes 0x800000, which renderLayer treats as changed content. The vl3.b
            // slot is fixed at 0x180000, and every other slot keeps its position.
            renderLayer(
                    modifier,
                    spacing,
                    imageFilter,
                    value,
                    vl3.b,
                    content,
                    composer,
                    (value_1 << 3) & 0x1c00000
                            | (0x180000
                            | value_1 & 0xe
                            | value_1 & 0x70
                            | value_1 & 0x380
                            | value_1 & 0x1c00
                            | value_1 & 0xe000
                            | value_1 & 0x70000)
            );
            // Because alignment and limit are reassigned here, the ll3 stored below carries the
            // defaults when the body ran and the caller's values when it was skipped.
            limit = Integer.MAX_VALUE;
        } else {
            composer.P();
        }
        t99 scope = composer.p();
        if (scope != null) {
            scope.d = new ll3(modifier, spacing, imageFilter, alignment, value, limit, content, changed);
        }
    }

    public static Base64Codec getCodec(boolean urlSafe) {
        if (urlSafe) {
            Base64Codec result = Base64Codecs.f;

            // When result.b is null, the shared Base64Codecs.f is returned as is; otherwise every
            // call builds a new codec with the same alphabet and a null b.
            if (result.b == null) {
                return result;
            }
            pa0 alphabet = result.a;
            return new Base64Codec(alphabet, null);
        }
        return Base64Codecs.e;
    }

    public static byte[] decodeBase64(String value, boolean urlSafe) {
        byte[] decodedBytes = getCodec(urlSafe).a(value);
        // An empty result for non-empty input counts as a decoding failure and is logged,
        // returning null. An empty input string returns the empty array.
        if (decodedBytes.length == 0 && value.length() > 0) {
            mi0.g("Unable to decode ".concat(value));
            return null;
        }

        return decodedBytes;
    }

    public static final void layoutItem(u57 measurable, LayoutStyle layoutStyle, long constraints, Function1 callback) {
        float weight = TraceSupportUtils.valueOrZero(TraceSupportUtils.asPayload(measurable));

        // Items whose valueOrZero result is zero are measured with the given constraints and
        // handed to callback. All others go through measurable.r(Integer.MAX_VALUE) and
        // measurable.n instead.
        if (weight == 0f) {
            TraceSupportUtils.asPayload(measurable);
            LayoutItem2 placeable = measurable.z(constraints);
            callback.invoke(placeable);
            layoutStyle.getClass();
            placeable.K();
            placeable.F();
            return;
        }
        layoutStyle.getClass();
        measurable.n(measurable.r(Integer.MAX_VALUE));
    }
}
