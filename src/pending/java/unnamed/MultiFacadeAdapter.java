/*
 * One object serves as many callback and data interfaces: split, accept, the session callbacks,
 * the barcode getters, writeField, the token and result callbacks and messageInfoFor each cast
 * delegate to the type they need, so the constructor that set delegate fixes which of these
 * methods can be called without a ClassCastException. Only accept reads kind, choosing between two
 * binder requests to a location service. The BaseDelegate constructor also links the delegate back
 * to this adapter through its owner field, which writeField relies on when it passes this to the
 * FieldWriter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.mlkit_vision_barcode.zzs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * One class standing in for many callback interfaces; kind chooses the behaviour, and delegate's
 * real type depends on which constructor was used.
 */
public final class MultiFacadeAdapter implements Splitter, ConnectionFailedListener, BarcodeValue, ResultListener, Acceptor, TokenHolder, OnTokenCanceledListener, MessageFactory, SessionCallbacks {

    /**
     * Set once by the constructor; accept reads it, with 8 selecting the settings request and any
     * other value the location-callback registration.
     */
    public final int kind;
    /**
     * Untyped, so a wrong pairing of constructor and method shows up only as a ClassCastException
     * at that method's cast.
     */
    public Object delegate;

    /**
     * Fails fast on a null output: throwNullPointer reports the name, and the explicit throw
     * covers the case where that call returns. Setting output.owner lets the delegate reach this
     * adapter.
     */
    public MultiFacadeAdapter(BaseDelegate output) {
        this.kind = 4;
        byte[] bytes = ByteDefaults.BYTES;
        if (output == null) {
            CaseDispatcher.throwNullPointer("output");
            throw new NullPointerException();
        } else {
            this.delegate = output;
            output.owner = this;
        }
    }

    @Override
    public Iterator split(MultiModeHandler handler, CharSequence sequence) {
        // Builds a matcher over the sequence from the held pattern and wraps it for a lazy
        // SplitIterator that starts at index 0; nothing is matched until the iterator is used.
        PatternHolder holder = (PatternHolder) this.delegate;
        MatcherState matcherState = new MatcherState(holder.pattern.matcher(sequence));
        return new SplitIterator(handler, sequence, matcherState, 0);
    }

