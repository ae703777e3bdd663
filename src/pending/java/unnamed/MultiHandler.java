/*
 * One class serves many roles: each instance's behaviour is chosen by the `kind` it was built with
 * and by the object kept in `payload`. Each interface method casts `payload` to the type it needs,
 * so a method only works on an instance whose constructor stored that type; other instances fail
 * with ClassCastException or NullPointerException. The largest path handles camera output:
 * processImage picks by pixel format between encoding YUV to JPEG and copying JPEG bytes out, then
 * always closes the source image. Other methods choose a cipher provider, update route sessions,
 * describe Bluetooth property bits, complete futures and resume suspended continuations.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.NoSuchPaddingException;
import kotlin.Unit;

public final class MultiHandler
        implements InputProcessor,
                   FontCallback,
                   Callback2,
                   ResultSink,
                   InstanceFactory,
                   TreeSource,
                   Provider2,
                   Releasable3,
                   ResultCallback4 {
    public static final KeyFactoryFactory fixedPool = new KeyFactoryFactory(9);

    public static final RootTelemetryConfiguration telemetryConfig =
            new RootTelemetryConfiguration(0, 0, 0, false, false);
    public static final StaticMessageInfoFactory secondaryPool = new StaticMessageInfoFactory(15);

    public static MultiHandler instance;
    /**
     * Lazily creates one shared instance of kind 0 with a null payload; the lock keeps two first
     * callers from creating two instances.
     */
    public static synchronized MultiHandler getInstance() {
        if (instance == null) {
            instance = new MultiHandler(0, false);
        }
        return instance;
    }

    /** Throws if the list has any element. */
    public static void ensureEmpty(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            // A null first element makes getClass throw NullPointerException before the
            // ClassCastException is reached.
            it.next().getClass();
            throw new ClassCastException();
        }
    }
    /**
     * The nine entries are the Bradford chromatic adaptation matrix stored column by column; kind
     * 1 makes toString print "Bradford".
     */
    public static final MultiHandler BRADFORD =
            new MultiHandler(
                    new float[] {.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f,
                            0.0367f, 1.0296f},
                    1);

    /**
     * Chooses the toString text and the release branch; constructors also set it so each instance
     * records which payload type it carries.
     */
    public final int kind;
    /**
     * Not final: its type depends on the constructor used, and several constructors leave it null.
     */
    public Object payload;

    public MultiHandler(Object payload, int id) {
        this.kind = id;
        this.payload = payload;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                {
                    return "Bradford";
                }
            case 2:
                // Kind 2 must hold a LinkedHashSet, or the cast throws.
                return "ResolvedFeatureGroup(features=" + (LinkedHashSet) payload + ")";
            default:
                return super.toString();
        }
    }

    /**
     * Sets only the kind; payload stays null, so methods that cast and use it fail on such an
     * instance.
     */
    public MultiHandler(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kinds without a case here keep a null payload.
     */
    public MultiHandler(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                // protobuf-lite's composite message-info factory, inlined by R8: no
                // caller makes this kind.
                break;
            case 6:
                this.payload = new AtomicReference(null);
                break;
            case 10:
                // Kind 10 stores the seven Bluetooth characteristic property flags;
                // describeProperties walks this array in this order.
                this.payload =
                        new int[] {
                            BluetoothGattCharacteristic.PROPERTY_BROADCAST,
                            BluetoothGattCharacteristic.PROPERTY_READ,
                            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                            BluetoothGattCharacteristic.PROPERTY_WRITE,
                            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                            BluetoothGattCharacteristic.PROPERTY_INDICATE,
                            BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE
                        };
                break;
            case 15:
                this.payload = new Object();
                break;
            case 16:
                this.payload = MainThreadHandlers.forLooper(Looper.getMainLooper());
                break;
            default:
                // protobuf-lite's ManifestSchemaFactory constructor, inlined by R8 (its
                // GeneratedMessageInfoFactory is package-private): no caller makes this kind.
                break;
        }
    }

    /**
     * Encodes the cropped YUV image to JPEG, then reads Exif back from the new bytes. The result
     * is format 256 with its size and crop set to the crop rectangle moved to the origin, and the
     * transform shifted by the same amount. Example: crop (100, 50, 740, 530) gives size 640x480,
     * crop (0, 0, 640, 480) and a post-translation of (-100, -50). An encoding failure becomes
     * CaptureException code 1, and an Exif read failure becomes code 0.
     */
    public static ImagePacket buildJpegResult(PacketInput input)
            throws CaptureException {
        ImagePacket packet = input.packet;
        Rect rect = packet.cropRect;
        byte[] jpegBytes = null;
        try {
            jpegBytes = YuvEncoder.toJpeg((CameraImage) packet.data, packet.cropRect, input.jpegQuality, packet.rotationDegrees);
        } catch (LoadException e) {
            throw new CaptureException(1, "Failed to encode the image to JPEG.", e);
        }
        ImageExif exif;
        try {
            exif = new ImageExif(new ExifSource(new ByteArrayInputStream(jpegBytes)));
        } catch (IOException e2) {
            throw new CaptureException(0, "Failed to extract Exif from YUV-generated JPEG", e2);
        }
        Size size = new Size(rect.width(), rect.height());
        ImagePacket packet2 = input.packet;
        Rect rect2 = new Rect(0, 0, rect.width(), rect.height());
        int rotation = packet2.rotationDegrees;
        Matrix matrix = packet2.transform;
        RectF baseRect = GeometryUtils.RECT;
        Matrix matrix2 = new Matrix(matrix);
        matrix2.postTranslate(-rect.left, -rect.top);
        return new ImagePacket(
                jpegBytes,
                exif,
                256,
                size,
                rect2,
                rotation,
                matrix2,
                packet2.captureResult);
    }

    /**
     * The input must be a PacketInput whose data is a CameraImage. The image is closed on both the
     * success path and the failure path, so its buffer is released exactly once whatever the
     * format.
     */
    public Object processImage(Object imageProxyInput) throws Exception {
        PacketInput inputPacket = (PacketInput) imageProxyInput;
        ImagePacket packet = inputPacket.packet;
        ImagePacket result;
        try {
            int format = packet.format;
            // YUV input (35) is encoded to JPEG; JPEG input (256, 4101) is copied out
            if (format == 35) {
                result = buildJpegResult(inputPacket);
            } else if (format == 256 || format == 4101) {
                result = this.buildResult(inputPacket, format);
            } else {
                throw new IllegalArgumentException("Unexpected format: " + format);
            }
        } catch (Throwable th) {
            ((CameraImage) packet.data).close();
            throw th;
        }
        ((CameraImage) packet.data).close();
        return result;
    }

    /**
     * Copies the first plane's bytes into a new JPEG packet of the given format, keeping the
     * input's Exif, size, crop, rotation and transform. The payload must be a JpegQuirkChecker, as
     * set by the ComponentList constructor. When the quirk is present, bytes in front of the real
     * JPEG are trimmed away.
     */
    public ImagePacket buildResult(
            PacketInput input, int i) {
        JpegQuirkChecker quirkChecker =
                (JpegQuirkChecker) this.payload;
        ImagePacket packet = input.packet;
        CameraImage image = (CameraImage) packet.data;
        IncorrectJpegMetadataQuirk incorrectJpegMetadataQuirk =
                (IncorrectJpegMetadataQuirk) quirkChecker.quirk;
        byte[] bArr;
        int startIndex = 0;
        if (incorrectJpegMetadataQuirk != null) {
            ByteBuffer byteBufferBuffer =
                    image.planes()[0].getBuffer();
            int capacity = byteBufferBuffer.capacity();
            bArr = new byte[capacity];
            byteBufferBuffer.rewind();
            byteBufferBuffer.get(bArr);
            // Walk the JPEG markers until the start-of-scan marker (FF DA)
            int iK = 2;
            boolean sosFound = false;
            // Stops when fewer than four bytes remain or the byte is not 0xFF, which reads as -1
            // once signed.
            while (iK + 4 <= capacity && bArr[iK] == -1) {
                if (bArr[iK + 1] == -38) {
                    sosFound = true;
                    break;
                }
                // Each segment's big-endian length counts its own two length bytes, so adding 2
                // for the marker reaches the next one. Example: FF E1 00 10 at offset 2 moves to 2
                // + 16 + 2 = 20.
                iK += ((bArr[iK + 3] & 255) | ((bArr[iK + 2] & 255) << 8)) + 2;
            }
            if (!sosFound) {
                // Markers are unreadable: look for a second start-of-image marker (FF D8)
                int i2 = 2;
                while (true) {
                    if (i2 + 1 > capacity) {
                        i2 = -1;
                        break;
                    } else if (bArr[i2] == -1 && bArr[i2 + 1] == -40) {
                        break;
                    } else {
                        i2++;
                    }
                }
                // The index of a second start-of-image marker becomes the start of the copy; -1
                // means none was found.
                startIndex = i2;
            }
            // With a start found, or with start 0 after a start-of-scan match, the copy is cut at
            // the buffer's limit. With -1 the whole capacity-sized copy is kept.
            if (startIndex != -1) {
                bArr = Arrays.copyOfRange(bArr, startIndex, byteBufferBuffer.limit());
            }
        } else {
            ByteBuffer byteBufferBuffer2 = image.planes()[0].getBuffer();
            bArr = new byte[byteBufferBuffer2.capacity()];
            byteBufferBuffer2.rewind();
            byteBufferBuffer2.get(bArr);
        }
        ImageExif exif =
                packet.exif;
        // A packet without Exif fails here rather than producing a result without metadata.
        Objects.requireNonNull(exif);
        return new ImagePacket(bArr,
                exif, i, packet.size, packet.cropRect, packet.rotationDegrees, packet.transform, packet.captureResult);
    }

    /**
     * Both calls only null-check the config; the shared default is returned whatever the params
     * hold.
     */
    public BasicSession2 getDefaultResult(SessionParams params) {
        params.config.getClass();
        params.config.getClass();
        return BasicSession2.DEFAULT;
    }

    /**
     * Tries the two named security providers in that order and returns the first cipher one of
     * them builds. When neither is installed or both fail, createCipher is called with a null
     * provider, and its own exception then reaches the caller.
     */
    @Override
    public Object getCipher(String str)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        CipherFactory cipherFactory = (CipherFactory) this.payload;
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList<Provider> arrayList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Provider namedProvider = Security.getProvider(strArr[i]);
            if (namedProvider != null) {
                arrayList.add(namedProvider);
            }
        }
        Exception exc = null;
        for (Provider provider : arrayList) {
            try {
                return cipherFactory.createCipher(str, provider);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        return cipherFactory.createCipher(str, null);
    }

    /**
     * The payload must be a RouteSessionManager. A pending controller with a descriptor builds a
     * new group route; unless it is already the selected route, any running transfer notifier is
     * cancelled before a new one starts, and the pending fields are cleared afterwards. The
     * selected controller instead refreshes the selected route and its group members. Other
     * controllers, or a pending one with a null descriptor, change nothing.
     */
    public void updateSession(RouteControl controller, RouteDescriptor descriptor, Collection collection) {
        RouteSessionManager router;
        router = (RouteSessionManager) this.payload;
        if (controller == router.pendingController && descriptor != null) {
            ProviderRecord provider = router.pendingRoute.provider;
            String descriptorId = descriptor.getId();
            String uniqueId = router.assignRouteId(provider, descriptorId);
            RouteRecord newRoute = new GroupRouteRecord(provider, descriptorId, uniqueId);
            newRoute.applyDescriptor(descriptor);
            if (router.selectedRoute != newRoute) {
                // The pending controller and route are read before they are cleared, because the
                // new notifier needs them.
                RouteControl pendingController = router.pendingController;
                RouteRecord pendingRoute = router.pendingRoute;
                TransferNotifier notifier =
                        router.transferNotifier;
                if (notifier != null) {
                    notifier.cancel();
                    router.transferNotifier = null;
                }
                router.transferNotifier = new TransferNotifier(router,
                        newRoute, pendingController, 3, true, pendingRoute, collection);
                router.transferNotifier.start();
                router.pendingRoute = null;
                router.pendingController = null;
                return;
            }
        } else if (controller == router.selectedController) {
            if (descriptor != null) {
                router.updateRoute(router.selectedRoute, descriptor);
            }
            GroupRouteRecord groupRoute = router.selectedRoute.asGroupRoute();
            if (groupRoute != null) {
                groupRoute.updateMembers(collection);
            }
        }
    }

    /**
     * The payload must be a DrawerLayout. The view is passed back to it, with true, only when both
     * checks allow, and the return value reports whether that happened.
     */
    @Override
    public boolean accept2(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.payload;
        if (!DrawerLayout.j(view)) {
            return false;
        }
        if (drawerLayout.g(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }

    @Override
    public Object get() {
        ProvidedComponent component = (ProvidedComponent) ((ComponentModule) this.payload).component;
        // Fails on a null component instead of handing null to the caller.
        ProvidesChecks.checkNotNull(component);
        return component;
    }

    /**
     * Output follows the order of the kind-10 flag array, not the order of the bits in the mask;
     * bits outside that array are ignored. Example: mask 0x12 (READ 0x02, NOTIFY 0x10) gives "[
     * READ NOTIFY ]", and mask 0 gives "[ ]".
     */
    public String describeProperties(int i) {
        StringBuilder sb = new StringBuilder("[ ");
        for (int i2 : (int[]) this.payload) {
            if ((i & i2) != 0) {
                String propertyType = "";
                if (i2 == BluetoothGattCharacteristic.PROPERTY_READ) {
                    propertyType = "READ";
                } else if (i2 == BluetoothGattCharacteristic.PROPERTY_WRITE) {
                    propertyType = "WRITE";
                } else if (i2 == BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) {
                    propertyType = "WRITE_NO_RESPONSE";
                } else if (i2 == BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) {
                    propertyType = "SIGNED_WRITE";
                } else if (i2 == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
                    propertyType = "INDICATE";
                } else if (i2 == BluetoothGattCharacteristic.PROPERTY_BROADCAST) {
                    propertyType = "BROADCAST";
                } else if (i2 == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                    propertyType = "NOTIFY";
                } else if (i2 != 0) {
                    AppLogger.e(6, null, "Unknown property specified (%d)", i2);
                    propertyType = "UNKNOWN (" + i2 + " -> check android.bluetooth.BluetoothGattCharacteristic)";
                }
                sb.append(propertyType).append(" ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public DataSource getDataSource() {
        return (TreeDataSource) this.payload;
    }

    @Override
    public void onTypefaceLoaded(Typeface typeface) {
        FontTextState fontState = (FontTextState) this.payload;
        // Refreshes only when the typeface was actually applied.
        if (!fontState.applyTypeface(typeface)) {
            return;
        }
        fontState.refresh(false);
    }

    @Override
    public void release() {
        // Kind 23 flags a BellSetReceiver payload; every other kind assumes a
        // FlexiblePropertyState payload.
        switch (kind) {
            case 23:
                {
                    markDirtyAndFlush();
                    return;
                }
            default:
                {
                    FlexiblePropertyState flexiblePropertyState =
                            (FlexiblePropertyState) this.payload;
                    // Bit 0 is set under the state's own lock so concurrent flag updates are not
                    // lost; the change notification runs after the lock is released.
                    synchronized (flexiblePropertyState) {
                        flexiblePropertyState.dirtyFlags |= 1L;
                    }
                    flexiblePropertyState.notifyChanged();
                    return;
                }
        }
    }

    private void markDirtyAndFlush() {
        BellSetReceiver bellSetReceiver;
        // Locks on the receiver itself, the same monitor any other update of its dirty flags would
        // need to use.
        synchronized ((BellSetReceiver) this.payload) {
            bellSetReceiver = (BellSetReceiver) this.payload;
            bellSetReceiver.dirtyFlags |= 1L;
        }
        bellSetReceiver.notifyChanged();
    }

    @Override
    public void onSuccess(Object obj) {
        CallbackToFutureAdapter.Completer futureCompleter2 = (CallbackToFutureAdapter.Completer) this.payload;
        try {
            // If setting the value throws, the future still completes, with that exception.
            futureCompleter2.set(obj);
        } catch (Throwable th) {
            futureCompleter2.setException(th);
        }
    }

    @Override
    public void onFailure(Throwable th) {
        ((CallbackToFutureAdapter.Completer) this.payload).setException(th);
    }

    @Override
    public void onResult(Object obj) {
        Void unused = (Void) obj;
        PendingContinuation pendingContinuation =
                (PendingContinuation) this.payload;
        // A continuation that is no longer active, for example one already cancelled, is not
        // resumed a second time.
        if (pendingContinuation.isActive()) {
            pendingContinuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public void completeWith(Object obj) {
        FailureCause cause = (FailureCause) obj;
        // A null cause throws before the continuation is touched.
        cause.getClass();
        PendingContinuation pendingContinuation =
                (PendingContinuation) this.payload;
        if (pendingContinuation.isActive()) {
            pendingContinuation.resumeWith(new FailedResult2(cause));
        }
    }

    public void touch() {
        ((SessionHandle) this.payload).getClass();
    }

    public MultiHandler(BinderWrapper binderWrapper) {
        this.kind = 9;
        // Rejects a null wrapper before it is stored as kind 9's payload.
        ArgChecks.checkNotNull(binderWrapper);
        this.payload = binderWrapper;
    }

    public MultiHandler(ComponentList componentList) {
        this.kind = 29;
        // Kind 29 wraps the component list in the quirk checker that buildResult reads.
        this.payload = new JpegQuirkChecker(componentList);
    }

    public MultiHandler(TextView textView) {
        this.kind = 19;
        this.payload = new TextViewHelper(textView);
    }

}
