/*
 * Lets the user crop a picked image to a requested pixel size and returns the result as a new
 * MediaFile. initContent reads the source MediaFile and optional CropParams from the launching
 * intent, then loads the preview into the CropImageView. Tapping the crop menu action asks the
 * view to save into the cache directory at targetWidth × targetHeight. The view reports back
 * through onBitmapSaveComplete, because this activity registers itself as the listener in
 * initContent and clears that registration in onDestroy.
 */
package com.zenrimex.cyvabex.avatar;

import com.cyvabex.ui.MtcUtils;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cyvabex.R;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.view.CropImageView;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import unnamed.BaseNavigationActivity;
import unnamed.BitmapSaveCompleteListener;

public class ImageCropActivity extends BaseNavigationActivity implements BitmapSaveCompleteListener {

    /**
     * The same key names both the source MediaFile read in initContent and the cropped MediaFile
     * placed in the result intent.
     */
    public static final String EXTRA_MEDIA = "media";
    private static final String EXTRA_PARAMS = "params";

    public CropImageView cropView;
    public MediaFile media;
    public int targetWidth;
    public int targetHeight;

    /**
     * Requested output size carried in the intent. It is written to the Parcel as width, then
     * height, so CREATOR has to read the two ints back in that order.
     */
    public static class CropParams implements Parcelable {
        public int width;
        public int height;

        /** The cropped image's size in px (the crop screen's targetWidth and targetHeight). */
        public CropParams setOutputWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Returns this, like setOutputWidth, so both setters can be chained on one instance.
         */
        public CropParams setOutputHeight(int height) {
            this.height = height;
            return this;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(width);
            dest.writeInt(height);
        }

        public static final Creator<CropParams> CREATOR = new CropParamsCreator();
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        cropView = findViewById(R.id.cropView);
        // Draws this view in software instead of on a hardware layer.
        cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        cropView.setOnBitmapSaveCompleteListener(this);
        MediaFile media = getIntent().getParcelableExtra(EXTRA_MEDIA);
        // A launch without the media extra throws here, before any decoding starts.
        this.media = Objects.requireNonNull(media);
        final Size imageSize;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only the header, so no pixel memory is allocated just to
            // learn the size.
            try (InputStream stream = getContentResolver().openInputStream(this.media.getPreviewUri())) {
                BitmapFactory.decodeStream(stream, null, bounds);
            }
            // A stream that cannot be decoded leaves outWidth/outHeight non-positive. That case
            // joins the I/O failures and ends with the error toast and finish().
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("no image size");
            }
            imageSize = new Size(bounds.outWidth, bounds.outHeight);
        } catch (Exception e) {
            ToastUtils.fail(this, R.string.jus_error);
            finish();
            return;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        int width = imageSize.getWidth(), height = imageSize.getHeight();
        int maxW = MtcUtils.getScreenWidth(this), maxH = MtcUtils.getScreenHeight(this);
        int insampleSize = 1;
        if (height > maxH || width > maxW) {
            // Largest power-of-two sample size that keeps both half dimensions at least screen size
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Example: an 8000×6000 image on a 1080×1920 screen gives halves of 4000 and 3000.
            // With 1, 3000 ≥ 1920 and 4000 ≥ 1080, so it doubles to 2. Then 1500 < 1920, so
            // inSampleSize stays at 2.
            while ((halfHeight / insampleSize) >= maxH && (halfWidth / insampleSize) >= maxW) {
                insampleSize *= 2;
            }
        }
        options.inSampleSize = insampleSize;
        options.inJustDecodeBounds = false;
        CropParams cropParams = getIntent().getParcelableExtra(EXTRA_PARAMS);
        // CropParams is optional. A zero width or height counts as unset and falls back to the out
        // size held in options.
        if (cropParams != null) {
            targetWidth = cropParams.width;
            targetHeight = cropParams.height;
        }
        if (targetWidth == 0) {
            targetWidth = options.outWidth;
        }
        if (targetHeight == 0) {
            targetHeight = options.outHeight;
        }
        // The preview is loaded as a square at the same edge size the picker grid uses for its
        // thumbnails.
        GlideApp.with(this).load(this.media.getPreviewUri()).override(MediaAdapter.thumbnailSize, MediaAdapter.thumbnailSize).into(cropView);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public final String getPageName() {
        return "ImageCropActivity";
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.media_type_image);
    }

    @Override
    public final String getTrackFrom() {
        return "imageCrop";
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.media_image_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Clears the listener before teardown, so a save that finishes after this point is not
        // delivered to the destroyed activity.
        cropView.setOnBitmapSaveCompleteListener(null);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.media_picker_action_image_crop) {
            // Nothing is returned here. The saved file, or null on failure, arrives through
            // onBitmapSaveComplete.
            cropView.saveCroppedBitmap(getCacheDir(), targetWidth, targetHeight);
        }
        // Every item still goes to the base class, including the crop action.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Body lost (written from its site): the cropped file goes back to the picker as "media" (what
     * MediaPickActivity's request 2 reads); a failed save shows the error toast.
     */
    @Override
    public final void onBitmapSaveComplete(File file) {
        // On a failed save the activity stays open, so the user can tap the crop action again.
        if (file == null) {
            ToastUtils.fail(this, R.string.jus_error);
            return;
        }
        // Only the saved file's header is decoded, to fill in width and height without loading its
        // pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        MediaFile cropped = new MediaFile();
        cropped.data = file.getPath();
        cropped.mediaType = 1;
        cropped.width = bounds.outWidth;
        cropped.height = bounds.outHeight;
        // Sets RESULT_OK and then finishes, so the caller gets the cropped file under the same
        // "media" key it sent.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_MEDIA, cropped));
        finish();
    }
}
