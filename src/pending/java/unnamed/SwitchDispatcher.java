package unnamed;

import android.content.Context;
import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class SwitchDispatcher implements Handler2, Consumer, BinaryFunction {
    public final int kind;

    public SwitchDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 2: {
                ValueTriple triple = (ValueTriple) obj2;
                triple.b = (AdSlot) obj;
                return triple;
            }
            case 3:
                return new Pair(new Pair((Context) ((Pair) obj).a, (Boolean) obj2), (Pair) ((Pair) obj).b);
            case 5:
                return new ValueTriple((AdSlot) obj2, (Boolean) obj, null);
            case 7: {
                ValueTriple triple = (ValueTriple) obj2;
                triple.b = (AdSlot) obj;
                return triple;
            }
            case 9:
                return new ValueTriple((ResultEmitter) obj2, (Throwable) obj, null);
            case 12: {
                ValueTriple triple = (ValueTriple) obj2;
                triple.b = (AdSlot) obj;
                return triple;
            }
            case 13:
                return new Pair(new Pair((Context) ((Pair) obj).a, (Boolean) obj2), (Pair) ((Pair) obj).b);
            case 15: {
                ValueTriple triple = (ValueTriple) obj2;
                triple.b = (AdSlot) obj;
                return triple;
            }
            case 16:
                return new ValueTriple((AdSlot) obj2, (Boolean) obj, null);
            case 19:
                return new ValueTriple((ResultEmitter) obj2, (Throwable) obj, null);
            case 22: {
                ValueTriple triple = (ValueTriple) obj2;
                triple.b = (AdSlot) obj;
                return triple;
            }
            case 23:
                return new Pair(new Pair((Context) ((Pair) obj).a, (Boolean) obj2), (Pair) ((Pair) obj).b);
            case 25: {
                ValueTriple triple = (ValueTriple) obj2;
                triple.b = (AdSlot) obj;
                return triple;
            }
            case 26:
                return new ValueTriple((AdSlot) obj2, (Boolean) obj, null);
            default:
                return new ValueTriple((ResultEmitter) obj2, (Throwable) obj, null);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 1:
                ((ResultEmitter) ((ValueTriple) obj).a).reportError((Throwable) ((ValueTriple) obj).b);
                return;
            case 6:
                ValueTriple triple = (ValueTriple) obj;
                if (((Boolean) triple.b).booleanValue()) {
                    InterstitialAdLoader.pendingAds.remove(triple.a);
                    return;
                }
                return;
            case 8:
                ((ResultEmitter) obj).onNext(Boolean.TRUE);
                return;
            case 11:
                ((ResultEmitter) ((ValueTriple) obj).a).reportError((Throwable) ((ValueTriple) obj).b);
                return;
            case 17:
                ValueTriple triple2 = (ValueTriple) obj;
                if (((Boolean) triple2.b).booleanValue()) {
                    BannerAdLoader.pendingAds.remove(triple2.a);
                    return;
                }
                return;
            case 18:
                ((ResultEmitter) obj).onNext(Boolean.TRUE);
                return;
            case 21:
                ((ResultEmitter) ((ValueTriple) obj).a).reportError((Throwable) ((ValueTriple) obj).b);
                return;
            case 27:
                ValueTriple triple3 = (ValueTriple) obj;
                if (((Boolean) triple3.b).booleanValue()) {
                    InAppUpdateLoader.pendingAds.remove(triple3.a);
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
        switch (this.kind) {
            case 0:
            case 10:
            case 20:
                return !((ResultEmitter) ((ValueTriple) obj).a).isDisposed();
            default:
                return ((Boolean) obj).booleanValue();
        }
    }
}