    /**
     * arg1 is the bound service client and arg2 the TaskCompletionSource that receives the
     * outcome, while delegate holds the request or callback to send.
     */
    @Override
    public void accept(Object arg1, Object arg2) {
        try {
            switch (this.kind) {
                case 8: {
                    TaskCompletionSource source = (TaskCompletionSource) arg2;
                    ServiceClient client = (LocationServiceClient) arg1;
                    LocationSettingsRequest request = (LocationSettingsRequest) this.delegate;
                    InterfaceProxy proxy = (GoogleLocationManagerServiceProxy) client.getService();
                    // The library's settings callback (play-services-location's zzcq, package-private):
                    // its one method hands the result to the task.
                    com.google.android.gms.internal.location.zzr callback = new com.google.android.gms.internal.location.zzr() {
                        @Override
                        public void zzb(LocationSettingsResult result) {
                            TaskUtil.setResultOrApiException(result.getStatus(), new LocationSettingsResponse(result), source);
                        }
                    };
                    // The request, callback binder and null string are written in this order
                    // because the service side reads the parcel in the same order.
                    Parcel parcel = proxy.obtainTokenParcel();
                    ParcelWriter.write(parcel, request);
                    parcel.writeStrongBinder(callback);
                    parcel.writeString((String) null);
                    // 63 is the transaction mode passed to the proxy for the settings request,
                    // written after the request, the callback binder and a null string.
                    proxy.transactByMode(parcel, 63);
                    return;
                }
                default: {
                    // Registers the held LocationCallback: the stub carries both the callback and
                    // the task source, and is sent with mode 2.
                    LocationCallback holder = (LocationCallback) this.delegate;
                    TaskCompletionSource source = (TaskCompletionSource) arg2;
                    ServiceClient client = (BinderServiceClient) arg1;
                    LocationCallbackStub callback = new LocationCallbackStub(holder, source);
                    InterfaceProxy proxy = (BinderSession2) client.getService();
                    Parcel parcel = proxy.obtainTokenParcel();
                    ParcelWriter2.writeCallback(parcel, callback);
                    proxy.transactByMode(parcel, 2);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // A RemoteException or other checked failure from the transaction leaves accept
            // unchanged in type, because sneakyThrow rethrows it without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResult(ResultData result) {
        result.setCredential((PhoneAuthCredential) this.delegate);
    }

    /**
     * Reads the Play Store package's versionCode through the context's package manager. A null
     * manager logs at info level and gives false; any exception logs a warning and gives false.
     */
    public boolean isPlayStoreCompatible() {
        ServiceImpl impl = (ServiceImpl) this.delegate;
        int versionCode;
        try {
            PackageManagerHolder wrapper = PackageUtil.getPackageManager(impl.context);
            if (wrapper != null) {
                versionCode = wrapper.getPackageInfo(128, "com.android.vending").versionCode;
            } else {
                LogTarget logger = impl.logger;
                ServiceImpl.checkLogger(logger);
                logger.output.info("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
        } catch (Exception e) {
            LogTarget logger2 = impl.logger;
            ServiceImpl.checkLogger(logger2);
            logger2.output.warn(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        // Play Store versions from 80837300 upward count as compatible; any failure to look up the
        // version gives false.
        return versionCode >= 80837300;
    }

    @Override
    public void onSessionStarting(SessionHandle arg1) {
        Session session = (Session) arg1;
    }

    @Override
    public void onSessionEnding(SessionHandle arg1, int arg2) {
        Session session = (Session) arg1;
    }

    @Override
    public void onSessionResumed(SessionHandle arg1, boolean arg2) {
        Session session = (Session) arg1;
    }

    @Override
    public void onSessionStartedWithId(SessionHandle session, String sessionId) {
        Session castSession = (Session) session;
        // Logs a fixed transfer type of 0 and then always calls finish, whatever the pending flag
        // holds.
        TransferController tr = (TransferController) this.delegate;
        tr.getClass();
        Object[] formatArgs = new Object[1];
        Integer zero = Integer.valueOf(0);
        formatArgs[0] = zero;
        TransferController.LOG.log("onSessionStarted with transferType = %d", formatArgs);
        if (tr.pending) {
            boolean verbose = tr.config.verbose;
        }
        tr.finish();
    }

    @Override
    public Rect getBoundingBox() {
        zzu u = (zzu) this.delegate;
        // A null point array j gives no box at all.
        if (u.j == null) {
            return null;
        }
        // Starts at opposite extremes so the first point sets all four edges. For points (3,5) and
        // (7,1) the result is Rect(3,1,7,5).
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        int i = 0;
        while (i < u.j.length) {
            Point point = u.j[i];
            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
            i++;
        }
        return new Rect(left, top, right, bottom);
    }

    @Override
    public int getFormat() {
        return ((zzu) this.delegate).f;
    }

    @Override
    public ContextValue getUrl() {
        // Returns null when field o is absent; otherwise wraps o.g with tag 7.
        zzs u = ((zzu) this.delegate).o;
        return u != null ? new ContextValue(u.g, 7) : null;
    }

    @Override
    public void onSessionSuspended(SessionHandle arg1, int arg2) {
        Session session = (Session) arg1;
    }

    @Override
    public void onSessionResumeFailed(SessionHandle arg1, int arg2) {
        Session session = (Session) arg1;
    }

    @Override
    public int getValueType() {
        return ((zzu) this.delegate).i;
    }

    /**
     * Logs the error code and then calls finish, the same end step as onSessionStartedWithId.
     */
    @Override
    public void onSessionFailed(SessionHandle session, int error) {
        Session castSession = (Session) session;
        TransferLogger logger = TransferController.LOG;
        Object[] formatArgs = new Object[1];
        formatArgs[0] = error;
        logger.log("onSessionEnded with error = %d", formatArgs);
        TransferController tr = (TransferController) this.delegate;
        tr.getClass();
        logger.log("No need to notify transferred if the transfer type is unknown");
        tr.finish();
    }

    @Override
    public Point[] getCornerPoints() {
        return ((zzu) this.delegate).j;
    }

    @Override
    public void onSessionStart(SessionHandle arg1) {
        Session session = (Session) arg1;
    }

    @Override
    public void onSessionResuming(SessionHandle arg1, String arg2) {
        Session session = (Session) arg1;
    }

    /**
     * Writes a length-delimited field: the tag with wire type 2, then the computed size, then the
     * value itself.
     */
    public void writeField(int arg1, Object arg2, FieldWriter arg3) throws IOException {
        FieldValue value = (FieldValue) arg2;
        BaseDelegate delegate = (BaseDelegate) this.delegate;
        delegate.writeTag(arg1, 2);
        // The length is computed before the value is written, so computeSize and writeTo on arg3
        // must agree on the byte count.
        delegate.writeLength(value.computeSize(arg3));
        arg3.writeTo(value, this);
    }

    @Override
    public void onCanceled() {
        // Sends a one-way transaction with code 2 and no reply parcel through the held binder
        // proxy.
        ProxyHolder proxy = (ProxyHolder) this.delegate;
        try {
            InterfaceProxy ip = (RemoteBinder) proxy;
            Parcel parcel = ip.obtainTokenParcel();
            try {
                // Flag 1 is FLAG_ONEWAY, so the call does not wait for a reply. The parcel is
                // recycled either way, and RemoteException is ignored.
                ip.binder.transact(2, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (RemoteException unused) {
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult arg1) {
        ((OnConnectionFailedListener) this.delegate).onConnectionFailed(arg1);
    }

    @Override
    public void onResult(TokenResponseParser2 arg1) {
        TokenResponse r = (TokenResponse) arg1;
        ((ResultSink) this.delegate).deliverResponse(r);
    }

    @Override
    public void onError(String message) {
        Status s = StatusUtil.fromString(message);
        ((ResultSink) this.delegate).deliverStatus(s);
    }

    @Override
    public MessageInfoHolder messageInfoFor(Class type) {
        // Only the first two factories are checked; the delegate must hold at least two.
        for (int i = 0; i < 2; i++) {
            MessageFactory mf = ((MessageFactory[]) this.delegate)[i];
            if (mf.isSupported(type)) {
                return mf.messageInfoFor(type);
            }
        }
        // Throws on an unsupported type; the null return is never reached when the throw succeeds.
        CaseDispatcher.throwUnsupported("No factory is available for message type: ".concat(type.getName()));
        return null;
    }

    @Override
    public boolean isSupported(Class type) {
        // Checks the same first two factories as messageInfoFor, so a true result here means
        // messageInfoFor will not throw for that type.
        for (int i = 0; i < 2; i++) {
            if (((MessageFactory[]) this.delegate)[i].isSupported(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * General constructor with no checks; the caller is responsible for pairing kind with a
     * delegate of the matching type.
     */
    public MultiFacadeAdapter(Object obj, int kind) {
        this.kind = kind;
        this.delegate = obj;
    }

    @Override
    public Object create() {
        // Each call returns a new StorageDirectory built from the context of the StorageConfig
        // held by the MatcherState.
        MatcherState s = (MatcherState) this.delegate;
        StorageConfig config = (StorageConfig) s.holder;
        Context context = config.context;
        return new StorageDirectory(context);
    }

    /**
     * Stores only the holder's payload, not the holder itself; kind is 11.
     */
    public MultiFacadeAdapter(SourceHolder sourceHolder) {
        this.kind = 11;
        this.delegate = sourceHolder.payload;
    }

    public MultiFacadeAdapter() {
        this.kind = 12;
        // Kind 12 starts with its own empty HashMap as delegate.
        this.delegate = new HashMap<Object, Object>();
    }

    /**
     * sh must be non-null but is not kept; only the sink is stored, which onResult and onError
     * use.
     */
    public MultiFacadeAdapter(SettingsHolder sh, ResultSink sink) {
        this.kind = 2;
        this.delegate = sink;
        Objects.requireNonNull(sh);
    }

    public MultiFacadeAdapter(TransferController controller) {
        this.kind = 7;
        // The null check comes before the assignment, so a null controller fails before delegate
        // is set.
        Objects.requireNonNull(controller);
        this.delegate = controller;
    }

    /**
     * Leaves delegate null, so only methods that never touch delegate, such as the session
     * callbacks that just cast their argument, can be used.
     */
    public MultiFacadeAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Erasure of T removes the cast at run time, so any Throwable passes out unchanged; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
