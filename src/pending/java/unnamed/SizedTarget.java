package unnamed;

import android.graphics.drawable.Drawable;

public abstract class SizedTarget implements DrawableTarget {
    public final int height;
    public Request2 request;
    public final int width;

    public SizedTarget(int i) {
        if (!DimensionUtils.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            CaseDispatcher.illegalArgument("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
            throw null;
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void setPresenter(Request2 request2) {
        this.request = request2;
    }

    @Override
    public final Request2 getPresenter() {
        return this.request;
    }

    @Override
    public void setBackground(Drawable drawable) {
    }

    @Override
    public final void setStyle(SizeCallback callback) {
    }

    @Override
    public final void setIcon(Drawable drawable) {
    }

    @Override
    public final void setLabelStyle(SizeCallback callback) {
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
