/*
 * One class implements many callback interfaces, using one untyped payload field for whatever
 * object the chosen role needs and a type field to pick behavior where several roles share a
 * method. Each constructor fixes the type and payload. Type 8 holds an EnumMap of consent sources
 * per ConsentType. Types 12 and 16 wrap a proto writer and point that writer's wrapper back at
 * this instance. Types 6 and 7 forward auth results. The other int-only types hold a two-element
 * int array. Each method casts payload to the class it expects, so it is meant to be called only
 * on instances built for that role.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.identitycredentials.ClearCredentialStateRequest;
import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.json.JSONObject;

public class DispatchWrapper2 implements ValueSupplier, RemoteInvocation, AuthResultCallback, Continuation, BitmapCallback,
    AnalyticsEventListener, SegmentationComponent, SplitStrategy, ProviderEngineFactory {
    public final int type;
    public Object payload;

    /**
     * Reads the config value stored inside the payload holder and resolves it through
     * StorageValues.
     */
    @Override
    public Object getStorageValue() {
        return StorageValues.resolve(((StorageConfig) ((StorageHolder) this.payload).config).value);
    }

    @Override
    public void accept(Object client, Object result) {
        try {
            switch (this.type) {
                case 5: {
                    IdentitySignInClient signInClient = (IdentitySignInClient) this.payload;
                    BaseServiceClient serviceClient = (IdentityServiceClient) client;
                    TaskCompletionSource source = (TaskCompletionSource) result;
                    TaskCallbackBinder callback = new TaskCallbackBinder(source);
                    ServiceProxy service = (RemoteSessionProxy) serviceClient.getService();
                    String instanceId = signInClient.instanceId;
                    Parcel parcel = service.newRequestParcelAlt();
                    int marker = IdentityParcels.marker;
                    // The binder is written before the instance id because the receiving side
                    // reads parcel fields in the same order they were written.
                    parcel.writeStrongBinder(callback);
                    parcel.writeString(instanceId);
                    service.transactAndCheck(parcel, 2);
                    return;
                }
                default: {
                    TaskCompletionSource source = (TaskCompletionSource) result;
                    ClearCredentialStateRequest request = (ClearCredentialStateRequest) this.payload;
                    BaseServiceClient serviceClient = (IdentityCredentialClient) client;
                    ClearStateCallback callback = new ClearStateCallback(0, source);
                    IdentityCredentialService service = (IdentityCredentialService) serviceClient.getService();
                    serviceClient.getContext();
                    ComplianceOptions options = new ComplianceOptions(-1, -1, 0, true);
                    ApiMetadata metadata = new ApiMetadata(options, false);
                    metadata.h = false;
                    IdentityCredentialServiceProxy proxy = (IdentityCredentialServiceProxy) service;
                    // getClass throws a NullPointerException here if the service is null, before
                    // the parcel is obtained.
                    proxy.getClass();
                    Parcel parcel = Parcel.obtain();
                    // The interface token must match the descriptor the remote service enforces,
                    // or the call is rejected.
                    parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                    int marker = ParcelWriter.marker;
                    parcel.writeStrongBinder(callback);
                    ParcelWriter.writeParcelable(parcel, request);
                    ParcelWriter.writeParcelable(parcel, metadata);
                    proxy.transact(parcel, 9);
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // rethrow throws the original throwable unchanged, so the throw keyword here never
            // runs and only ends the statement.
            throw rethrow(thrown);
        }
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        boolean bl = TextUtils.isEmpty(origin);
        MeasurementFrontend frontend = (MeasurementFrontend) this.payload;
        if (bl) {
            ((SeekController) frontend.host).clock.getClass();
            frontend.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
            return;
        }
        Logger4.reportUnexpected("Unexpected call on client side");
    }

    public JSONObject viewBoundsJson(View view) {
        // Reuses the payload int[2] from the int constructor as the getLocationOnScreen buffer, so
        // its contents are overwritten on every call; a null view yields all-zero bounds.
        int[] location = (int[]) this.payload;
        if (view == null) {
            return ViewJson.boundsJson(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);
        return ViewJson.boundsJson(location[0], location[1], width, height);
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImagePreviewCompanion companion = ImagePreview.Companion;
        Bitmap scaled = null;
        if (bitmap != null) {
            // Letterboxes the bitmap into a 16:9 canvas of the same width.
            int width = bitmap.getWidth();
            float f = width;
            int height = bitmap.getHeight();
            // Target height is width times 9/16, rounded to nearest: width 1000 gives 562.5 + 0.5,
            // truncated to 563.
            int targetHeight = (int)(f * 9.0f / 16.0f + 0.5f);
            // The destination rect keeps the source size, so nothing is scaled and the image is
            // only centered vertically. For a 1000x800 source, top = (563 - 800) / 2 = -118.5, so
            // the image is cropped top and bottom.
            float top = (float)(targetHeight - height) / 2.0f;
            float f3 = height;
            RectF rectF = new RectF(0.0f, top, f, top + f3);
            Bitmap.Config config = bitmap.getConfig();
            // Falls back to ARGB_8888 when the source bitmap reports no config; a null input
            // bitmap skips all of this and sets a null image.
            scaled = Bitmap.createBitmap(width, targetHeight, config == null ? Bitmap.Config.ARGB_8888 : config);
            new Canvas(scaled).drawBitmap(bitmap, null, rectF, null);
        }
        ((ImagePreview) this.payload).setImage(scaled, 0);
    }

    public void enableAlgorithmicDarkening() {
        ((WebSettingsBoundaryInterface) this.payload).setAlgorithmicDarkeningAllowed(true);
    }

    /**
     * Synchronized on this instance, so two threads never build from the same keyset builder at
     * once.
     */
    public synchronized KeyHandle buildKeysetHandle() throws GeneralSecurityException {
        return KeyHandle.fromKeyset((KeysetData) ((KeysetBuilder) this.payload).build());
    }

    /**
     * Both 0 and -20 map to API. An unlisted code stores UNSET, which replaces any earlier entry
     * for that consent type instead of leaving it.
     */
    public void setConsentFromCode(ConsentType consentType, int code) {
        ConsentSource source;
        switch (code) {
            case 30: {
                source = ConsentSource.INITIALIZATION;
                break;
            }
            case 0: {
                source = ConsentSource.API;
                break;
            }
            case -10: {
                source = ConsentSource.MANIFEST;
                break;
            }
            case -20: {
                source = ConsentSource.API;
                break;
            }
            case -30: {
                source = ConsentSource.TCF;
                break;
            }
            default: {
                source = ConsentSource.UNSET;
            }
        }
        ((EnumMap)this.payload).put(consentType, source);
    }

    public void setConsent(ConsentType consentType, ConsentSource source) {
        ((EnumMap)this.payload).put(consentType, source);
    }

    public void dispatchCallbacks() {
        ListenerRegistry registry = (ListenerRegistry) this.payload;
        Iterator iterator = registry.pendingListeners.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        // listeners is a CopyOnWriteArrayList, so this loop walks a snapshot that is not disturbed
        // by concurrent changes. Only kind 2 entries are acted on, by refreshing their
        // ImagePreview target.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) registry.listeners) {
            switch (entry.kind) {
                case 2: {
                    ((ImagePreview) entry.target).refresh();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Protobuf group encoding: the body sits between a start-group tag (wire type 3) and an
     * end-group tag (wire type 4) with the same field number, so no length prefix is needed.
     */
    public void writeGroup(int n, Object object, Schema schema) {
        AbstractMeasurer message = (AbstractMeasurer) object;
        CodedWriter writer = (CodedWriter)this.payload;
        writer.writeTag(n, 3);
        schema.writeTo(message, writer.wrapper);
        writer.writeTag(n, 4);
    }

    public void writeMessage(int n, Object object, Schema schema) {
        AbstractMeasurer message = (AbstractMeasurer) object;
        CodedWriter writer = (CodedWriter)this.payload;
        // Tag is the field number shifted left three bits OR wire type 2 (length-delimited); field
        // 5 gives 42. The size must precede the body, so measure runs before writeTo, and n is
        // reused to hold that size.
        writer.writeVarint(n << 3 | 2);
        n = message.measure(schema);
        writer.writeVarint(n);
        schema.writeTo(message, writer.wrapper);
    }

    /**
     * Same length-delimited framing as writeMessage, but the schema is given this wrapper rather
     * than the raw writer, so nested fields come back through these methods.
     */
    public void writeMessageWith(int n, Object object, MessageSchema schema) {
        ProtoWriter writer = (ProtoWriter)this.payload;
        ProtoMessage message = (ProtoMessage)object;
        writer.writeTag(n, 2);
        writer.writeVarint(message.serializedSize(schema));
        schema.writeTo(message, this);
    }

    @Override
    public Object then(Task task) {
        RecaptchaTokenHandler handler = (RecaptchaTokenHandler)this.payload;
        if (!task.isSuccessful()) {
            Throwable exception = task.getException();
            NullChecks.checkNotNull(exception);
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + exception.getMessage() + "\n\n Failing open with a fake token.");
            return handler.withToken("NO_RECAPTCHA");
        }
        return handler.withToken((String)task.getResult());
    }

    @Override
    public String toString() {
        // Type 8 encodes consent as "1" followed by one encoded source per ConsentType in
        // declaration order, with absent entries encoded as UNSET; every other type uses
        // Object.toString.
        switch (this.type) {
            case 8: {
                StringBuilder builder = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource source = (ConsentSource)((EnumMap)this.payload).get(consentType);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    builder.append(ConsentSource.encode(source));
                }
                return builder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public void onResult(TokenResponseParser2 response) {
        switch (this.type) {
            default: {
                ((AuthResultCallback) this.payload).onResult((zzaia)response);
                return;
            }
            // Case 6 is empty and leaves the switch, reaching the onToken call below; every other
            // type has already returned through the default branch.
            case 6: 
        }
        ((TokenResultHandler) this.payload).onToken((zzaia)response);
    }

    @Override
    public void onError(String string) {
        switch (this.type) {
            case 6: {
                // Type 6 turns the message into a Status before reporting it; other types pass the
                // raw string on.
                Status status = StatusCodes.fromMessage(string);
                ((TokenResultHandler) this.payload).onFailure(status);
                return;
            }
        }
        ((AuthResultCallback) this.payload).onError(string);
    }

    @Override
    public Object createCipher(String algorithm) {
        String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList list = new ArrayList();
        for (int i = 0; i < 3; ++i) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider == null) continue;
            list.add(provider);
        }
        Iterator iterator = list.iterator();
        Exception firstError = null;
        while (iterator.hasNext()) {
            Provider provider = (Provider)iterator.next();
            try {
                return ((ProviderEngine) this.payload).create(algorithm, provider);
            }
            catch (Exception exception) {
                if (firstError != null) continue;
                firstError = exception;
            }
        }
        Logger4.reportFailure("No good Provider found.", firstError);
        return null;
    }

    @Override
    public Object createPeer() {
        // A null factory is reported as missing and yields null instead of throwing.
        PeerFactory factory = (PeerFactory)this.payload;
        if (factory != null) {
            return factory.newPeer();
        }
        Logger4.reportMissing();
        return null;
    }

    @Override
    public Iterator splitIterator(MultiModeHandler finder, CharSequence charSequence) {
        return new SplitIterator(finder, charSequence, (CharLiteralMatcher) this.payload, 1);
    }

    /**
     * The flag is not stored, and payload stays null.
     */
    public DispatchWrapper2(final int type, final boolean flag) {
        this.type = type;
    }

    public DispatchWrapper2(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    public DispatchWrapper2(AuthRequestContext context, TokenResultHandler handler) {
        this.type = 6;
        this.payload = handler;
        // The context is only checked for null and is not kept.
        Objects.requireNonNull(context);
    }

    /**
     * Type 7 neither checks nor keeps the context.
     */
    public DispatchWrapper2(AuthRequestContext context, AuthResultCallback callback) {
        this.type = 7;
        this.payload = callback;
    }

    public DispatchWrapper2(CodedWriter adapter) {
        this.type = 12;
        Charset charset = ProtoInternal.CHARSET;
        this.payload = adapter;
        // The two-way link lets the writer's schema code call back into writeGroup and
        // writeMessage on this wrapper.
        adapter.wrapper = this;
    }

    public DispatchWrapper2(ProtoWriter writer) {
        this.type = 16;
        Charset charset = MessageInternal.CHARSET;
        this.payload = writer;
        writer.wrapper = this;
    }

    /**
     * Copies the entries into a new EnumMap keyed by ConsentType, so later puts on either map do
     * not affect the other.
     */
    public DispatchWrapper2(EnumMap enumMap) {
        this.type = 8;
        this.payload = new EnumMap<Object, Object>(ConsentType.class);
        ((EnumMap)this.payload).putAll(enumMap);
    }

    /**
     * Type 8 starts with an empty consent map; any other type gets the int[2] location buffer used
     * by viewBoundsJson.
     */
    public DispatchWrapper2(int n) {
        switch (n) {
            case 8: {
                this.type = n;
                this.payload = new EnumMap<Object, Object>(ConsentType.class);
                return;
            }
            default: {
                this.type = n;
                this.payload = new int[2];
            }
        }
    }

    /**
     * The unchecked generic cast lets a checked throwable leave methods that do not declare it,
     * thrown as is and never wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
