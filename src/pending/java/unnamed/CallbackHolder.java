/*
 * Packs many small callbacks into one class: the constructor fixes type and target, and most
 * methods cast target to the object that role needs, with type choosing the branch in accept,
 * onComplete, onSuccess, then and onMessage. The auth callbacks check
 * AuthRequestTask.responseType, record the result on the task and then deliver success or failure;
 * responseType 8 results instead go through dispatch onto the task's callbackExecutor. Other roles
 * turn a Trace into a TraceMetricProto, write protobuf fields as the writer of a BinaryOutput or
 * ByteOutput, send Play services Binder calls, and map Task results.
 */
package unnamed;

import android.app.Application;
import android.app.PendingIntent;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzgc;
import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.android.gms.internal.location.zzi;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackHolder implements RemoteCallHandler, SpecProvider, ValueProvider, OnSuccessListener, EventConsumer, ViewCommand, AuthResponseListener, ResponseHandler, SegmentationComponent, Continuation, ResultCallback12, OnCompleteListener, MessageInfoSource {
   /**
    * The constructors set this and it never changes; it decides which switch branch runs.
    */
   public final int type;
   /**
    * Its class depends on the constructor used; casts are unchecked, so a method that does not
    * match this holder's role fails with ClassCastException.
    */
   public Object target;

   /**
    * Every type except 19 starts with an empty ArrayList as its target; type 19 leaves target
    * null.
    */
   public CallbackHolder(int i) {
      this.type = i;
      switch (i) {
         case 19:
            return;
         default:
            this.target = new ArrayList<>();
            return;
      }
   }

   /**
    * Produces a type-12 holder listing one ProviderUserInfo per array element; a null or empty
    * array gives an empty list.
    */
   public static CallbackHolder fromJsonArray(JSONArray jSONArray) throws JSONException {
      if (jSONArray != null && jSONArray.length() != 0) {
         ArrayList arrayList = new ArrayList<>();
         for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jsonObject = jSONArray.getJSONObject(i);
            ProviderUserInfo userInfo;
            // A null element still adds a blank ProviderUserInfo, so list positions match array
            // positions.
            if (jsonObject == null) {
               userInfo = new ProviderUserInfo();
            } else {
               String federatedId = StringUtil.normalize(jsonObject.optString("federatedId"));
               String displayName = StringUtil.normalize(jsonObject.optString("displayName"));
               String photoUrl = StringUtil.normalize(jsonObject.optString("photoUrl"));
               String providerId = StringUtil.normalize(jsonObject.optString("providerId"));
               String phoneNumber = StringUtil.normalize(jsonObject.optString("phoneNumber"));
               String email = StringUtil.normalize(jsonObject.optString("email"));
               userInfo = new ProviderUserInfo();
               userInfo.federatedId = federatedId;
               userInfo.displayName = displayName;
               userInfo.photoUrl = photoUrl;
               userInfo.providerId = providerId;
               userInfo.extraInfo = null;
               userInfo.phoneNumber = phoneNumber;
               userInfo.email = email;
            }
            arrayList.add(userInfo);
         }
         return new CallbackHolder(arrayList);
      }
      ArrayList arrayList2 = new ArrayList<>();
      return new CallbackHolder(arrayList2);
   }

   @Override
   public void onFailure(Status status) {
      // Message substrings are tested in a fixed order and only the first match replaces the
      // status; for example, a message containing "ADMIN_ONLY_OPERATION" becomes code 17085, and
      // an unmatched or null message keeps the original status.
      AuthRequestTask task = (AuthRequestTask) this.target;
      String message = status.g;
      // Map multi-factor error messages to their dedicated status codes
      if (message != null) {
         if (message.contains("MISSING_MFA_PENDING_CREDENTIAL")) {
            status = new Status(17081, null, null, null);
         } else if (message.contains("MISSING_MFA_ENROLLMENT_ID")) {
            status = new Status(17082, null, null, null);
         } else if (message.contains("INVALID_MFA_PENDING_CREDENTIAL")) {
            status = new Status(17083, null, null, null);
         } else if (message.contains("MFA_ENROLLMENT_NOT_FOUND")) {
            status = new Status(17084, null, null, null);
         } else if (message.contains("ADMIN_ONLY_OPERATION")) {
            status = new Status(17085, null, null, null);
         } else if (message.contains("UNVERIFIED_EMAIL")) {
            status = new Status(17086, null, null, null);
         } else if (message.contains("SECOND_FACTOR_EXISTS")) {
            status = new Status(17087, null, null, null);
         } else if (message.contains("SECOND_FACTOR_LIMIT_EXCEEDED")) {
            status = new Status(17088, null, null, null);
         } else if (message.contains("UNSUPPORTED_FIRST_FACTOR")) {
            status = new Status(17089, null, null, null);
         } else if (message.contains("EMAIL_CHANGE_NEEDS_VERIFICATION")) {
            status = new Status(17090, null, null, null);
         }
      }
      // For responseType 8 the failure is not delivered here: the task is marked pending and the
      // status goes to the callback executor, skipping the observer and deliverFailure.
      if (task.responseType == 8) {
         task.callbackPending = true;
         dispatch(new StatusDispatch(this, status));
         return;
      }
      // On the direct path the observer sees the status before deliverFailure runs.
      StatusObserver observer = task.statusObserver;
      if (observer != null) {
         observer.onStatus(status);
      }
      task.deliverFailure(status);
   }

   @Override
   public void accept(Object o, Object o1) {
      // Any Throwable, checked or not, leaves unchanged through sneakyRethrow.
      try {
         switch (this.type) {
            case 8: {
               // Type 8 passes the sign-in request and a stub wrapping the TaskCompletionSource in
               // one transaction with code 3; the stub, not this method, completes the source.
               GmsClientBase client = (SignInApiClient) o;
               TaskCompletionSource source = (TaskCompletionSource) o1;
               SignInCallbackStub callback = new SignInCallbackStub(1, source);
               ServiceProxyBase service = (RemoteSessionProxy) client.getService();
               GetSignInIntentRequest request = (GetSignInIntentRequest) this.target;
               Parcel parcel = service.newParcel();
               int marker = ParcelWriter.initMarker;
               parcel.writeStrongBinder(callback);
               ParcelWriter.writeParcelable(parcel, request);
               service.transactAndReadException(parcel, 3);
               return;
            }
            case 11: {
               // Type 11 sends the PendingIntent one-way with code 6 and completes the source with
               // null right after the send, without waiting for a reply.
               TaskCompletionSource source = (TaskCompletionSource) o1;
               GmsClientBase client = (FusedLocationClientImpl) o;
               PendingIntent pendingIntent = (PendingIntent) this.target;
               client.getClass();
               Checks.checkNotNull(pendingIntent);
               ServiceProxyBase service = (GoogleLocationManagerServiceProxy) client.getService();
               Parcel parcel = service.newRequestParcel();
               ParcelCodec.writeParcelable(parcel, pendingIntent);
               service.transactOneWay(parcel, 6);
               source.setResult(null);
               return;
            }
            default: {
               // Each other type removes the listener registered for the key; a null key returns
               // without completing the source.
               TaskCompletionSource source = (TaskCompletionSource) o1;
               LocationServiceClient client = (LocationServiceClient) o;
               ListenerToken key = (ListenerToken) ((ListenerKeyHolder) this.target).key;
               if (key != null) {
                  ListenerRegistry listeners = client.listeners;
                  // Removal happens under the registry's lock, so only one caller can take a given
                  // transport out.
                  synchronized (listeners) {
                     LocationListenerTransport transport = (LocationListenerTransport) listeners.remove(key);
                     if (transport == null) {
                        // Nothing was registered for this key, so the source is completed with
                        // false and no call is sent.
                        source.setResult(Boolean.FALSE);
                     } else {
                        transport.release();
                        ServiceProxyBase service = (GoogleLocationManagerServiceProxy) client.getService();
                        Boolean removed = Boolean.TRUE;
                        // The callback carries TRUE and the source, so the source is completed
                        // once the one-way removal request with code 75 is answered.
                        BooleanResultCallback callback = new BooleanResultCallback(removed, source);
                        zzi request = new zzi(2, null, transport, callback);
                        Parcel parcel = service.newRequestParcel();
                        ParcelCodec.writeParcelable(parcel, request);
                        service.transactOneWay(parcel, 75);
                     }
                  }
               }
               return;
            }
         }
      } catch (Throwable thrown) {
         // sneakyRethrow always throws, so this throw statement only satisfies the compiler.
         throw sneakyRethrow(thrown);
      }
   }

   @Override
   public void onFailureWithCredential(Status status, PhoneAuthCredential credential) {
      // Requires responseType 2; the credential is stored on the task before the failure is
      // delivered, so it is already there when deliverFailure runs.
      AuthRequestTask task = (AuthRequestTask) this.target;
      int responseType = task.responseType;
      Checks.checkState(responseType == 2, "Unexpected response type " + responseType);
      StatusObserver observer = task.statusObserver;
      if (observer != null) {
         observer.onStatus(status);
      }
      task.credential = credential;
      StatusObserver observer1 = task.statusObserver;
      if (observer1 != null) {
         observer1.onStatus(status);
      }
      task.deliverFailure(status);
   }

   @Override
   public void onEvent(Object o) {
      // The event's content is ignored; only the wrapped listener is notified.
      ResultEvent event = (ResultEvent) o;
      ((ListenerWrapper) this.target).listener.notifyListener();
   }

   @Override
   public void onFailureWithResult(AesEaxParamsBuilder result) {
      // The pair holds the Status in first and the credential in second.
      Status status = (Status) result.first;
      com.google.firebase.auth.zzc credential = (com.google.firebase.auth.zzc) result.second;
      AuthRequestTask task = (AuthRequestTask) this.target;
      StatusObserver observer = task.statusObserver;
      if (observer != null) {
         observer.onStatus(status);
      }
      task.credential = credential;
      StatusObserver observer1 = task.statusObserver;
      if (observer1 != null) {
         observer1.onStatus(status);
      }
      task.deliverFailure(status);
   }

   @Override
   public void onMfaFinalized(MfaFinalizeResult result) {
      // Unlike most callbacks here, no responseType is checked before success is delivered.
      AuthRequestTask task = (AuthRequestTask) this.target;
      task.mfaFinalizeResult = result;
      AuthRequestTask.deliverSuccess(task);
   }

   @Override
   public void onSecondFactorRequired(SecondFactorRequirement requirement) {
      AuthRequestTask task = (AuthRequestTask) this.target;
      // The requirement is stored before the failure is delivered, so it is on the task when
      // deliverFailure runs.
      task.secondFactorRequirement = requirement;
      task.deliverFailure(StatusMapper.fromErrorCode("REQUIRES_SECOND_FACTOR_AUTH"));
   }

   @Override
   public void onTokenAndAccountInfo(zzaia tokenResponse, UserAccountInfo accountInfo) {
      AuthRequestTask task = (AuthRequestTask) this.target;
      int responseType = task.responseType;
      Checks.checkState(responseType == 2, "Unexpected response type: " + responseType);
      task.tokenResponse = tokenResponse;
      task.accountInfo = accountInfo;
      AuthRequestTask.deliverSuccess(task);
   }

   @Override
   public AnimationSpecBase get(int i) {
      return (FloatSpec) this.target;
   }

   @Override
   public void onTokenResponse(zzaia tokenResponse) {
      AuthRequestTask task = (AuthRequestTask) this.target;
      int responseType = task.responseType;
      // Requires responseType 1; the token is stored before success is delivered.
      Checks.checkState(responseType == 1, "Unexpected response type: " + responseType);
      task.tokenResponse = tokenResponse;
      AuthRequestTask.deliverSuccess(task);
   }

   @Override
   public void onVerificationCompleted(PhoneAuthCredential credential) {
      AuthRequestTask task = (AuthRequestTask) this.target;
      int responseType = task.responseType;
      // Same deferred path as responseType 8 failures: the task is marked pending and the
      // credential is handed to the callback executor.
      Checks.checkState(responseType == 8, "Unexpected response type " + responseType);
      task.callbackPending = true;
      dispatch(new CredentialDispatch(this, credential));
   }

   @Override
   public void onActionCodeInfo(ActionCodeInfo info) {
      AuthRequestTask task = (AuthRequestTask) this.target;
      int responseType = task.responseType;
      // Requires responseType 3.
      Checks.checkState(responseType == 3, "Unexpected response type " + responseType);
      task.actionCodeInfo = info;
      AuthRequestTask.deliverSuccess(task);
   }

   @Override
   public void onMfaStarted(MfaStartResult result) {
      AuthRequestTask task = (AuthRequestTask) this.target;
      task.mfaStartResult = result;
      AuthRequestTask.deliverSuccess(task);
   }

   public TraceMetricProto toProto() {
      // Builds the metric from the Trace target: name, start time, duration measured from trace.k
      // to trace.l, each counter's current value, subtraces, attributes and sessions.
      TraceMetricBuilder builder = TraceMetricProto.newBuilder();
      builder.setName(((Trace) this.target).d);
      builder.setClientStartTime(((Trace) this.target).k.a);
      Trace trace = (Trace) this.target;
      builder.setDuration(trace.k.b(trace.l));
      for (Counter counter : (Collection<Counter>) ((Trace) this.target).e.values()) {
         String name = counter.a;
         builder.putCounter(counter.b.get(), name);
      }
      ArrayList subtraces = ((Trace) this.target).h;
      if (!subtraces.isEmpty()) {
         int size = subtraces.size();
         int i = 0;
         while (i < size) {
            Object o = subtraces.get(i);
            i++;
            Trace subtrace = (Trace) o;
            // Each subtrace is wrapped in a type-0 holder and converted the same way, so nesting
            // recurses one level per subtrace depth.
            builder.addSubtrace(new CallbackHolder(subtrace, 0).toProto());
         }
      }
      Map<String, String> attributes = ((Trace) this.target).getAttributes();
      builder.copyOnWrite();
      TraceMetricProto.mutableCustomAttributes((TraceMetricProto) builder.instance).putAll(attributes);
      Trace trace1 = (Trace) this.target;
      List sessions;
      // The session list is copied under the trace's own lock, with nulls dropped, so sessions
      // added meanwhile cannot disturb the loop; the copy is unmodifiable.
      synchronized (trace1.g) {
         ArrayList nonNullSessions = new ArrayList<>();
         for (PerfSession session : (List<PerfSession>) trace1.g) {
            if (session != null) {
               nonNullSessions.add(session);
            }
         }
         sessions = Collections.unmodifiableList(nonNullSessions);
      }
      SessionProto[] sessionProtos = PerfSession.b(sessions);
      // A null array from PerfSession.b leaves the proto without sessions.
      if (sessionProtos != null) {
         List sessionList = (List) Arrays.asList(sessionProtos);
         builder.copyOnWrite();
         TraceMetricProto.addAllPerfSessions((TraceMetricProto) builder.instance, sessionList);
      }
      return (TraceMetricProto) builder.build();
   }

   /**
    * The listener runs later on the task's callbackExecutor, not on the caller's thread.
    */
   public void dispatch(ResultListener listener) {
      ((AuthRequestTask) this.target).callbackExecutor.execute(new TaskRunnable(this, listener, false, 21));
   }

   public void writeGroup(int fieldNumber, Object o, MessageSchema2 schema) throws BaseMessageException {
      // Writes a protobuf group: a start-group tag (wire type 3), the body, then an end-group tag
      // (wire type 4) with the same field number.
      SchemaMessage message = (SchemaMessage) o;
      BinaryOutput output = (BinaryOutput) this.target;
      output.writeTag(fieldNumber, 3);
      schema.writeTo(message, output.writer);
      output.writeTag(fieldNumber, 4);
   }

   @Override
   public void onComplete(Task task) {
      switch (this.type) {
         case 18:
            ((CountDownLatch) this.target).countDown();
            return;
         default:
            ((CallResultReporter) ((SessionJoinRequest) this.target).reporter).reportTaskResult("joinApplication", task);
            return;
      }
   }

   @Override
   public void onSuccess(Object o) {
      // Type 5 prunes the file cache against the listed names; every other type turns a wrapped
      // device status into a boolean.
      int type = this.type;
      boolean z = true;
      int i = 0;
      switch (type) {
         case 5: {
            FileCacheStore store = (FileCacheStore) this.target;
            List list = (List) o;
            int version = store.versionProvider.getVersion();
            ArrayList files = store.listCacheFiles();
            int size = files.size();
            while (i < size) {
               Object item = files.get(i);
               i++;
               File file = (File) item;
               // Remove cached files that are no longer listed and belong to another version
               if (!list.contains(file.getName()) && FileCacheStore.readVersion(file, true) != version) {
                  FileCacheStore.deleteFile(file);
               }
            }
            return;
         }
         default: {
            // The result is true only for a non-null wrapper whose deviceStatus.f is 1;
            // trySetResult leaves an already-completed source as it is.
            ResultWrapperBase wrapper = (ResultWrapper) o;
            ApiFeature feature = CastConstants.FEATURE;
            if (wrapper != null) {
               zzgc deviceStatus = ((CastDeviceStatusHolder) (StatusHolder) wrapper.result).deviceStatus;
               Checks.checkNotNull(deviceStatus);
               if (deviceStatus.f != 1) {
                  z = false;
               }
            } else {
               z = false;
            }
            ((TaskCompletionSource) this.target).trySetResult(z);
            return;
         }
      }
   }

   public void writeLengthDelimitedMessage(int fieldNumber, Object o, WireSchema schema) throws BaseMessageException {
      // Writes a length-delimited field: tag with wire type 2, varint size, then the body written
      // back through this holder, so nested messages share this writer.
      ByteOutput output = (ByteOutput) this.target;
      SizedMessage message = (SizedMessage) o;
      output.writeTag(fieldNumber, 2);
      output.writeVarint(message.getSerializedSize(schema));
      schema.writeTo(message, this);
   }

   @Override
   public boolean accept2(View view) {
      ViewPager2 pager = (ViewPager2) view;
      AesEaxParamsBuilder holder = (AesEaxParamsBuilder) this.target;
      int next = pager.getCurrentItem() + 1;
      ViewPager2 targetPager = (ViewPager2) holder.extra;
      if (targetPager.r) {
         targetPager.e(next, true);
      }
      return true;
   }

   public void writeMessage(int fieldNumber, Object o, MessageSchema2 schema) throws BaseMessageException {
      SchemaMessage message = (SchemaMessage) o;
      BinaryOutput output = (BinaryOutput) this.target;
      // The tag packs the field number above wire type 2; for example, field 5 gives 5 << 3 | 2 =
      // 42.
      output.writeVarint32(fieldNumber << 3 | 2);
      output.writeVarint32(((AbstractSchemaMessage) message).getSerializedSize(schema));
      schema.writeTo(message, output.writer);
   }

   @Override
   public Object then(Task task) {
      switch (this.type) {
         case 15: {
            Task result;
            if (task.isSuccessful()) {
               result = ((RecaptchaTasksClient) task.getResult()).executeTask((RecaptchaAction) this.target);
            } else {
               Exception exception = task.getException();
               Checks.checkNotNull(exception);
               // A config-fetch failure is logged and replaced with a task that has already
               // succeeded, so the chain continues; any other exception stays a failed task.
               if (exception instanceof RecaptchaConfigException) {
                  if (Log.isLoggable("RecaptchaHandler", 4)) {
                     Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.getMessage());
                  }
                  result = Tasks.forResult("");
               } else {
                  result = Tasks.forException(exception);
               }
            }
            return result;
         }
         default: {
            AppSetIdClient client = (AppSetIdClient) this.target;
            // Only failed, not cancelled, tasks carrying a StatusCodeException are changed: codes
            // 43001, 43002, 43003 and 17 retry through the delegate client, and 43000 and 15
            // become exceptions with readable messages. Any other code, any other exception,
            // success or cancellation returns the task unchanged.
            if (!task.isSuccessful() && !task.isCanceled()) {
               Exception exception = task.getException();
               if (exception instanceof StatusCodeException) {
                  int statusCode = ((StatusCodeException) exception).getStatusCode();
                  if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                     if (statusCode == 43000) {
                        task = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                     } else if (statusCode == 15) {
                        task = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                     }
                  } else {
                     task = ((AppSetIdClient) client.delegate).fetchAppSetId();
                  }
               }
            }
            return task;
         }
      }
   }

   @Override
   public void onResponse(ResponseData response) {
      // Passes the info straight to the wrapped callbacks.
      ActionCodeInfo info = (ActionCodeInfo) response;
      ((AuthResponseCallbacks) this.target).onActionCodeInfo(info);
   }

   @Override
   public void onMessage(String s) {
      switch (this.type) {
         case 9: {
            Status status = StatusMapper.fromErrorCode(s);
            ((AuthResponseCallbacks) this.target).onFailure(status);
            return;
         }
         default: {
            AuthRequestTask task = (AuthRequestTask) this.target;
            int responseType = task.responseType;
            Checks.checkState(responseType == 8, "Unexpected response type " + responseType);
            task.callbackPending = true;
            dispatch(new ContextKey(this, s));
            return;
         }
      }
   }

   @Override
   public MessageInfoData messageInfoFor(Class c) {
      // Both sources are tried in array order and the first that supports the class answers; the
      // array must hold at least two entries, and if neither supports the class throwUnsupported
      // is called.
      for (int i = 0; i < 2; i++) {
         MessageInfoSource source = ((MessageInfoSource[]) this.target)[i];
         if (source.isSupported(c)) {
            return source.messageInfoFor(c);
         }
      }
      CaseDispatcher.throwUnsupported("No factory is available for message type: ".concat(c.getName()));
      return null;
   }

   @Override
   public boolean isSupported(Class c) {
      // Checks the same two sources in the same order as messageInfoFor.
      for (int i = 0; i < 2; i++) {
         if (((MessageInfoSource[]) this.target)[i].isSupported(c)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Only the request is kept; the client is not stored.
    */
   public CallbackHolder(IdentitySignInClient client, GetSignInIntentRequest request) {
      this.type = 8;
      this.target = request;
   }

   /**
    * api is only null-checked and not stored; a null api throws before the holder can be used.
    */
   public CallbackHolder(AuthApi api, AuthResponseCallbacks callbacks) {
      this.type = 9;
      this.target = callbacks;
      Objects.requireNonNull(api);
   }

   public CallbackHolder(BinaryOutput output) {
      // Types 20 and 25 install themselves as the output's writer, so schemas given output.writer
      // send nested fields back through this holder.
      this.type = 20;
      Charset charset = ProtoInternal.charset;
      this.target = output;
      output.writer = this;
   }

   public CallbackHolder(ByteOutput output) {
      this.type = 25;
      Charset charset = WireInternal.charset;
      this.target = output;
      output.writer = this;
   }

   public CallbackHolder(VoiceTask vc, RecaptchaAction recaptchaAction) {
      this.type = 15;
      this.target = recaptchaAction;
      Objects.requireNonNull(vc);
   }

   public CallbackHolder(Object target, int i) {
      this.type = i;
      this.target = target;
   }

   /**
    * Type 12 exposes the list read-only; an empty list is swapped for the shared
    * Collections.EMPTY_LIST.
    */
   public CallbackHolder(ArrayList arrayList) {
      this.type = 12;
      if (!arrayList.isEmpty()) {
         this.target = Collections.unmodifiableList(arrayList);
      } else {
         this.target = Collections.EMPTY_LIST;
      }
   }

   public CallbackHolder(float f) {
      // Type 1 holds a FloatSpec built from f, with 0.01 as its second argument.
      this.type = 1;
      this.target = new FloatSpec(f, 0.01F);
   }

   @Override
   public Object create() {
      // Each call builds a new AppScopedComponent from the wrapped Application.
      Application application = (Application) ((CollectionItemWrapper) this.target).value;
      return new AppScopedComponent(application);
   }

   @Override
   public void onCodeSent(String s) {
      // Requires responseType 8 but, unlike the other deferred callbacks, does not set
      // callbackPending before dispatching.
      int responseType = ((AuthRequestTask) this.target).responseType;
      Checks.checkState(responseType == 8, "Unexpected response type " + responseType);
      dispatch(new CodeSentDispatch(this, s));
   }

   @Override
   public void onConfirmed() {
      AuthRequestTask task = (AuthRequestTask) this.target;
      int responseType = task.responseType;
      // Requires responseType 6.
      Checks.checkState(responseType == 6, "Unexpected response type " + responseType);
      AuthRequestTask.deliverSuccess(task);
   }

   @Override
   public void onCompleted() {
      AuthRequestTask task = (AuthRequestTask) this.target;
      int responseType = task.responseType;
      // Requires responseType 5.
      Checks.checkState(responseType == 5, "Unexpected response type " + responseType);
      AuthRequestTask.deliverSuccess(task);
   }

   @Override
   public Object provide() {
      // Delegates to the wrapped provider on every call.
      return ((ValueProvider) this.target).provide();
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged; no
      // RuntimeException is ever returned.
      throw (T) thrown;
   }
}
