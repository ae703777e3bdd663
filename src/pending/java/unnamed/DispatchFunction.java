/*
 * Packs many unrelated one-argument callbacks into one Kotlin Function1 type: the constructor
 * fixes kind, and invoke switches on it, casting the argument to the type that branch expects.
 * Most branches check for null and then return a constant, a boolean test or an empty completion,
 * while a few log, show a toast or build a single-result request chain. The only state is the
 * final kind, so one instance can be invoked any number of times.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.http.model.oss.OSSListBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

/** Single-argument callbacks, the one to run selected by {@code kind}. */
public final class DispatchFunction implements Function1 {
    /**
     * Chooses the branch in invoke; values 0 to 28 have their own case and every other value falls
     * to the default list check.
     */
    public final int kind;

    /** Always creates the kind 23 callback; the arguments are not used. */
    public DispatchFunction(int kind, CallbackOwner owner) {
        this.kind = 23;
    }

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

  @Override
  public final Object invoke(Object value) {
    // A wrong argument type for the chosen kind fails with ClassCastException, and the
    // it.getClass() calls in most branches throw NullPointerException for a null argument; kinds
    // 11, 17, 22 and 23 skip that call.
    switch (kind) {
      case 0: {
        List it = (List)value;
        it.getClass();
        return true;
      }
      case 1: {
        Boolean it = (Boolean)value;
        it.getClass();
        return it;
      }
      case 2: {
        LoginResult it = (LoginResult)value;
        it.getClass();
        // True only for a successful result whose code is 18; a failed result or any other code
        // gives false, the same rule kind 24 applies.
        if (it.isSuccess()) {
          if (it.code == 18) {
            return true;
          }
        }
        return false;
      }
      case 3: {
        Boolean it = (Boolean)value;
        it.getClass();
        return it;
      }
      case 4: {
        ServerGroup it = (ServerGroup)value;
        it.getClass();
        return true;
      }
      case 5: {
        PendingOrder it = (PendingOrder)value;
        it.getClass();
        return EmptyCompletable.INSTANCE;
      }
      case 6: {
        Throwable it = (Throwable)value;
        it.getClass();
        // Shows a toast with a fixed string resource and returns an empty completion instead of
        // rethrowing the Throwable; kind 8 does the same.
        com.hjq.toast.ToastUtils.show(ActivityThreadHelper.getApplication().getString(2132017876));
        return EmptyCompletable.INSTANCE;
      }
      case 7: {
        Boolean it = (Boolean)value;
        it.getClass();
        return EmptyCompletable.INSTANCE;
      }
      case 8: {
        Throwable it = (Throwable)value;
        it.getClass();
        com.hjq.toast.ToastUtils.show(ActivityThreadHelper.getApplication().getString(2132017876));
        return EmptyCompletable.INSTANCE;
      }
      case 9: {
        Boolean it = (Boolean)value;
        it.getClass();
        return EmptyCompletable.INSTANCE;
      }
      case 10: {
        Boolean it = (Boolean)value;
        it.getClass();
        return !it;
      }
      case 11: {
        PendingOrder it = (PendingOrder)value;
        LogUtils.printLog(3, "JTVipStripePurchase", "StripeFallback createOrder success, session:".concat(it.sessionId));
        return Unit.INSTANCE;
      }
      case 12: {
        TextMatch it = (TextMatch)value;
        it.getClass();
        String text = it.getValue();
        char chr = '?';
        // A text containing '?' maps to the full-width question mark, and any other text maps to
        // the full-width exclamation mark.
        return TextChars.hasChar(text, chr) ? "？" : "！";
      }
      case 13: {
        Boolean it = (Boolean)value;
        it.getClass();
        // Ignores the flag's value and returns the task from LoginRequests.create, composed with a
        // ResultTransformer of kind 10.
        SingleTask single = LoginRequests.create();
        return single.compose(new ResultTransformer(10));
      }
      case 14: {
        Boolean it = (Boolean)value;
        it.getClass();
        return !it;
      }
      case 15: {
        Integer it = (Integer)value;
        it.getClass();
        int number = it;
        // Zero counts as valid: 0 gives true and -1 gives false; kind 16 repeats this test.
        if (number >= 0) {
          return true;
        }
        return false;
      }
      case 16: {
        Integer it = (Integer)value;
        it.getClass();
        int number = it;
        if (number >= 0) {
          return true;
        }
        return false;
      }
      case 17: {
        Boolean it = (Boolean)value;
        // Logs and reports an ok login result to the two analytics calls, then returns Unit; the
        // Boolean itself is never read.
        LogUtils.printLog(3, "JTSignUpLogin", "loginCyvaBexIdOk");
        AnalyticsLog.logEvent("newLoginResult", "type", "justalkid", "result", "ok");
        SignUpAnalytics.trackLogInResult(null, true);
        return Unit.INSTANCE;
      }
      case 18: {
        Boolean it = (Boolean)value;
        it.getClass();
        return EmptyCompletable.INSTANCE;
      }
      case 19: {
        String it = (String)value;
        it.getClass();
        return ResultFactory3.fromNames("username", it);
      }
      case 20: {
        List it = (List)value;
        it.getClass();
        // first throws NoSuchElementException on an empty list, and a null first element is
        // replaced by the empty string.
        String first = (String) CollectionsKt.first(it);
        return first != null ? first : "";
      }
      case 21: {
        String it = (String)value;
        it.getClass();
        return true;
      }
      case 22: {
        List it = (List)value;
        // Builds the span from the first two elements, so a list with fewer than two throws
        // IndexOutOfBoundsException and any extra elements are ignored.
        IntSpan range = new IntSpan(((Number)it.get(0)).intValue(), ((Number)it.get(1)).intValue());
        return range;
      }
      case 23: {
        Event2 it = (Event2)value;
        return Unit.INSTANCE;
      }
      case 24: {
        LoginResult it = (LoginResult)value;
        it.getClass();
        if (it.isSuccess()) {
          int code = it.code;
          if (code != 18) {
          }
          else {
            return true;
          }
        }
        return false;
      }
      case 25: {
        Boolean it = (Boolean)value;
        it.getClass();
        String result = "logouted";
        return result;
      }
      case 26: {
        JtPermissionBase it = (JtPermission)value;
        it.getClass();
        return it.permissions;
      }
      case 27: {
        JtPermissionBase it = (JtPermission)value;
        it.getClass();
        return it.permissions;
      }
      case 28: {
        MomentFileResults files = (MomentFileResults)value;
        files.getClass();
        // Converts each moment file into an OSS file entry carrying its md5, suffix, size,
        // duration, width and height, keeping the source order.
        Iterator iterator = ((Iterable)files).iterator();
        ArrayList files1 = new ArrayList();
        Collection dest = files1;
        while (iterator.hasNext()) {
          Object next = iterator.next();
          MomentFile file = (MomentFile)next;
          OSSListBody.OSSFile ossFile = new OSSListBody.OSSFile(file.realmGet$md5(), file.realmGet$suffix(), file.getSize(), file.realmGet$duration(), file.getWidth(), file.getHeight());
          dest.add(ossFile);
        }
        List files2 = (List)dest;
        Iterable types = (Iterable)CloudProviders.PROVIDERS;
        Iterator iterator2 = types.iterator();
        ArrayList types1 = new ArrayList();
        Collection dest2 = types1;
        while (iterator2.hasNext()) {
          Object next = iterator2.next();
          String type = (String)next;
          OSSListBody.OSSType ossType = new OSSListBody.OSSType(type);
          dest2.add(ossType);
        }
        List types2 = (List)dest2;
        // The request body is wrapped in a ready single, mapped through ApiResponseMapper stages
        // 17 and 18, wrapped with both AppSchedulers schedulers, then composed with the kind 9
        // transformer and passed through handleErrors and Helpers.withLimit.
        SingleTask single1 =
      ApiResponseMapperKt.toUnwrapped(false, SingleTask.just(new OSSListBody("moment", types2, files2)));
        ApiResponseMapper apiResponseMapper = new ApiResponseMapper(17);
        SingleTask single2 = single1.map(new ResultMapper3(8, apiResponseMapper));
        ApiResponseMapper apiResponseMapper2 = new ApiResponseMapper(18);
        Mapper2 mapper2 = new Mapper2(apiResponseMapper2, 14);
        SingleTask single = new DeferredTaskAction(single2, mapper2, AppSchedulers.subscribeScheduler, AppSchedulers.observeScheduler);
        return Helpers.withLimit(ApiResponseMapperKt.handleErrors(single.compose(new ResultTransformer(9))));
      }
      default: {
        // Any kind outside 0 to 28 treats the argument as a list and returns whether it has at
        // least one element.
        List it = (List)value;
        it.getClass();
        return it.size() > 0;
      }
    }
  }
}
