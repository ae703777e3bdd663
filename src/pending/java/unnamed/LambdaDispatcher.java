/*
 * Implements Function1 as one shared callback whose kind field picks the handler, with first and
 * second supplying the objects that branch casts and works on. The argument passed to invoke is
 * the callback's input, such as a size, a flag, an error or a view. Branches range from drawing a
 * QR code bitmap with a centred logo, building a bluetooth report request, and completing futures
 * or jobs, to answering or refusing calls, forwarding camera states, launching sign-in activities,
 * opening a location screen, showing dialogs and recording purchase traces. Fields are set only by
 * the constructors, and any throwable from a branch reaches the caller unchanged through rethrow.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.ProgressBar;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.location.JTIMLocationData;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.ui.infocard.JTFriendRequestDetailsFragment$blockFriend$1$1;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.RealmQuery;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

/**
 * One class serves many callbacks; kind picks the branch and decides how first, second and the
 * argument are cast.
 */
public final class LambdaDispatcher implements Function1 {
	/**
	 * Values 0 to 28 have their own cases; every other value, negatives included, falls to the
	 * purchase-trace default branch.
	 */
	public final int kind;
	public final Object first;

	public final Object second;

	/**
	 * The string comes before kind here, unlike the other constructor, and is stored as first for
	 * branches that cast first to String.
	 */
	public LambdaDispatcher(String text, int kind, Object second) {
		this.kind = kind;
		this.second = second;
		this.first = text;
	}

