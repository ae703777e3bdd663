/*
 * Serves several callbacks for one ImageShareLayout, chosen by mode. As a Consumer, mode 1 sets a
 * received bitmap on the layout and any other mode sends a pair of files over the current call. As
 * a filter it passes items only while the layout has a listener. Its readiness check returns
 * ThemeUtils.isTabletPortrait for the layout's context, whatever the mode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.cyvabex.cloud.lemon.MtcCall;

import java.io.File;
import io.reactivex.functions.Consumer;

public final class ImageShareHandler implements Consumer, Handler2, ReadyCheck {

    public final ImageShareLayout layout;
    public final int mode;

    public ImageShareHandler(ImageShareLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public void accept(Object value) {

        ImageShareLayout shareLayout;
        switch (mode) {
            case 1: {
                shareLayout = this.layout;
                shareLayout.setImageBitmap((Bitmap) value);
                break;
            }
            default: {
                // The layout's listener must be a MultiHandler whose payload is a CallActivity;
                // the call id comes from that activity's presenter session.
                FilePair files = (FilePair) value;
                int flag = ImageShareLayout.FLAG_NONE;
                shareLayout = this.layout;
                shareLayout.getClass();
                // The optional second file is sent before the first, and the first file is always
                // sent. A null first file fails when its name is read.
                if (files.second != null) {
                    ImageShareListener listener = shareLayout.listener;
                    String name = ((File) files.second).getName();
                    String path = ((File) files.second).getAbsolutePath();
                    MtcCall.Mtc_CallSendStreamFile(((CallActivity) ((MultiHandler) listener).payload).callPresenter.session.call.callId, name, path, null);
                }

                ImageShareListener firstListener = shareLayout.listener;

                String firstName = ((File) files.first).getName();
                String firstPath = ((File) files.first).getAbsolutePath();
                MtcCall.Mtc_CallSendStreamFile(((CallActivity) ((MultiHandler) firstListener).payload).callPresenter.session.call.callId, firstName, firstPath, null);
                break;
            }
        }
    }

    @Override
    public boolean test(Object item) {
        // The cast only enforces that the item is a MediaFile; the result depends solely on
        // whether the layout has a listener.
        MediaFile it = (MediaFile) item;
        return (layout.listener != null);
    }

    @Override
    public boolean isReady() {
        int mode = this.mode;
        View it;
        switch (mode) {
            case 3: {
                it = this.layout;
                int flag = ImageShareLayout.FLAG_NONE;
                return ThemeUtils.isTabletPortrait(it.getContext());
            }
            case 4: {
                it = this.layout;
                int flag = ImageShareLayout.FLAG_NONE;
                return ThemeUtils.isTabletPortrait(it.getContext());
            }
        }

        it = this.layout;
        int flag = ImageShareLayout.FLAG_NONE;
        return ThemeUtils.isTabletPortrait(it.getContext());
    }
}
