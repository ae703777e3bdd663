/*
 * One class that implements many single-method interfaces, with the constructor's kind choosing
 * the branch in accept, the one-argument apply, h and test, while every other method ignores kind.
 * The ChaCha20Poly1305 methods pair up: b and f write and read parameter formats, e and g write
 * and read keys under the same type URL, and a turns a parsed key into a cipher. The two-argument
 * apply packs a Long id and a JTCall into a cu9, the same types that case 2 of accept reads back
 * to name the call. h applies a colour transfer function that kind picks, and c hands a fresh
 * Surface to a surface request.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import ai.velvatro.sdk.campaign.CampaignWebviewActivity;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import com.google.firebase.components.ComponentRegistrar;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.cyvabex.cloud.lemon.MtcCall;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.NoSuchPaddingException;

import kotlin.jvm.functions.Function1;

public final class MultiTypeHandler
		implements vw1, cf0, w04, bw8, ba8, j31, rw8, dj8,
		bj8, yg6, rg6, r88,
		zt8, oo2, ql1 {

	/**
	 * Fixed at construction; every switch on it falls to its default branch for any value it does
	 * not list.
	 */
	public final int kind;

	public MultiTypeHandler(int kind) {
		this.kind = kind;
	}

	public MultiTypeHandler(int kind, Function1 function) {
		this.kind = kind;
	}

	/**
	 * Always throws, so a caller needs no return value after it.
	 */
	public static void throwReadResultError(int result, Object stream) {
		throw new IllegalStateException(stream + "#read(byte[]) returned invalid result: " + result +
																		"\nThe InputStream implementation is buggy.");
	}

	/**
	 * Always throws; the message is whatever builder already held, followed by first and then
	 * second.
	 */
	public static void appendAndThrow(Object first, Object second, StringBuilder builder) {
		builder.append(first).append(second);
		throw new IllegalStateException(builder.toString());
	}

	public static void throwIllegalArgument(Object value, String prefix) {
		throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
	}


	/**
	 * Composes upstream, through L, with the EventBus2 stream of ConstantsHolder events.
	 */
	@Override public i88 C(s48 upstream) {
		ApiContext local = ChatSupportFragment.chatGuard;
		return upstream.L(EventBus2.instance.observe(ConstantsHolder.class));
	}

	@Override public Object a(v17 parameters)
			throws NoSuchAlgorithmException, NoSuchPaddingException {
		j71 parameters1 = (j71) parameters;
		try {
			f71.b();
		} catch (GeneralSecurityException unused) {
			return new e71(0, ((po0) parameters1.d.b).b(), parameters1.e.b());
		}
		return new f71(((po0) parameters1.d.b).b(), parameters1.e.b(),
				f71.b().getProvider());
	}

	@Override public void accept(Object object) {
		switch (kind) {
			case 0: {
				Long id = (Long) object;
				// Only the value -1 counts as failure; any other id returns without effect.
				if (id == -1L) throw e43.b(new ApiException("invoke api fail:" + id));
				return;
			}
			case 2: {
				cu9 tuple = (cu9) object;
				JTCall call = (JTCall) tuple.b;
				// intValue keeps only the low 32 bits of the Long, so an id above
				// Integer.MAX_VALUE wraps.
				int intId = ((Long) tuple.a).intValue();
				call.callId = intId;
				call.callName = MtcCall.Mtc_CallGetName(intId);
				return;
			}
			case 3: {
				Throwable t = (Throwable) object;
				LogUtils.e("CallManager", "call out failed", t);
				return;
			}
			// Kind 1 and every kind not listed toggle the camera lens facing.
			default: {
				View view = (View) object;
				CameraManager2.toggleLensFacing();
			}
		}
	}

	@Override public Object apply(Object bridge) {
		switch (kind) {
			case 4: {
				return new lx8((kx8) bridge);
			}
			default: {
				// Any kind other than 4 reads the int from an IntBox and returns it boxed.
				IntBox critical = (IntBox) bridge;
				return critical.value;
			}
		}
	}

	@Override
	public sz8 b(zi8 parameters) {
		o71 parameters1 = (o71) parameters;
		bh6 builder = ch6.E();
		builder.g("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
		builder.i(m71.x().e());
		builder.f(q71.a(parameters1.a));
		return sz8.i((ch6) builder.a());
	}

	@Override
	public void c(kxa request) {
		// The texture is created with name 0 and sized to the requested resolution before any
		// Surface wraps it.
		SurfaceTexture texture = new SurfaceTexture(0);
		texture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
		// Detaching leaves the texture bound to no GL context, so a consumer can attach it later
		// on its own thread with attachToGLContext.
		texture.detachFromGLContext();
		Surface surface = new Surface(texture);
		// a21 receives both the surface and its texture along with the executor from gdf.a().
		request.a(surface, gdf.a(), new a21(0, surface, texture));
	}

	@Override public void cancel() {
	}

	@Override
	public List d(ComponentRegistrar registrar) {
		return registrar.getComponents();
	}

	@Override
	public rz8 e(v17 key) throws GeneralSecurityException {
		j71 chachaKey = (j71) key;
		r34 builder = i71.A();
		byte[] keyBytes = ((po0) chachaKey.d.b).b();
		ko0 keyValue = no0.d(0, keyBytes.length, keyBytes);
		builder.e();
		i71.x((i71) builder.b, keyValue);
		return rz8.a(
				"type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", ((i71) builder.a()).e(), jg6.SYMMETRIC,
				q71.a(chachaKey.c.a), chachaKey.f
		);
	}

	@Override
	public zi8 f(sz8 serialization) throws GeneralSecurityException {
		ch6 format = (ch6) serialization.c;
		// A record with any other type URL is rejected before its bytes are read.
		if (!format.C()
				.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
			ArgumentChecks.failWithValue(format.C(),
					"Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: ");
			return null;
		} else {
			try {
				// Parsing only checks that the embedded format bytes are well formed; the o71
				// returned is built from the variant alone.
				m71.y(format.D(), q73.a());
			} catch (bz4 e) {
				Logger4.w("Parsing ChaCha20Poly1305Parameters failed: ", e);
				return null;
			}

			dc variant = q71.b(format.B());
			return new o71(variant);
		}
	}

	@Override
	public v17 g(j5a serialization) throws GeneralSecurityException {
		rz8 keySerialization = (rz8) serialization;
		if (!keySerialization.a.equals(
				"type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
			ArgumentChecks.fail(
					"Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
			return null;
		} else {
			try {
				i71 protoKey = i71.B(keySerialization.c, q73.a());
				// A GeneralSecurityException thrown here is not a bz4, so it leaves the method
				// instead of yielding null.
				if (protoKey.z() != 0) {
					throw new GeneralSecurityException("Only version 0 keys are accepted");
				} else {
					// The variant comes from the serialization record, not from the proto bytes.
					dc variant = q71.b(keySerialization.e);
					return j71.f(variant,
							new ImageTarget(
									po0.a(protoKey.y().h()), 23),
							keySerialization.f);
				}
			} catch (bz4 e) {
				Logger4.log("Parsing ChaCha20Poly1305Key failed");
				return null;
			}
		}
	}

	@Override
	public double h(double v) {
		switch (kind) {
			// linear to sRGB encoding
			case 23: {
				// copySign makes the curve odd-symmetric: -0.5 maps to minus the result for 0.5.
				// Example: 0.002 is below the threshold, so it takes the linear part, 0.002 /
				// 0.0773994 ≈ 0.02584.
				double magnitude = v < 0.0 ? -v : v;
				return Math.copySign(
						magnitude >= 0.0031308049535603718 ? (
								Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095)
								/ 0.9478672985781991
								: magnitude / 0.07739938080495357, v);
			}

			// sRGB encoding to linear
			case 24: {
				// Example: 0.02 is below 0.04045, so it returns 0.02 × 0.0773994 ≈ 0.001548;
				// inputs at or above the threshold take the power branch.
				double magnitude = v < 0.0 ? -v : v;
				return Math.copySign(
						magnitude >= 0.04045 ? Math.pow(
								0.9478672985781991 * magnitude
										+ 0.05213270142180095,
								2.4)
								: magnitude * 0.07739938080495357, v);
			}

			case 25: {
				float[] table = pi1.a;
				return pi1.b(pi1.c, v);
			}

			case 26: {
				float[] table = pi1.a;
				return pi1.a(pi1.c, v);
			}

			case 27: {
				float[] table = pi1.a;
				return pi1.d(pi1.d, v);
			}

			default: {
				float[] table = pi1.a;
				return pi1.c(pi1.d, v);
			}
		}
	}

	@Override public boolean test(Object mission) {
		switch (kind) {
			case 17: {
				// Every kind unboxes the same Boolean, so a null argument throws
				// NullPointerException.
				return (Boolean) mission;
			}
			case 18: {
				return (Boolean) mission;
			}
			default: {
				Boolean checker = (Boolean) mission;
				return (boolean) checker;
			}
		}
	}

	@Override
	public Object apply(Object object, Object object2) {
		// The third cu9 slot is always null.
		return new cu9(
				(Long) object,
				(JTCall) object2,
				null);
	}

	@Override
	public w2c y(View view, w2c insets) {
		return CampaignWebviewActivity.u(view, insets);
	}
}