	public LambdaDispatcher(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * The fragment argument is not stored; only the presenter and call log are used by kind 8.
	 */
	public LambdaDispatcher(FlexPopupPresenter presenter, ChatSupportFragment fragment, CallLog callLog) {
		// Kind is fixed to 8, whose branch casts first to FlexPopupPresenter and second to
		// CallLog, matching what is stored here.
		this.kind = 8;
		this.first = presenter;
		this.second = callLog;
	}

	@Override
	public Object invoke(Object value) {
		try {
			int kind = this.kind;
			Object result = null;
			// Stays 0; it is the fallback request code in kind 22, and compared with 0 it gives
			// the false result in kind 25.
			int defaultValue = 0;
			// Most branches return this Unit; kinds 0, 1, 24, 26 and 27 return computed objects,
			// and kind 5 returns null.
			Unit unit = Unit.INSTANCE;
			Object second = this.second;
			Object first = this.first;
			switch (kind) {
				case 0: {
					String content = (String) first;
					Fragment fragment = (QrCodeFragment) second;
					Integer size = (Integer) value;
					// The getClass calls on arguments throughout act as null checks and throw
					// NullPointerException before any work is done.
					size.getClass();
					int sizeValue = size;
					int foreground = Color.parseColor("#FF444444");
					Bitmap logo = BitmapFactory.decodeResource(fragment.getResources(), 2131232069);
					QrErrorLevel level = QrErrorLevel.H;
					HashMap map = new HashMap<>();
					map.put(QrEncodeHint.MARGIN, 0);
					map.put(QrEncodeHint.CHARACTER_SET, "utf-8");
					map.put(QrEncodeHint.ERROR_CORRECTION, level);
					// This first encode at error level H is used only to learn the matrix width in
					// modules, so the final size can be rounded to a multiple of it.
					int moduleCount = ((ByteGrid) QrEncoder.encode(content, level, map).matrix).width;
					// round the side down to a whole number of modules
					int side = sizeValue / moduleCount * moduleCount;
					// For example, size 300 with 29 modules gives 300 / 29 = 10, so side is 290; a
					// size below the module count makes side 0.
					BitGrid grid = BarcodeWriter.encode(content, BarcodeType.QR_CODE, side, side, map);
					int width = grid.width;
					int height = grid.height;
					// Unset cells keep the array default 0, which is fully transparent; set cells
					// get the foreground colour.
					int[] pixels = new int[width * height];
					for (int x = 0; x < width; x++) {
						for (int y = 0; y < height; y++) {
							if (grid.get(x, y)) {
								// Row-major index y * width + x matches the stride of width passed
								// to setPixels below.
								pixels[y * width + x] = foreground;
							}
						}
					}
					try {
						Bitmap code = BitmapUtils.createBitmap(width, height);
						code.setPixels(pixels, 0, width, 0, 0, width, height);
						int codeWidth = code.getWidth();
						int codeHeight = code.getHeight();
						int logoWidth = logo.getWidth();
						int logoHeight = logo.getHeight();
						// The logo takes about 27 percent of the code width, keeping its aspect
						// ratio; a 290 wide code gives a 78 wide logo.
						int scaledWidth = (int) (codeWidth * 0.269F);
						// Integer maths keeps the logo's proportions: a 100 by 50 logo scaled to
						// width 78 gets height 50 * 78 / 100 = 39.
						int scaledHeight = logoHeight * scaledWidth / logoWidth;
						Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, scaledWidth, scaledHeight, true);
						Bitmap combined = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(combined);
						canvas.drawBitmap(code, 0.0F, 0.0F, null);
						// logo goes in the middle of the code
						canvas.drawBitmap(scaledLogo, (codeWidth - scaledWidth) / 2, (codeHeight - scaledHeight) / 2, null);
						result = combined;
					} catch (OutOfMemoryError e) {
						// no bitmap when memory runs out
					}
					// Null when the bitmaps could not be allocated, otherwise the code with the
					// logo drawn on top.
					return result;
				}
				case 1: {
					ROTalkiePods pods = (ROTalkiePods) second;
					String version = (String) first;
					((Boolean) value).getClass();
					String body = new JSONObject().put("bluetoothModel", pods.getBluetoothModel()).put("bluetoothName", pods.getBluetoothName())
							.put("bluetoothMac", pods.getBluetoothMac()).put("bluetoothVersion", version).toString();
					// The default headers are padded to ten entries; the padded slots are null.
					String[] headers = Arrays.copyOf(RequestHeaders.defaultHeaders(), 10);
					HttpVerb method = HttpVerb.POST;
					method.getClass();
					// A POST to /bluetooth carrying the JSON body, with responses read as
					// BaseResponse.
					ApiRequest request = new ApiRequest(false, method, "/bluetooth", body, headers, BaseResponse.class);
					// Returns the wrapped request instead of Unit.
					return new RequestCall(request, 6);
				}
				case 2: {
					OperationHost host = (OperationHost) first;
					CompletionHolder holder = (CompletionHolder) second;
					// The timeout is cancelled before the holder's value is completed with Unit.
					TimeoutHandle timeout = host.pendingTimeout;
					if (timeout != null) {
						timeout.cancel();
					}
					// Both pending handles are cleared after use so a second call does nothing.
					host.pendingTimeout = null;
					CompletableValue completion = holder.completion;
					if (completion != null) {
						completion.complete(unit);
					}
					holder.completion = null;
					return unit;
				}
				case 3: {
					ListenerOwner owner = (ListenerOwner) first;
					CallbackEntry entry = (CallbackEntry) second;
					((ObserverList) owner.target).remove(entry);
					return unit;
				}
				case 4: {
					RecordingController controller = (RecordingController) first;
					CallSession session = (CallSession) second;
					// The local recording flag is cleared before the stop marker is sent through
					// Mtc_CallSendStreamData for the session's call id.
					controller.setRecording(false);
					MtcCall.Mtc_CallSendStreamData(session.getCall().callId, true, "record_key", "record_value_stop");
					return unit;
				}
				case 5: {
					CallAnswerHandler handler = (CallAnswerHandler) first;
					JTCall call = (JTCall) second;
					Boolean accepted = (Boolean) value;
					handler.getClass();
					// A null accepted value throws on unboxing; answering passes the call id to
					// Mtc_CallAnswer and compares the code with ZOK.
					if (accepted) {
						// If answering fails, the call is ended with reason -2.
						if (MtcCall.Mtc_CallAnswer(call.callId, 0L, true, true) != MtcConstants.ZOK) {
							handler.endCall(call, -2, "auto");
						}
					} else {
						int reason;
						// Refusal reason -210 applies in device mode 2 or in a restricted
						// environment; otherwise -209.
						if (DeviceStatus.getMode() != 2) {
							if (!CallEnvironment.isRestricted()) {
								reason = -209;
							} else {
								reason = -210;
							}
						} else {
							reason = -210;
						}
						handler.endCall(call, reason, "auto");
					}
					// Returns null, not Unit, on every path.
					return null;
				}
				case 6: {
					CameraStateObserver observer = (CameraStateObserver) first;
					RetryCounter counter = (RetryCounter) second;
					CameraStateEvent event = (CameraStateEvent) value;
					// A null event throws here, before any count is reset.
					CameraStateType type = event.type;
					switch (type) {
						// Only a successful open resets both retry counts; it then shares the
						// listener notification below.
						case OPEN: {
							int[] counts = counter.counts;
							counts[0] = 0;
							counts[1] = 0;
						}
						// falls through
						case PENDING_OPEN:
						case OPENING:
						case CLOSING:
						case CLOSED: {
							// Without a listener the state is dropped, but the result is still
							// Unit.
							StateListener listener = observer.listener;
							if (listener != null) {
								listener.onStateChanged(event);
							}
							result = unit;
							break;
						}
						default:
							// Any other state returns null.
							Logger4.noWhenBranchMatched();
							break;
					}
					return result;
				}
				case 7: {
					Ref.BooleanRef flag = (Ref.BooleanRef) first;
					JTChatOverlayView overlay = (JTChatOverlayView) second;
					View clicked = (View) value;
					clicked.getClass();
					// The flag is a shared reference read at click time, so it reflects whatever
					// value other code last set; refreshControls runs after either choice.
					if (flag.element) {
						overlay.hideControls(true);
					} else {
						overlay.showControls(true);
					}
					overlay.refreshControls();
					return unit;
				}
				case 8: {
					FlexPopupPresenter presenter = (FlexPopupPresenter) first;
					CallLog callLog = (CallLog) second;
					String action = (String) value;
					// The popup is dismissed before the chosen action is applied to the call log.
					presenter.dismiss();
					ChatSupportFragment.onCallLogAction(callLog, action);
					return unit;
				}
				case 9: {
					CallLogLambda callback = (CallLogLambda) first;
					SupportConfDetailFragment fragment = (SupportConfDetailFragment) second;
					boolean found = (Boolean) value;
					// A found result reports true at once and skips the query.
					if (found) {
						callback.invoke(Boolean.TRUE);
					} else {
						// The adapter wraps the callback so the change listener can report through
						// it.
						CallbackAdapter adapter = new CallbackAdapter(callback, 15);
						RealmQuery query = RealmProvider.get().l0(RealmConf.class);
						String confId = fragment.confId;
						// The conference id must be set before querying; otherwise this throws.
						if (confId == null) {
							LateinitErrors.throwUninitialized("confId");
							throw null;
						}
						// Matches the id field exactly, with case-sensitive comparison.
						query.l("id", confId, CaseSensitivity.SENSITIVE);
						QueryResults results = query.n();
						results.addChangeListener(new ConfChangeListener(1, fragment, adapter));
						// The results are kept on the fragment so the change listener stays
						// registered.
						fragment.resultsQuery = results;
					}
					return unit;
				}
				case 10: {
					ValueHolder11 holder = (ValueHolder11) first;
					Function1 function = (Function1) second;
					MediaOverlay overlay = (MediaOverlay) value;
					overlay.getClass();
					// The overlay is stored before the function runs, so code reached from that
					// function can read it through the holder.
					holder.value = overlay;
					function.invoke(overlay);
					return unit;
				}
				case 11: {
					FutureCompleter2 completer = (FutureCompleter2) first;
					CompletableValue deferred = (CaptureController) second;
					Throwable error = (Throwable) value;
					if (error != null) {
						// Cancellation marks the future cancelled; any other error fails it; no
						// error passes on the completed value.
						if (error instanceof CancellationException) {
							completer.setCancelled();
						} else {
							completer.setException(error);
						}
					} else {
						// getCompleted is read only when no error was passed, that is, when the
						// deferred value finished normally.
						completer.set(deferred.getCompleted());
					}
					return unit;
				}
				case 12: {
					DeferredValue source = (DeferredValue) first;
					CancellableJob target = (DeferredJob) second;
					Throwable error = (Throwable) value;
					source.getClass();
					target.getClass();
					if (error != null) {
						if (error instanceof CancellationException) {
							// Mirrors kind 11 but forwards the outcome into a job: cancellation
							// cancels it with the same exception, other errors complete it
							// exceptionally, and success copies the source's completed value.
							target.cancel((CancellationException) error);
						} else {
							((CaptureController) target).completeExceptionally(error);
						}
					} else {
						Object completed = source.getCompleted();
						((CaptureController) target).complete(completed);
					}
					return unit;
				}
				case 13: {
					CancellationSignal signal = (CancellationSignal) first;
					GetGisFlow flow = (GetGisFlow) second;
					Context context = flow.context;
					BeginSignInResult signInResult = (BeginSignInResult) value;
					CredentialProviderPlayServicesImpl.Companion.getClass();
					// Nothing is launched once the signal is cancelled, and the call still returns
					// Unit.
					if (!CancellationCheck.isCancelled(signal)) {
						Intent intent = new Intent(context, HiddenActivity.class);
						HiddenActivityIntents.attachResultReceiver(flow.resultReceiver, intent, "BEGIN_SIGN_IN");
						// The pending intent from the sign-in result is handed to the hidden
						// activity as an extra.
						intent.putExtra("EXTRA_FLOW_PENDING_INTENT", signInResult.f);
						try {
							context.startActivity(intent);
						} catch (Exception e) {
							CredentialProviderPlayServicesImpl.Companion.getClass();
							if (!CancellationCheck.isCancelled(signal)) {
								flow.getExecutor().execute(new CallbackRunnable(flow, 3));
							}
						}
					}
					return unit;
				}
				case 14: {
					CancellationSignal signal = (CancellationSignal) first;
					GetSignInFlow flow = (GetSignInFlow) second;
					Context context = flow.context;
					PendingIntent pendingIntent = (PendingIntent) value;
					pendingIntent.getClass();
					CredentialProviderPlayServicesImpl.Companion.getClass();
					// Same pattern as kind 13, but the pending intent comes straight from the
					// argument and the receiver is tagged SIGN_IN_INTENT.
					if (!CancellationCheck.isCancelled(signal)) {
						Intent intent = new Intent(context, HiddenActivity.class);
						HiddenActivityIntents.attachResultReceiver(flow.resultReceiver, intent, "SIGN_IN_INTENT");
						intent.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent);
						try {
							context.startActivity(intent);
						} catch (Exception e) {
							CredentialProviderPlayServicesImpl.Companion.getClass();
							if (!CancellationCheck.isCancelled(signal)) {
								flow.getExecutor().execute(new CallbackRunnable(flow, 4));
							}
						}
					}
					return unit;
				}
				case 15: {
					CoroutineOwner owner = (CoroutineOwner) first;
					ValueHolder11 holder = (ValueHolder11) second;
					// The coroutine starts in the owner's scope and this call returns Unit without
					// waiting for it.
					BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendBlock(owner, holder, null, 20));
					return unit;
				}
				case 16: {
					AutoRoutingSession session = (AutoRoutingSession) first;
					LazyHolder target = (LazyHolder) second;
					RoutingResult routingResult;
					// A null throwable means the pending result finished normally, so its
					// completed value is read.
					if ((Throwable) value == null) {
						routingResult = (RoutingResult) session.pendingResult.getCompleted();
					} else {
						// A failure still delivers a result, marked with a quarantined status.
						ResourceStatus status = ResourceStatus.QUARANTINED_NATIVE_RESOURCE;
						routingResult = new RoutingResult(status);
					}
					try {
						target.deliver(routingResult);
					} catch (Throwable ignored) {
						// delivery failures are ignored
					}
					return unit;
				}
				case 17: {
					ListenerHost host = (ListenerHost) first;
					HostListener listener = (HostListener) second;
					EventSource source = (EventSource) value;
					source.getClass();
					// The owner's dispatcher pairs the incoming source with the listener stored at
					// construction.
					host.dispatcher.dispatch(source, listener);
					return unit;
				}
				case 18: {
					ExposureCompensation exposure = (ExposureCompensation) first;
					CaptureListenerAdapter listener = (CaptureListenerAdapter) second;
					// Removes the stored listener from the exposure callbacks; the argument is
					// ignored.
					exposure.callbacks.remove(listener);
					return unit;
				}
				case 19: {
					ValueHolder11 holder = (ValueHolder11) first;
					FeedbackNavFragment fragment = (FeedbackNavFragment) second;
					View view = (View) value;
					view.getClass();
					((JTMediaStagingOverlayView) holder.value).reset();
					// The pager is attached only when more than one media item exists.
					if (fragment.mediaItems.size() > 1) {
						JTMediaStagingOverlayView overlay = (JTMediaStagingOverlayView) holder.value;
						View pager = view.findViewById(2131362773);
						pager.getClass();
						overlay.attachPager((ViewPager2) pager);
					}
					return unit;
				}
				case 20: {
					DispatcherMainImmediate dispatcher = (DispatcherMainImmediate) first;
					ScheduledTask task = (ScheduledTask) second;
					// Removes the task from the dispatcher's main handler; a task not queued is
					// simply not found.
					dispatcher.handler.removeCallbacks(task);
					return unit;
				}
				case 21: {
					IMVoiceView voiceView = (IMVoiceView) first;
					Integer duration = (Integer) second;
					Integer position = (Integer) value;
					ProgressBar progressBar = voiceView.progressBar;
					// The maximum is read at call time, so a changed bar maximum is respected; the
					// int product can overflow for very large positions and maximums.
					int max = progressBar.getMax();
					position.getClass();
					// Multiplies before dividing so integer division keeps precision: position 30
					// of duration 60 with max 100 gives 50. Zero duration throws.
					int scaled = position.intValue() * max;
					duration.getClass();
					progressBar.setProgress(scaled / duration.intValue());
					return unit;
				}
				case 22: {
					String id = (String) first;
					Integer requestCode = (Integer) second;
					FileResult file = (FileResult) value;
					String path = file.path;
					// The file path becomes a file URI, which is posted with the id and request
					// code.
					Uri uri = Uri.fromFile(new File(path));
					uri.getClass();
					// A missing request code becomes 0.
					int code = requestCode != null ? requestCode.intValue() : defaultValue;
					UriItem item = new UriItem(id, uri, code);
					// The item goes out on the shared media bus rather than being returned.
					MediaBus.bus.post(item);
					return unit;
				}
				case 23: {
					CallLog callLog = (CallLog) first;
					Fragment fragment = ((ChatItemClickHandler) second).fragment;
					String content = callLog.getContent();
					// Content that is not valid JSON throws JSONException, which rethrow passes on
					// unwrapped; missing fields become empty strings or NaN coordinates.
					JSONObject object = new JSONObject(content);
					String name = object.optString("name");
					String address = object.optString("address");
					double latitude = object.optDouble("latitude");
					double longitude = object.optDouble("longitude");
					JTIMLocationData data = new JTIMLocationData(name, latitude, longitude, address);
					// The in-app location screen is used only when external maps are not forced
					// and map support is available.
					if (!AppFlags.externalMapsOnly && MapSupport.isAvailable()) {
						FragmentActivity activity = fragment.requireActivity();
						activity.getClass();
						// The activity must be a MainSupportActivity, or the cast throws
						// ClassCastException.
						NavigationHost host = ((MainSupportActivity) activity).navigator;
						host.getClass();
						Router router = RouterLookup.from(host);
						LocationFragment locationFragment = new LocationFragment();
						// The location data travels to the new fragment under key_data.
						locationFragment.setArguments(Bundles.of(new KeyValuePair("key_data", data)));
						router.push(locationFragment, 0);
					} else {
						// The map is opened from the fragment's context with only the coordinates;
						// name and address are not passed.
						MapLauncher.openMap(fragment.requireContext(), latitude, longitude);
					}
					return unit;
				}
				case 24: {
					ChatItemClickHandler handler = (ChatItemClickHandler) second;
					String text = (String) first;
					((Boolean) value).getClass();
					// Returns the result of the request for the stored text, with Boolean.FALSE as
					// its fallback.
					return ActivityActions.request(handler.fragment.requireActivity(), text).withFallback(Boolean.FALSE);
				}
				case 25: {
					Fragment fragment = (ConfBaseFragment) first;
					ConfInfo info = (ConfInfo) second;
					Boolean allowed = (Boolean) value;
					// A null value throws here before any check runs.
					allowed.getClass();
					// The result is true only when allowed, the fragment is added and the
					// conference is ongoing.
					return allowed.booleanValue() && fragment.isAdded() && ConfInfo.isOngoing(info.state) ? true : defaultValue != 0;
				}
				case 26: {
					ConfBaseFragment fragment = (ConfBaseFragment) first;
					Person person = (Person) second;
					((Boolean) value).getClass();
					// The fragment is passed twice together with the stored person, and the
					// invite's result is returned.
					return ConfInvites.invite(fragment, person, fragment);
				}
				case 27: {
					JTFriendRequestDetailsFragment fragment = (JTFriendRequestDetailsFragment) second;
					String name = (String) first;
					Boolean confirmed = (Boolean) value;
					confirmed.getClass();
					DialogBuilder builder = new DialogBuilder(fragment);
					// The stored name fills the title and message strings.
					builder.title = fragment.getString(2132019984, name);
					builder.message = fragment.getString(2132019709, name);
					builder.positiveText = fragment.getString(2132018758);
					builder.negativeText = fragment.getString(2132017311);
					// The positive button runs a JTFriendRequestDetailsFragment$blockFriend$1$1
					// bound to this fragment.
					builder.positiveAction = new JTFriendRequestDetailsFragment$blockFriend$1$1(fragment);
					return Dialogs.showDialog(builder);
				}
				case 28: {
					AtomicReference reference = (AtomicReference) first;
					CountDownLatch latch = (CountDownLatch) second;
					LoadResult loaded = (LoadResult) value;
					loaded.getClass();
					// A null result throws here, before the reference is set or the latch counts
					// down.
					reference.set(loaded);
					// The value is stored before the latch opens, so a waiting thread sees it.
					latch.countDown();
					return unit;
				}
				default: {
					// Any kind above 28 lands here and records a purchase trace.
					JTVipPurchaseTrace trace = (JTVipPurchaseTrace) first;
					JTIAPProductInfo info = (JTIAPProductInfo) second;
					// Months are copied onto the trace before tracking, so the tracked trace
					// carries them with the product id and subscription flag.
					trace.months = info.getMonths();
					PurchaseTracker.track(trace, info.getProductId(), info.isSubscription());
					return unit;
				}
			}
		} catch (Throwable undeclared) {
			// Checked exceptions from the branches leave without being wrapped.
			throw rethrow(undeclared);
		}
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
