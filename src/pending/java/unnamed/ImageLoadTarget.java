/*
 * Shows a loaded image file for one media entry of an ErrorView. When the file arrives, bindValue
 * updates the progress bar for the entry's position in the owner's mediaFiles and loads the file's
 * URI into the scale image view. It then attaches a MediaImageEventListener, which gets the same
 * owner, media, placeholder and progress bar. setBackground updates the progress in the same way
 * and shows the placeholder view, while setPlaceholder does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;

import java.io.File;
import java.util.List;

public final class ImageLoadTarget extends SizedTarget {
    public final ErrorView owner;
    public final ROMediaFile media;
    public final ProgressBar progressBar;
    public final SubsamplingScaleImageView imageView;
    public final View placeholder;

    public ImageLoadTarget(ErrorView errorView, ROMediaFile rOMediaFile, ProgressBar progressBar, SubsamplingScaleImageView subsamplingScaleImageView, View view) {
        super(0);
        this.owner = errorView;
        this.media = rOMediaFile;
        this.progressBar = progressBar;
        this.imageView = subsamplingScaleImageView;
        this.placeholder = view;
    }

    @Override // unnamed.SizedTarget
    public final void bindValue(Object obj, LoadTransition transition) {
        // A loaded value that is not a File throws ClassCastException here.
        File file = (File) obj;
        List mediaFiles = this.owner.mediaFiles;
        // indexOf gives -1 when the media is not in the list, and updateProgress receives that
        // value unchanged.
        ErrorView.updateProgress(this.owner, mediaFiles.indexOf(this.media), this.progressBar);
        this.imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
        this.imageView.setOnImageEventListener(new MediaImageEventListener(this.owner, this.media, this.placeholder, this.progressBar));
    }

    @Override // unnamed.SizedTarget
    public final void setPlaceholder(Drawable drawable) {
    }

    @Override // unnamed.SizedTarget
    public final void setBackground(Drawable drawable) {
        ErrorView.updateProgress(this.owner, this.owner.mediaFiles.indexOf(this.media), this.progressBar);
        // 0 is View.VISIBLE.
        this.placeholder.setVisibility(0);
    }
}
