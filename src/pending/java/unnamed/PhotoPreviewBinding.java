package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPreviewBinding extends bub {

    public static final SparseIntArray ID_MAP = new SparseIntArray();
    public final PhotoView photoView;
    public long dirtyFlags;

    static {
        PhotoPreviewBinding.ID_MAP.put(2131363442, 1);
        PhotoPreviewBinding.ID_MAP.put(2131363467, 2);
        PhotoPreviewBinding.ID_MAP.put(2131364243, 3);
    }

    public PhotoPreviewBinding(View view) {
        Object[] bindings = bub.i(view, 4, null, PhotoPreviewBinding.ID_MAP);

        PhotoView photoView = (PhotoView)bindings[1];
        ProgressBar progressBar = (ProgressBar)bindings[2];
        AppCompatTextView textView = (AppCompatTextView)bindings[3];

        super(0, view, null);
        this.photoView = photoView;
        this.dirtyFlags = -1L;

        ((RelativeLayout) bindings[0]).setTag(null);
        view.setTag(2131362417, this);
        this.g();
    }

    @Override
    public void b() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean f() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void g() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.l();
    }

    @Override
    public boolean k(int arg1, Object arg2) {
        return false;
    }
}
