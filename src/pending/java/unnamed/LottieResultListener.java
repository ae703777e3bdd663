/*
 * Callback that routes a result to a LottieAnimationView according to the mode given at
 * construction. Mode 0 treats the result as a composition and sets it on the view. Any other mode
 * treats the result as a Throwable and forwards it to the view's listener.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieResultListener implements ResultCallback8 {
    public final int mode;
    public final LottieAnimationView view;

    public LottieResultListener(LottieAnimationView lottieAnimationView, int i) {
        this.mode = i;
        this.view = lottieAnimationView;
    }

    @Override
    public final void onResult(Object result) {
        int i = this.mode;
        LottieAnimationView lottieAnimationView = this.view;
        switch (i) {
            case 0:
                AlertDialogBuilder composition = (AlertDialogBuilder) result;
                lottieAnimationView.setComposition(composition);
                return;
            default:
                Throwable error = (Throwable) result;
                // A nonzero value in the view's field g is set as the image resource before the
                // error is reported.
                int fallbackResource = lottieAnimationView.g;
                if (fallbackResource != 0) {
                    lottieAnimationView.setImageResource(fallbackResource);
                }
                // The view's listener f is used when present; otherwise the static listener v
                // receives the error.
                ResultCallback8 listener = lottieAnimationView.f;
                if (listener == null) {
                    listener = LottieAnimationView.v;
                }
                listener.onResult(error);
                return;
        }
    }
}
