/*
 * One class implements four callback interfaces, and each callback chooses its behavior from the
 * int kind through a switch. Six shared instances cover kinds 0 to 5; the other cases, from 8 to
 * 27, are reached only through the constructor. A kind that a switch does not list falls to the
 * default branch. In accept that emits TRUE, in test it unboxes the Boolean, and in apply it
 * builds an (emitter, throwable) Triple. Several cases share one data layout: apply for kind 19
 * builds the Triple that accept for kind 21 and test for kind 20 unpack.
 */
package unnamed;

import kotlin.Triple;

import android.content.Context;

import com.google.firebase.abt.component.AbtRegistrar;

import java.util.List;

public final class DispatchFunction2
    implements ListProvider, EventSink, BinaryFunction, ComponentCallback {

  public static final DispatchFunction2 KIND_0 = new DispatchFunction2(0);
  public static final DispatchFunction2 KIND_1 = new DispatchFunction2(1);
  public static final DispatchFunction2 KIND_2 = new DispatchFunction2(2);
  public static final DispatchFunction2 KIND_3 = new DispatchFunction2(3);
  public static final DispatchFunction2 KIND_4 = new DispatchFunction2(4);
  public static final DispatchFunction2 KIND_5 = new DispatchFunction2(5);

  public final int kind;

  public DispatchFunction2(int kind) {
    this.kind = kind;
  }

  public static void failWith(
      String string, Object runtimeType, Object transition, Object codec, Object bindings, Object actions) {
    // The text and all five arguments are joined with no separators, and the method always ends by
    // throwing IllegalArgumentException.
    StringBuilder stringBuilder = new StringBuilder(string);
    stringBuilder.append(runtimeType).append(transition).append(codec).append(bindings).append(actions);
    throw new IllegalArgumentException(stringBuilder.toString());
  }

  public List parseList(
      String jsonArray, boolean withState, boolean withController) throws WrappedProcessingException {
    return ListParser.parse(jsonArray, withState, withController);
  }

  public void doNothing() {}

  @Override
  public void accept(Object value) {
    // Kind 0 and any kind not listed emit TRUE. Kind 17 emits the same value through valueOf.
    switch (kind) {
      case 0:
      default:
        ((ResultEmitter) value).onNext(Boolean.TRUE);
        return;
      case 17:
        ((ResultEmitter) value).onNext(Boolean.valueOf(true));
        return;
      case 14:
        {
          // For kind 14, the Triple's second element is a Boolean flag. When it is true, the first
          // element is removed from ResourceLoader.cachedItems; when it is false, nothing changes.
          Triple item = (Triple) value;
          boolean deleteFramePlates = ((Boolean) item.getSecond()).booleanValue();
          Object url = item.getFirst();
          if (deleteFramePlates) {
            ResourceLoader.cachedItems.remove(url);
            return;
          } else {
            return;
          }
        }
      case 18:
        ((ResultEmitter) value).onComplete();
        return;
      case 25:
        {
          // Kind 25 follows the same pattern as kind 14, but removes the element from
          // TopicsRepository.pendingTopics.
          Triple item = (Triple) value;
          boolean z = ((Boolean) item.getSecond()).booleanValue();
          Object bookmarkModel = item.getFirst();
          if (!z) {
            return;
          }
          TopicsRepository.pendingTopics.remove(bookmarkModel);
          return;
        }
      case 21:
        {
          // The first element is the emitter and the second is the error, which is the order apply
          // builds for kind 19.
          Triple item = (Triple) value;
          ((ResultEmitter) item.getFirst()).reportError((Throwable) item.getSecond());
          return;
        }
    }
  }

  @Override
  public boolean test(Object obj) {
    switch (kind) {
      case 8:
      default:
        return ((Boolean) obj).booleanValue();
      case 20:
        {
          // The filter passes only while the emitter in the Triple's first slot is not disposed.
          Triple triple = (Triple) obj;
          ResultEmitter emitter = (ResultEmitter) triple.getFirst();
          return !emitter.isDisposed();
        }
    }
  }

  @Override
  public Object apply(Object obj1, Object obj2) {
    switch (kind) {
      case 12:
        // Kinds 12, 13 and 24 pair an AdEntry with a second value. Kinds 13 and 24 take the
        // AdEntry from the second argument and put it first.
        return new Triple((AdEntry) obj1, (String) obj2, null);
      case 19:
      default:
        {
          Throwable exception = (Throwable) obj1;
          ResultEmitter emitter = (ResultEmitter) obj2;
          return new Triple(emitter, exception, null);
        }
      case 13:
        {
          AdEntry adEntry = (AdEntry) obj2;
          Boolean boolean1 = (Boolean) obj1;
          return new Triple(adEntry, boolean1, null);
        }
      case 16:
        {
          // Kinds 16 and 9 ignore one argument: 16 returns the list and 9 returns the AdEntry.
          AdEntry adEntry = (AdEntry) obj1;
          List list = (List) obj2;
          return list;
        }
      case 24:
        {
          AdEntry adEntry = (AdEntry) obj2;
          Boolean boolean1 = (Boolean) obj1;
          return new Triple(adEntry, boolean1, null);
        }
      case 10:
        {
          // Kinds 10, 23, 15 and 27 do the same thing: they replace the Triple's middle element
          // with the entry. For example, (a, b, c) with entry e becomes (a, e, c).
          AdEntry adEntry = (AdEntry) obj1;
          Triple triple = (Triple) obj2;
          return new Triple(triple.getFirst(), adEntry, triple.getThird());
        }
      case 23:
        {
          AdEntry adEntry = (AdEntry) obj1;
          Triple triple = (Triple) obj2;
          return new Triple(triple.getFirst(), adEntry, triple.getThird());
        }
      case 15:
        {
          AdEntry adEntry = (AdEntry) obj1;
          Triple triple = (Triple) obj2;
          return new Triple(triple.getFirst(), adEntry, triple.getThird());
        }
      case 27:
        {
          AdEntry adEntry = (AdEntry) obj1;
          Triple triple = (Triple) obj2;
          return new Triple(triple.getFirst(), adEntry, triple.getThird());
        }
      case 11:
        {
          // Kinds 11 and 22 both turn (ctx, rest) and a flag into ((ctx, flag), rest). For
          // example, ((ctx, x), true) becomes ((ctx, true), x).
          Boolean boolean1 = (Boolean) obj2;
          ValuePair pair = (ValuePair) obj1;
          return new ValuePair(new ValuePair((Context) pair.first, boolean1), (ValuePair) pair.second);
        }
      case 22:
        {
          ValuePair pair = (ValuePair) obj1;
          Boolean boolean1 = (Boolean) obj2;
          return new ValuePair(new ValuePair((Context) pair.first, boolean1), (ValuePair) pair.second);
        }
      case 9:
        {
          Boolean boolean1 = (Boolean) obj1;
          AdEntry adEntry = (AdEntry) obj2;
          return adEntry;
        }
    }
  }

  @Override
  public Object getComponents(BluetoothController bluetoothController) {
    // Forwards the controller to AbtRegistrar and returns its result.
    return AbtRegistrar.a(bluetoothController);
  }
}
