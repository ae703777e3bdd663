/*
 * Pairs an int kind with a Kotlin Function1 and forwards each value it is given, unchanged, to
 * that function after casting it to the handler type the kind selects. Both fields are final and
 * set once in the constructor, so the pairing chosen at construction governs every later call.
 * accept routes kinds 0–3 to VipBenefitsEventHandler, 4–20 to several VipBenefits2-related types,
 * 21 to BenefitStateHandler, and 22–28 plus every unlisted kind to background-settings handlers.
 * test ignores the kind for dispatch and always uses VipActionStep. accept discards the handler's
 * result, while test returns it as a boolean.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

/**
 * Adapter that routes to a handler chosen by kind. The kind must agree with the runtime type of
 * function, or the cast throws ClassCastException.
 */
public final class KindedConsumerPredicate implements Consumer, Handler2 {
    /**
     * Used only as a switch selector, so one class serves every handler family. The constructor
     * does no range check, so an unlisted value is never rejected up front.
     */
    public final int kind;
    /**
     * Held as the raw Function1 interface and narrowed by a cast in each branch. The object passed
     * in must implement the type its kind names: kind 9 needs a VipBenefits2ClickHandler, while
     * kind 10 needs a VipActionStep.
     */
    public final Function1 function;

    /**
     * No validation happens here. A null function1 still passes every cast, because casting null
     * succeeds, and then fails with NullPointerException at the first invoke.
     */
    public KindedConsumerPredicate(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    /**
     * Kinds 11 and 19 have no case here, and any value without a case falls to the default branch,
     * which casts to BackgroundSettingsEventHandler. Kinds 11 and 19 are meant to go through test
     * instead. The companion reads only reference the owning class and do not affect the call.
     */
    @Override
    public void accept(Object t) {
        int kind = this.kind;
        // The cast happens inside each branch rather than once here, because branches need
        // different types. Kinds 4–8 all use VipBenefits2EventHandler, while kinds 9 and 15 both
        // use VipBenefits2ClickHandler.
        Function1 function = this.function;
        switch (kind) {
            case 0: {
                VipBenefitsEventHandler handler = (VipBenefitsEventHandler) function;
                VipBenefitsFragmentCompanion companion = VipBenefitsFragment.Companion;
                // The value returned by invoke is dropped, since accept reports nothing back to
                // the RxJava stream.
                handler.invoke(t);
                return;
            }
            case 1: {
                VipBenefitsEventHandler handler = (VipBenefitsEventHandler) function;
                VipBenefitsFragmentCompanion companion = VipBenefitsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 2: {
                VipBenefitsEventHandler handler = (VipBenefitsEventHandler) function;
                VipBenefitsFragmentCompanion companion = VipBenefitsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 3: {
                VipBenefitsEventHandler handler = (VipBenefitsEventHandler) function;
                VipBenefitsFragmentCompanion companion = VipBenefitsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 4: {
                // Kind 4 starts the block that uses VipBenefitsNewFragment.Companion instead of
                // VipBenefitsFragment.Companion. Kinds 0–3 are the only ones on the older
                // companion.
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 5: {
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 6: {
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 7: {
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 8: {
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 9: {
                VipBenefits2ClickHandler handler = (VipBenefits2ClickHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 10: {
                // Kinds 10 and 13 cast to VipActionStep, the same type test uses. A consumer built
                // with either kind therefore works through both accept and test.
                VipActionStep step = (VipActionStep) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                step.invoke(t);
                return;
            }
            case 12: {
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 13: {
                VipActionStep step = (VipActionStep) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                step.invoke(t);
                return;
            }
            case 14: {
                // Kind 14 is the only kind that expects a VipBenefits2StepHandler.
                VipBenefits2StepHandler handler = (VipBenefits2StepHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 15: {
                VipBenefits2ClickHandler handler = (VipBenefits2ClickHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 16: {
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 17: {
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 18: {
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 20: {
                // Kind 19 is skipped between 18 and 20. A consumer built with kind 19 gets the
                // default branch in accept, not this one.
                VipBenefits2EventHandler handler = (VipBenefits2EventHandler) function;
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                handler.invoke(t);
                return;
            }
            // This is the only kind whose handler does not reference a companion.
            case 21: {
                ((BenefitStateHandler) function).invoke(t);
                return;
            }
            case 22: {
                // This branch matches default exactly, so kinds 22 and 25–28 behave the same as
                // any unlisted kind.
                BackgroundSettingsEventHandler handler = (BackgroundSettingsEventHandler) function;
                CustomBackgroundStore companion = BackgroundSettingsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 23: {
                // Kinds 23 and 24 are the only background kinds that need a
                // BackgroundSettingsResultHandler. Passing a BackgroundSettingsEventHandler with
                // kind 23 throws ClassCastException here.
                BackgroundSettingsResultHandler handler = (BackgroundSettingsResultHandler) function;
                CustomBackgroundStore companion = BackgroundSettingsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 24: {
                BackgroundSettingsResultHandler handler = (BackgroundSettingsResultHandler) function;
                CustomBackgroundStore companion = BackgroundSettingsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 25: {
                BackgroundSettingsEventHandler handler = (BackgroundSettingsEventHandler) function;
                CustomBackgroundStore companion = BackgroundSettingsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 26: {
                BackgroundSettingsEventHandler handler = (BackgroundSettingsEventHandler) function;
                CustomBackgroundStore companion = BackgroundSettingsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 27: {
                BackgroundSettingsEventHandler handler = (BackgroundSettingsEventHandler) function;
                CustomBackgroundStore companion = BackgroundSettingsFragment.Companion;
                handler.invoke(t);
                return;
            }
            case 28: {
                BackgroundSettingsEventHandler handler = (BackgroundSettingsEventHandler) function;
                CustomBackgroundStore companion = BackgroundSettingsFragment.Companion;
                handler.invoke(t);
                return;
            }
            default: {
                // Reached by 11, 19, negatives and anything above 28. For example, kind 29 paired
                // with a VipActionStep throws ClassCastException on this cast.
                BackgroundSettingsEventHandler handler = (BackgroundSettingsEventHandler) function;
                CustomBackgroundStore companion = BackgroundSettingsFragment.Companion;
                handler.invoke(t);
                return;
            }
        }
    }

    /**
     * Every kind casts function to VipActionStep, so calling test on a consumer built for another
     * handler type throws before the switch runs. The result is unboxed, so the step must return a
     * non-null Boolean.
     */
    @Override
    public boolean test(Object obj) {
        // The kind picks a branch, but both branches run the same call, so the result never
        // depends on it.
        int kind = this.kind;
        VipActionStep step = (VipActionStep) this.function;
        switch (kind) {
            case 11: {
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                // A step returning a non-Boolean object fails this cast with ClassCastException.
                return (Boolean) step.invoke(obj);
            }
            default: {
                VipBenefitsFragment2Companion companion = VipBenefitsNewFragment.Companion;
                // Every kind except 11 lands here, including 10 and 13, whose VipActionStep also
                // serves accept.
                return (Boolean) step.invoke(obj);
            }
        }
    }
}
