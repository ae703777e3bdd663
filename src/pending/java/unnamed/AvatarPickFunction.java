/*
 * A one-argument function whose behaviour depends on kind. Kind 0 takes a crop size and returns a
 * task that opens the media picker on the activity's fragment manager, with cropping set to that
 * size. Any other kind takes a Boolean and, when it is true, passes the activity to
 * PermissionHelper; that path returns Unit.
 */
package unnamed;

import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AvatarPickFunction implements Function1 {
    /**
     * 0 selects the picker path, and every other value selects the permission path.
     */
    public final int kind;
    public final androidx.fragment.app.FragmentActivity activity;

    public AvatarPickFunction(androidx.fragment.app.FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                int i = JTAvatarOverlayView.$stable;
                // A null size throws here, before the fragment manager is looked up.
                num.getClass();
                androidx.fragment.app.FragmentActivity fragmentActivity = this.activity;
                androidx.fragment.app.FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                supportFragmentManager.getClass();
                MediaPickIntents mediaPickIntents = MediaPickActivity.launcher;
                ImageCropActivity.CropParams cropParams = new ImageCropActivity.CropParams();
                // Width and height get the same value, so 512 asks for a 512 by 512 crop.
                cropParams.width = num;
                cropParams.height = num;
                return new ObservableTask(7, supportFragmentManager, MediaPickIntents.createIntent$default(mediaPickIntents, fragmentActivity, 0, true, true, false, true, cropParams, 0, false, 0, 8082));
            default:
                // A null argument fails on unboxing; false skips the helper and still returns
                // Unit.
                if (((Boolean) obj).booleanValue()) {
                    PermissionHelper.handle(this.activity);
                }
                return Unit.INSTANCE;
        }
    }
}
