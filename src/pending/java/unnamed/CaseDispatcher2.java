/*
 * A single Function1 whose type code picks one of many unrelated mappings used as callbacks:
 * reading permission results, formatting entries, arrays and bytes as text, masking quoted
 * strings, testing response codes, and building RxJava chains for group invites, purchases and
 * conversations. Case 19 passes one value on to registered listeners. Most cases cast their
 * argument to the type they expect, so a wrong argument throws ClassCastException, and the
 * getClass calls make a null argument throw NullPointerException.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import android.util.Log;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import kotlin.Unit;

public final class CaseDispatcher2 implements Function1 {
    /**
     * Fixed for each instance; codes with no case of their own, such as 24, fall through to the
     * toast default.
     */
    public final int type;

    public CaseDispatcher2(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0:
                // Cases 0, 1, 9 and 13 all return the result field of a JtPermission.
                PermissionState state0 = (JtPermission) obj;
                state0.getClass();
                return state0.result;
            case 1:
                PermissionState state1 = (JtPermission) obj;
                CallLogSyncHelper tags = PredicateTags.tags;
                state1.getClass();
                return state1.result;
            case 2:
                CoroutineElement element = (CoroutineElement) obj;
                // Returns the element only when it is a CoroutineDispatcher2 and null otherwise,
                // so the caller can test for a dispatcher.
                return element instanceof CoroutineDispatcher2 ? (CoroutineDispatcher2) element : null;
            case 3:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                // Formats an entry as "key : value"; an Object[] value is expanded by
                // Arrays.toString, so key "ids" with {1, 2} gives "ids : [1, 2]". A key that is
                // not a String throws ClassCastException.
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder newBuilder = new StringBuilder(str).append(" : ");
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                    value.getClass();
                }
                newBuilder.append(value);
                return newBuilder.toString();
            case 4:
                // An array is joined between "[" and "]" with a new case-4 function applied to
                // each element, so nested arrays are formatted in the same way. Any other value,
                // null included, goes through String.valueOf, and null gives "null".
                return obj instanceof Object[] ? ByteUtil.join((Object[]) obj, null, "[", "]", new CaseDispatcher2(4), 25) : String.valueOf(obj);
            case 5:
                RegexMatch match = (RegexMatch) obj;
                match.getClass();
                String value2 = match.getValue();
                // Replaces a regex match with a placeholder that keeps its opening quote: a match
                // starting with a double quote gives "<redacted>" in double quotes, one starting
                // with a single quote gives single quotes, and anything else gives it bare. An
                // empty match throws NoSuchElementException.
                if (value2.length() == 0) {
                    throw new java.util.NoSuchElementException("Char sequence is empty.");
                }
                char first = value2.charAt(0);
                if (first == '"') {
                    return "\"<redacted>\"";
                }
                return first != '\'' ? "<redacted>" : "'<redacted>'";
            case 6:
                ResponseResult result6 = (ResponseResult) obj;
                result6.getClass();
                // Cases 6 and 22 map a ResponseResult to true only when its code is -1.
                return Boolean.valueOf(result6.code == -1);
            case 7:
                Boolean valueOf = (Boolean) obj;
                valueOf.getClass();
                // Ignores the Boolean's value and returns the shared EmptyCompletable instance.
                return EmptyCompletable.INSTANCE;
            case 8:
                ServerGroupInviteInfo inviteInfo = (ServerGroupInviteInfo) obj;
                inviteInfo.getClass();
                // Both streams are keyed by the invite's group id, and merging means whichever
                // emits first supplies the value kept downstream.
                Observable groups = Observable.merge(ConversationRepository.observeGroup(inviteInfo.getGroupId()), ConversationRepository.observeGroupWithDefault(-1L, inviteInfo.getGroupId()));
                // Takes the first group emission (RxJava's elementAt(0), R8-merged as
                // SwitchingObserver kind 0) and emits FALSE if the merged stream completes without
                // emitting.
                return groups.firstElement().toObservable().defaultIfEmpty(Boolean.FALSE).flatMap(input -> {
                    Function1 inviteStep = new DispatchFunction3(inviteInfo, 21);
                    return (ServerGroupInviteInfo) inviteStep.invoke(input);
                });
            case 9:
                PermissionState state9 = (JtPermission) obj;
                state9.getClass();
                return state9.result;
            case 10:
                ((String) obj).getClass();
                // Each call creates a new ReentrantLock; the String key is only checked for null.
                return new ReentrantLock();
            case 11:
                ((Byte) obj).byteValue();
                // Cases 11 and 12 print a byte as two lowercase hex digits. %02x treats a negative
                // Byte as unsigned, so -1 gives "ff" and 10 gives "0a".
                return String.format("%02x", Arrays.copyOf(new Object[]{obj}, 1));
            case 12:
                ((Byte) obj).byteValue();
                return String.format("%02x", Arrays.copyOf(new Object[]{obj}, 1));
            case 13:
                PermissionState state13 = (JtPermission) obj;
                state13.getClass();
                return state13.result;
            case 14:
                Boolean bool = (Boolean) obj;
                bool.getClass();
                // Cases 14, 20 and 21 return a non-null Boolean unchanged.
                return bool;
            case 15:
                // Cases 15 and 16 ignore the Throwable and log under "CXCP" only when that debug
                // flag is on.
                Throwable torchError = (Throwable) obj;
                if (DebugFlags.isEnabled("CXCP")) {
                    Log.d("CXCP", "setTorchIfRequired: torch control completed");
                }
                return Unit.INSTANCE;
            case 16:
                Throwable flashError = (Throwable) obj;
                if (DebugFlags.isEnabled("CXCP")) {
                    Log.d("CXCP", "setExternalFlashAeModeAsync: state3AControl.updateSignal completed");
                }
                return Unit.INSTANCE;
            case 17:
                return ((CallLog) obj).getTimestamp();
            case 18:
                ((AbstractMapCache) obj).getClass();
                // Returns a new builder each time; the argument is only checked for null.
                return new MapCache.Builder();
            case 19:
                // Invokes each registered listener with the value while holding
                // ListenerRegistry.lock. The list size is read once before the loop.
                synchronized (ListenerRegistry.lock) {
                    List list = ListenerRegistry.listeners;
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        ((Function1) list.get(index)).invoke(obj);
                    }
                }
                return Unit.INSTANCE;
            case 20:
                Boolean bool2 = (Boolean) obj;
                bool2.getClass();
                return bool2;
            case 21:
                Boolean bool3 = (Boolean) obj;
                bool3.getClass();
                return bool3;
            case 22:
                ResponseResult result22 = (ResponseResult) obj;
                result22.getClass();
                return Boolean.valueOf(result22.code == -1);
            case 23:
                ((Boolean) obj).getClass();
                IAPManager manager = ProductCatalogHolder.getManager();
                if (manager == null) {
                    // With no IAPManager the result emits only false.
                    return Observable.just(Boolean.FALSE);
                }
                Observable purchases = new DeferredSingle(new IapCall(manager, 21), 6).concatMap(new MappingFunction(24, new IapStep(manager, 1)));
                // Each stage falls back to false when its upstream completes without emitting, so
                // the chain still yields a Boolean.
                return new ElementStream(purchases, 0).toStream().defaultIfEmpty(Boolean.FALSE).switchMap(new StepFunction(new IapStep(manager, 0), 14)).defaultIfEmpty(Boolean.FALSE);
            case 25:
                ((Boolean) obj).getClass();
                ConversationsStream conversations = ConversationRepository.getConversations();
                Observable confirmState = ConfirmStateLoader.load();
                // The confirm-state load runs on the io scheduler and delivers on the Android main
                // thread before it is merged with the conversations. Only the first emission from
                // either source is kept.
                Observable merged = Observable.merge(conversations, new MappedStream(confirmState.subscribeOn(Schedulers2.io).observeOn(AndroidSchedulers.mainThread()), new ResultMapper(2), 2));
                return merged.firstElement().toObservable();
            case 26:
                String str2 = (String) obj;
                str2.getClass();
                return StringHelper.process(str2);
            case 27:
                ((StoreEvent) obj).getClass();
                // Any non-null StoreEvent maps to true.
                return Boolean.TRUE;
            case 28:
                LoginResult loginResult = (LoginResult) obj;
                loginResult.getClass();
                // True only when the login succeeded and its code is 16.
                return Boolean.valueOf(loginResult.isSuccess() && loginResult.code == 16);
            default:
                // Default for every unlisted code: the request is not used, and a fixed toast
                // resource is shown.
                ToastRequest request = (ToastRequest) obj;
                ToastHelper.show(2132019337);
                return Unit.INSTANCE;
        }
    }
}
