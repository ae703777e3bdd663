/*
 * Coroutine body that records one received message in Realm. It first asks
 * MessageHelper.updateCallLogState whether the message is already stored; if so it logs the repeat
 * and reports the existing call log, otherwise it logs an analytics event keyed by message type,
 * builds a new log entry and reports it. The captured inputs are final fields, and create copies
 * them into a fresh instance per run, so every run starts from the same values. The Realm is
 * closed on both the normal and the failing path.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.calllog.CallLog;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.realm.Realm;
import kotlin.Unit;

public final class ImMessageReceiver extends ArityLambda implements Combiner {

   /**
    * The ValueHolder11 fields are read through their value field and cast to String where used.
    */
   public final ValueHolder11 $senderName;
   public final String $messageType;
   public final ValueHolder11 $extraInfo;
   public final long $timestamp;
   public final ValueHolder11 $content;
   public final int $chatId;
   public final ValueHolder11 $messageId;
   public final String $conversationKey;
   public final int $direction;

   public ImMessageReceiver(ValueHolder11 messageId, int chatId, String conversationKey, String messageType, ValueHolder11 content, long timestamp, int direction, ValueHolder11 $senderName, ValueHolder11 $extraInfo, Continuation completion) {
      // Arity 2 matches invoke(scope, completion).
      super(2, completion);
      this.$messageId = messageId;
      this.$chatId = chatId;
      this.$conversationKey = conversationKey;
      this.$messageType = messageType;
      this.$content = content;
      this.$timestamp = timestamp;
      this.$direction = direction;
      this.$senderName = $senderName;
      this.$extraInfo = $extraInfo;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ValueHolder11 senderName = this.$senderName;
      ValueHolder11 extraInfo = this.$extraInfo;
      return new ImMessageReceiver(this.$messageId, this.$chatId, this.$conversationKey, this.$messageType, this.$content, this.$timestamp, this.$direction, senderName, extraInfo, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call runs a fresh copy with Unit; the body has no suspension points, so its result is
      // not checked and Unit is returned.
      ImMessageReceiver receiver = (ImMessageReceiver)this.create(scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      receiver.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      try {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // Rethrows when the coroutine is resumed with a failure result.
         ResultKt.throwOnFailure($result);
         // Opened before the inner try, so every later path must close it: realm.close on success,
         // closeFinally on error.
         Realm realm = RealmManager.getRealm();
         ValueHolder11 messageId = this.$messageId;
         int chatId = this.$chatId;
         String conversationKey = this.$conversationKey;
         String messageType = this.$messageType;
         ValueHolder11 content = this.$content;
         long timestamp = this.$timestamp;
         int direction = this.$direction;
         ValueHolder11 senderName = this.$senderName;
         ValueHolder11 extraInfo = this.$extraInfo;

         try {
            // A true result takes the branch that logs "receive same message" and reports an
            // existing call log instead of building a new one.
            boolean sameMessage = MessageHelper.updateCallLogState(realm, (String)messageId.value, chatId, conversationKey, messageType, (String)content.value, timestamp, direction);
            if (sameMessage) {
               CyvaBexLog.printLog(3, "JTMessageManager", "receive same message:" + chatId);
               CallLog log = CallLogSyncHelper.findCallLog(chatId, realm, (String)messageId.value, conversationKey, null);
               if (log != null) {
                  // The flag is true on this path and false on the new-message path below.
                  SysMsgTracker.reportReceived(log, true);
               }
            } else {
               boolean refreshPending = ImRefreshStatusHelper.refreshPending;
               int typeIndex = 1;
               // Two steps map the type to an event name: first to an index, then to a label. For
               // example "Link.Photo" gives 3 and then "info.Link.Photo", while "Text" keeps the
               // initial 1 and yields "text".
               switch(messageType) {
               case "Link":
                  typeIndex = 0;
                  break;
               case "Text":
                  break;
               case "Photo":
                  typeIndex = 2;
                  break;
               case "Link.Photo":
                  typeIndex = 3;
                  break;
               default:
                  typeIndex = -1;
                  break;
               }

               String eventType;
               switch(typeIndex) {
               case 0:
                  eventType = "info.Link";
                  break;
               case 1:
                  eventType = "text";
                  break;
               case 2:
                  eventType = "info.Photo";
                  break;
               case 3:
                  eventType = "info.Link.Photo";
                  break;
               default:
                  // Any other type is logged under its own name, so "Video" stays "Video"; an
                  // empty type is logged as "unknown".
                  eventType = TextUtils.isEmpty(messageType) ? "unknown" : messageType;
                  break;
               }

               AnalyticsTracker.logEvent("imReceived", "type", eventType, "from", "system");
               String id = (String)messageId.value;
               String sender = (String)senderName.value;
               // The message id and the sender are each passed twice; a null result skips
               // reporting.
               CallLog log = MessageDispatcher.buildMessageLog(chatId, timestamp, realm, id, null, sender, id, sender, (String)content.value, conversationKey, messageType, (String)extraInfo.value, false);
               if (log != null) {
                  SysMsgTracker.reportReceived(log, false);
               }
            }
         } catch (Throwable e) {
            // Rethrowing inside try/finally makes closeFinally run with the original error before
            // it propagates.
            try {
               throw e;
            } finally {
               ResourceCloser.closeFinally(realm, e);
            }
         }

         // Reached only on success, since the catch above always rethrows.
         realm.close();
         return Unit.INSTANCE;
      } catch (Throwable undeclared) {
         // Lets checked exceptions leave invokeSuspend without a throws clause.
         throw sneakyThrow(undeclared);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown as it is.
      throw (T) thrown;
   }
}
