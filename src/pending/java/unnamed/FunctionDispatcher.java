/*
 * Adapts a stored target object to StreamFunction, with switchId choosing how the target is cast
 * and what is done with the incoming value. Most cases call invoke on the target and return its
 * result; some call it and return Boolean.TRUE instead. Case 24 turns the target itself into a
 * one-item stream, and case 25 treats the value as an error and either recovers from one server
 * code or passes the error on. The target must have the type its case expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import kotlin.Triple;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;

public final class FunctionDispatcher implements StreamFunction {

   public final Object target;
   public final int switchId;

   public FunctionDispatcher(Object target, int switchId) {
      this.switchId = switchId;
      this.target = target;
   }

   @Override
   public final Object apply(Object value) {
      // Every switchId above 28, and any negative one, falls to the default case, which casts the
      // target to QrCodeFunction.
      switch(this.switchId) {
      case 0: {
         DataCallback function = (DataCallback)this.target;
         // Reading this static field initializes MomentListHost before the call if that has not
         // happened yet.
         PropertyReference[] properties = MomentListHost.delegatedProperties;
         return function.invoke(value);
      }
      case 1: {
         MomentFunction function = (MomentFunction)this.target;
         PropertyReference[] properties = MomentListHost.delegatedProperties;
         return function.invoke(value);
      }
      case 2: {
         MomentCommentTask function = (MomentCommentTask)this.target;
         PropertyReference[] properties = MomentListHost.delegatedProperties;
         return function.invoke(value);
      }
      case 3: {
         RefreshCallback function = (RefreshCallback)this.target;
         PropertyReference[] properties = MomentListHost.delegatedProperties;
         return function.invoke(value);
      }
      case 4: {
         MomentPoolFunction function = (MomentPoolFunction)this.target;
         // Reading the companion likewise initializes MomentPoolHost first if needed.
         MomentPoolCompanion companion = MomentPoolHost.companion;
         return function.invoke(value);
      }
      case 5: {
         MomentFunction function = (MomentFunction)this.target;
         return function.invoke(value);
      }
      case 6: {
         MomentFunction function = (MomentFunction)this.target;
         // The invoke result is dropped and Boolean.TRUE returned in its place; cases 8, 9, 10, 12
         // and 14 do the same.
         function.invoke(value);
         return Boolean.TRUE;
      }
      case 7: {
         MomentFunction function = (MomentFunction)this.target;
         return function.invoke(value);
      }
      case 8: {
         MomentFunction function = (MomentFunction)this.target;
         function.invoke(value);
         return Boolean.TRUE;
      }
      case 9: {
         MomentFunction function = (MomentFunction)this.target;
         function.invoke(value);
         return Boolean.TRUE;
      }
      case 10: {
         MomentFunction function = (MomentFunction)this.target;
         function.invoke(value);
         return Boolean.TRUE;
      }
      case 11: {
         RefreshCallback function = (RefreshCallback)this.target;
         return function.invoke(value);
      }
      case 12: {
         MomentFunction2 function = (MomentFunction2)this.target;
         function.invoke(value);
         return Boolean.TRUE;
      }
      case 13: {
         MomentFunction function = (MomentFunction)this.target;
         return function.invoke(value);
      }
      case 14: {
         MomentFunction2 function = (MomentFunction2)this.target;
         function.invoke(value);
         return Boolean.TRUE;
      }
      case 15: {
         DataCallback function = (DataCallback)this.target;
         return function.invoke(value);
      }
      case 16: {
         ContinuationLambda function = (ContinuationLambda)this.target;
         return function.invoke(value);
      }
      case 17: {
         MomentFunction2 function = (MomentFunction2)this.target;
         return function.invoke(value);
      }
      case 18: {
         kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1)this.target;
         return function.invoke(value);
      }
      case 19: {
         SwitchFunction1 function = (SwitchFunction1)this.target;
         return function.invoke(value);
      }
      case 20: {
         kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1)this.target;
         return function.invoke(value);
      }
      case 21: {
         MomentBeanFunction function = (MomentBeanFunction)this.target;
         return function.invoke(value);
      }
      case 22: {
         MomentFunction2 function = (MomentFunction2)this.target;
         return function.invoke(value);
      }
      case 23: {
         MomentFunction2 function = (MomentFunction2)this.target;
         return function.invoke(value);
      }
      case 24: {
         Triple triple = (Triple)this.target;
         // Here value is ignored: the stored triple becomes a one-item stream mapped by case 24 of
         // MapperSwitch.
         return Stream.just(triple).map(new MapperSwitch(24));
      }
      case 25: {
         ServerFriend friend = (ServerFriend)this.target;
         // The cast to ServerException below throws ClassCastException if the error is of another
         // type.
         Throwable error = (Throwable)value;
         Stream result;
         // Only code 2007 is recovered from; any other code is re-emitted unchanged through
         // Stream.error.
         if(((ServerException)error).code == 2007) {
            JustStream just = Stream.just(friend);
            ConsumerSwitch onNext = new ConsumerSwitch(25);
            ErrorConsumer onError = StreamFunctions.EMPTY_ERROR_CONSUMER;
            EmptyAction onComplete = StreamFunctions.EMPTY_ACTION;
            // Zips two branches over the same friend: the first peeks with consumer 25, maps with
            // 28, subscribes on the io scheduler and maps with 29; the second is the friend alone;
            // zipper 9 combines their items.
            ZipStream zipped = Stream.zip(new PeekStream(just, onNext, onError, onComplete).map(new MapperSwitch(28)).subscribeOn(WorkSchedulers.io()).map(new MapperSwitch(29)),
                  Stream.just(friend), new ZipperSwitch(9));
            ConsumerSwitch afterZip = new ConsumerSwitch(28);
            // Peeks each zipped result with consumer 28, then flat-maps with case 14 to give the
            // stream returned to the caller.
            result = new PeekStream(zipped, afterZip, onError, onComplete).flatMap(new FlatMapperSwitch(14));
         } else {
            result = Stream.error(error);
         }
         return result;
      }
      case 26: {
         QrBitmapFunction function = (QrBitmapFunction)this.target;
         // Reading the static flag initializes MyQRActivity before the call if that has not
         // happened yet.
         int flag = MyQRActivity.staticFlag;
         return function.invoke(value);
      }
      case 27: {
         QrBitmapFunction function = (QrBitmapFunction)this.target;
         int flag = MyQRActivity.staticFlag;
         return function.invoke(value);
      }
      case 28: {
         MomentFunction2 function = (MomentFunction2)this.target;
         int flag = MyQRActivity.staticFlag;
         return function.invoke(value);
      }
      default: {
         QrCodeFunction function = (QrCodeFunction)this.target;
         int flag = MyQRActivity.staticFlag;
         return function.invoke(value);
      }
      }
   }
}
