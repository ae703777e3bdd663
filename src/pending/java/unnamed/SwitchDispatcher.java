/*
 * A single class acts as an RxJava Consumer, a two-argument function and a predicate, with kind
 * choosing what each method does. The kinds come in three matching sets, tied to
 * InterstitialAdLoader, BannerAdLoader and InAppUpdateLoader, and within a set they connect. apply
 * builds Pairs and Triples, test filters them, and accept reports errors, emits TRUE or removes a
 * pending ad. Each method only handles the kinds meant for it. Any other kind falls into its
 * default branch, and a wrong argument type there fails with ClassCastException.
 */
package unnamed;

import kotlin.Triple;

import android.content.Context;
import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class SwitchDispatcher implements Handler2, Consumer, BinaryFunction {
    public final int kind;

    public SwitchDispatcher(int i) {
        this.kind = i;
    }

    /**
     * For kinds 2, 7, 12, 15, 22 and 25, the middle of the incoming Triple is replaced with the
     * AdSlot, and its first and third elements are kept.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 2: {
                Triple triple = (Triple) obj2;
                return new Triple(triple.getFirst(), (AdSlot) obj, triple.getThird());
            }
            case 3:
                // For example, obj=Pair(ctx, Pair(a, b)) and obj2=true gives Pair(Pair(ctx, true),
                // Pair(a, b)), which attaches the flag to the context.
                return new Pair(new Pair((Context) ((Pair) obj).getFirst(), (Boolean) obj2), (Pair) ((Pair) obj).getSecond());
            case 5:
                // Gives (AdSlot, Boolean, null), the shape read by accept kinds 6, 17 and 27.
                return new Triple((AdSlot) obj2, (Boolean) obj, null);
            case 7: {
                Triple triple = (Triple) obj2;
                return new Triple(triple.getFirst(), (AdSlot) obj, triple.getThird());
            }
            case 9:
                // Gives (emitter, error, null), the shape read by accept kinds 1, 11 and 21.
                return new Triple((ResultEmitter) obj2, (Throwable) obj, null);
            case 12: {
                Triple triple = (Triple) obj2;
                return new Triple(triple.getFirst(), (AdSlot) obj, triple.getThird());
            }
            case 13:
                return new Pair(new Pair((Context) ((Pair) obj).getFirst(), (Boolean) obj2), (Pair) ((Pair) obj).getSecond());
            case 15: {
                Triple triple = (Triple) obj2;
                return new Triple(triple.getFirst(), (AdSlot) obj, triple.getThird());
            }
            case 16:
                return new Triple((AdSlot) obj2, (Boolean) obj, null);
            case 19:
                return new Triple((ResultEmitter) obj2, (Throwable) obj, null);
            case 22: {
                Triple triple = (Triple) obj2;
                return new Triple(triple.getFirst(), (AdSlot) obj, triple.getThird());
            }
            case 23:
                return new Pair(new Pair((Context) ((Pair) obj).getFirst(), (Boolean) obj2), (Pair) ((Pair) obj).getSecond());
            case 25: {
                Triple triple = (Triple) obj2;
                return new Triple(triple.getFirst(), (AdSlot) obj, triple.getThird());
            }
            case 26:
                return new Triple((AdSlot) obj2, (Boolean) obj, null);
            // Covers kind 29 and any unlisted kind, such as 4 or 10, by building an error Triple.
            default:
                return new Triple((ResultEmitter) obj2, (Throwable) obj, null);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Sends the Throwable in the Triple's second slot to the emitter in its first slot.
            case 1:
                ((ResultEmitter) ((Triple) obj).getFirst()).reportError((Throwable) ((Triple) obj).getSecond());
                return;
            // The pending interstitial ad is removed only when the flag is true. A false flag
            // leaves the map unchanged.
            case 6:
                Triple triple = (Triple) obj;
                if (((Boolean) triple.getSecond()).booleanValue()) {
                    InterstitialAdLoader.pendingAds.remove(triple.getFirst());
                    return;
                }
                return;
            // Emits TRUE to the emitter. Kind 18 and the default branch do the same.
            case 8:
                ((ResultEmitter) obj).onNext(Boolean.TRUE);
                return;
            case 11:
                ((ResultEmitter) ((Triple) obj).getFirst()).reportError((Throwable) ((Triple) obj).getSecond());
                return;
            // Same as kind 6, but for BannerAdLoader's pending ads.
            case 17:
                Triple triple2 = (Triple) obj;
                if (((Boolean) triple2.getSecond()).booleanValue()) {
                    BannerAdLoader.pendingAds.remove(triple2.getFirst());
                    return;
                }
                return;
            case 18:
                ((ResultEmitter) obj).onNext(Boolean.TRUE);
                return;
            case 21:
                ((ResultEmitter) ((Triple) obj).getFirst()).reportError((Throwable) ((Triple) obj).getSecond());
                return;
            // Same as kind 6, but for InAppUpdateLoader's pending ads.
            case 27:
                Triple triple3 = (Triple) obj;
                if (((Boolean) triple3.getSecond()).booleanValue()) {
                    InAppUpdateLoader.pendingAds.remove(triple3.getFirst());
                    return;
                }
                return;
            default:
                ((ResultEmitter) obj).onNext(Boolean.TRUE);
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Kinds 0, 10 and 20 let an item through only while its emitter is still live. All other
        // kinds unbox a Boolean, which throws NullPointerException on null.
        switch (this.kind) {
            case 0:
            case 10:
            case 20:
                return !((ResultEmitter) ((Triple) obj).getFirst()).isDisposed();
            default:
                return ((Boolean) obj).booleanValue();
        }
    }
}
