/*
 * Runnable that captures up to five arguments and a flag and, when run, performs one deferred
 * action selected by type. Type 0 is an AdShareMgr call, 1 a tag-checked image load into a
 * LottieAnimationView, 2 a load-error callback and 3 an effect-node output update. Any other type
 * calls a client with a future completer. The general constructor takes the type directly. The
 * other two constructors fix type 0 and type 4 and place their values in the slots run() reads.
 * All fields are final, so run() uses the values captured at construction.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import android.graphics.drawable.Drawable;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.GlideRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.tradplus.ads.mgr.AdShareMgr;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class TaggedTask implements Runnable {
    public final int type;
    public final Object fifth;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean flag;

    /**
     * What each argument means depends on type and must match the casts in run(). A mismatch shows
     * up only as a ClassCastException when the task runs.
     */
    public TaggedTask(Object first, Object second, Object third, Object fourth, Serializable fifth, boolean flag, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flag = flag;
    }

    /**
     * Type 4 reaches the default branch of run(), which passes these values to client.a.
     */
    public TaggedTask(dramerex.pz0 client, String id, CallbackToFutureAdapter.Completer completer, boolean flag, String text, byte[] data) {
        this.type = 4;
        this.first = client;
        this.second = id;
        this.third = completer;
        this.flag = flag;
        this.fourth = text;
        this.fifth = data;
    }

    /**
     * The container goes into fifth, matching its last position in the AdShareMgr.a call.
     */
    public TaggedTask(AdShareMgr adShareMgr, String id, Context context, Map params, boolean flag, ViewGroup container) {
        this.type = 0;
        this.first = adShareMgr;
        this.second = id;
        this.third = context;
        this.fourth = params;
        this.flag = flag;
        this.fifth = container;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean flag = this.flag;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Any type other than 0 to 3 falls to the default branch.
        switch (type) {
            case 0:
                AdShareMgr.a((AdShareMgr) first, (String) second, (Context) third, (Map) fourth, this.flag, (ViewGroup) fifth);
                return;
            case 1: {
                AppCompatImageView imageView = (AppCompatImageView) first;
                String tag = (String) second;
                JTChatsListAdapter adapter = (JTChatsListAdapter) third;
                LottieAnimationView animationView = (LottieAnimationView) fourth;
                String url = (String) fifth;
                // Only load when the view still shows the same item
                if (Intrinsics.areEqual(imageView.getTag(2131362824), tag)) {
                    // The load proceeds only when the adapter's context is an Activity that is
                    // neither destroyed nor finishing. A non-Activity context skips the load.
                    Activity activity = null;
                    Object adapterContext = JTChatsListAdapter.getAdapterContext(adapter);
                    if (adapterContext instanceof Activity) {
                        activity = (Activity) adapterContext;
                    }
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        // The placeholder is a solid color from the adapter context's resources,
                        // shown until the image arrives.
                        GlideRequest<Drawable> request = GlideApp.with(animationView).load(url).placeholder(new ColorDrawable(JTChatsListAdapter.getAdapterContext(adapter).getColor(2131100958)));
                        boolean crop = flag;
                        // flag chooses center-crop scaling.
                        if (crop) {
                            request = request.centerCrop();
                        }
                        request.into(animationView);
                    }
                }
                return;
            }
            case 2: {
                LoadEventForwarder forwarder = (LoadEventForwarder) first;
                // The pair's Integer first and MediaPeriodId second become the first two listener
                // arguments, and flag is passed as the last.
                Pair pair = (Pair) second;
                LoadEventInfo loadEventInfo = (LoadEventInfo) third;
                MediaLoadData mediaLoadData = (MediaLoadData) fourth;
                IOException error = (IOException) fifth;
                ((LoadErrorListener) forwarder.owner.listener).onLoadError((Integer) pair.first, (MediaPeriodId) pair.second, loadEventInfo, mediaLoadData, error, this.flag);
                return;
            }
            case 3: {
                EffectNode effectNode = (EffectNode) first;
                SurfaceEdge surfaceEdge = (SurfaceEdge) second;
                InputSource inputSource = (InputSource) third;
                NodeContext nodeContext = (NodeContext) fourth;
                ClockSource2 clockSource = (ClockSource2) fifth;
                // The work runs only if the node's input is still this source. A task queued for
                // an input that has since been replaced does nothing.
                if (inputSource == effectNode.getInput()) {
                    effectNode.output = surfaceEdge.createOutput(inputSource, true);
                    nodeContext.getClass();
                    // The controller is looked up from the node context by key and must be
                    // present, or requireNonNull throws.
                    CameraController2 cameraController = (CameraController2) AbstractKey.getValue2(nodeContext, NodeContext.CONTROLLER_KEY);
                    Objects.requireNonNull(cameraController);
                    cameraController.update(effectNode.output, clockSource, flag);
                    effectNode.refresh();
                    return;
                }
                return;
            }
            default: {
                dramerex.pz0 client = (dramerex.pz0) first;
                String id = (String) second;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) third;
                String text = (String) fourth;
                byte[] data = (byte[]) fifth;
                // flag, text and data are forwarded unchanged along with the completer.
                client.a(id, completer, this.flag, text, data);
                return;
            }
        }
    }
}
