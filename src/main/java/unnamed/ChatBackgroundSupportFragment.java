/*
 * Lets the user set the chat background for one person, chosen from the gallery, the camera or a
 * preset wallpaper. The person is read lazily from the "arg_person" argument. It is used in every
 * tracking call and as the key for the saved background. The gallery and camera rows first ask for
 * a permission and then start an activity with request code 1 or 2. onActivityResult uses that
 * code to pick the result extra, stores the preview URI through MessageChatHelpers and pops back
 * to ChatSupportFragment. The preset row instead opens a wallpaper picker fragment, and all three
 * click subscriptions end at DESTROY_VIEW.
 */
package unnamed;

import com.zenrimex.cyvabex.events.NewIMTrackerKt;

import java.util.Objects;


import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.db.MessageChatHelpers;
import com.zenrimex.cyvabex.events.ImTracker;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import io.reactivex.internal.functions.Functions;

public final class ChatBackgroundSupportFragment extends BaseSupportFragmentKt {
    /**
     * Backs getBinding, which reads it through the single property reference held in PROPERTIES.
     */
    public final ViewBindingDelegate bindingProperty = new ViewBindingDelegate(7);
    /**
     * Evaluated on the first getPerson call. requireArguments throws IllegalStateException when no
     * arguments are set, and a missing "arg_person" fails with NullPointerException.
     */
    public final kotlin.Lazy personLazy = kotlin.LazyKt.lazy(() -> {
        Object person = requireArguments().getParcelable("arg_person");
        Objects.requireNonNull(person);
        return (Person) person;
    });
    public static final KProperty[] PROPERTIES;

    static {
        // Describes the "binding" property so the delegate's getValue receives a KProperty, as it
        // would for a Kotlin delegated property.
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(ChatBackgroundSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportChatBackgroundBinding;", 0);
        PROPERTIES = new KProperty[]{Reflection.property1(bindingReference)};
    }

    public ChatBackgroundSupportFragment() {
        super(R.layout.fragment_support_chat_background);
    }

    public final com.cyvabex.databinding.FragmentSupportChatBackgroundBinding getBinding() {
        ViewBindingDelegate bindingDelegate = this.bindingProperty;
        KProperty kp = PROPERTIES[0];
        return (com.cyvabex.databinding.FragmentSupportChatBackgroundBinding) bindingDelegate.getValue(this, kp);
    }

    public final Person getPerson() {
        return (Person) this.personLazy.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTChatBackgroundSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar materialToolbar = this.getBinding().toolbar;
        return materialToolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "backgroundCategory";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the gallery and 2 is the camera, matching the codes passed to
        // startActivityForResult below; any other code is tracked as "none". Example: requestCode
        // 2 gives source "camera".
        String source = "none";
        if (requestCode != 1) {
            if (requestCode == 2) {
                source = "camera";
            }
        } else {
            source = "photo";
        }
        String str;
        // -1 is Activity.RESULT_OK, and 101 is accepted as well. Any other result code, such as 0
        // for RESULT_CANCELED, is tracked as "cancel" and nothing is saved.
        if (resultCode != -1 && resultCode != 101) {
            String var12 = ImTracker.person2value(this.getPerson());
            str = "cancel";
            NewIMTrackerKt.newIMBackgroundResult(var12, source, source, str);
            return;
        }
        String var = null;
        // The gallery result carries the media under "out_media" and the camera result under
        // "output_file". Only the preview URI string is kept.
        if (requestCode != 1) {
            if (requestCode == 2) {
                if (intent != null) {
                    MediaFile ro_media_file = (MediaFile) intent.getParcelableExtra("output_file");
                    if (ro_media_file != null) {
                        Uri uri = ro_media_file.getPreviewUri();
                        if (uri != null) {
                            var = uri.toString();
                        }
                    }
                }
            }
        } else {
            MediaFile ro_media_file2 = (MediaFile) intent.getParcelableExtra("out_media");
            if (ro_media_file2 != null) {
                var = ro_media_file2.getPreviewUri().toString();
            }
        }

        String var3 = var;
        // A null or blank URI is stored as an empty string. Example: a success result with
        // requestCode 3 leaves var null, so "" is saved and "ok" is still tracked.
        if (var == null || StringsKt.isBlank(var)) {
            var3 = "";
        }

        NewIMTrackerKt.newIMBackgroundResult(ImTracker.person2value(this.getPerson()), source, source, "ok");
        Context context = requireContext();
        // The person's uid keys the stored background, so each chat partner has its own setting.
        String uid = this.getPerson().uid;
        // Saves the chat's background for this uid (R8's BackgroundSetting task, run off the main thread).
        MessageChatHelpers.addOrUpdateBackground(context, uid, var3);
        // After the background is saved, the stack is popped back to the chat screen.
        this.delegate.popTo(ChatSupportFragment.class, false, null, Integer.MAX_VALUE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page view once per creation, so the person argument must already be readable in
        // onCreate.
        NewIMTrackerKt.newIMBackgroundPage(ImTracker.person2value(this.getPerson()));
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        AppCompatTextView atv = this.getBinding().tvGallery;
        // Each tap asks for read-storage permission. Only a granted result logs "photo" and opens
        // the picker with request code 1, which onActivityResult treats as a gallery result.
        Observable<Object> galleryClicks = RxView.clicks(atv);
        // Body lost (ChatBackgroundClickHandler #0), written from its site as the Kotlin
        // ui.background twin's launchGallery: one image from the picker, back as request 1.
        Observable<Object> galleryStream = galleryClicks.doOnNext(click -> JTPermissions.Companion.requestForReadStorage(this)
                .filter(permission -> permission.granted)
                .doOnNext(permission -> {
                    NewIMTrackerKt.newIMBackgroundAction(ImTracker.person2value(this.getPerson()), "photo");
                    startActivityForResult(MediaPickIntents.createIntent(MediaPickActivity.launcher, requireContext(),
                            1, false, false, true, false, null, 1, true, 1, 6144), 1);
                })
                .subscribe());
        FragmentEvent destroyView = FragmentEvent.DESTROY_VIEW;
        // Binding to DESTROY_VIEW disposes the click subscription when the view goes away, so a
        // recreated view gets fresh subscriptions and the old ones stop firing.
        galleryStream.compose(this.bindUntilEvent(destroyView)).subscribe();
        atv = this.getBinding().tvGallery;
        // The gallery, camera and preset rows get the list, list-top and list-bottom backgrounds
        // respectively.
        CardBackgrounds.applyListBackground(atv);
        atv = this.getBinding().tvCamera;
        // Works like the gallery row, but with the take-photo permission, the "camera" event and
        // request code 2 for JTCameraActivity.
        Observable<Object> cameraClicks = RxView.clicks(atv);
        // Body lost (ChatBackgroundClickHandler #2), written from its site as the twin's
        // launchCamera: a photo from the camera, its "output_file" back as request 2.
        cameraClicks.doOnNext(click -> JTPermissions.Companion.requestForTakePhoto(this)
                .filter(permission -> permission.granted)
                .doOnNext(permission -> {
                    NewIMTrackerKt.newIMBackgroundAction(ImTracker.person2value(this.getPerson()), "camera");
                    startActivityForResult(new Intent(requireContext(), JTCameraActivity.class).putExtra("extra_flags", 1), 2);
                })
                .subscribe()).compose(this.bindUntilEvent(destroyView)).subscribe();
        atv = this.getBinding().tvCamera;
        CardBackgrounds.applyListTopBackground(atv);
        atv = this.getBinding().tvPreset;
        Observable<Object> presetClicks = RxView.clicks(atv);
        // Body lost (ChatBackgroundClickHandler #3), written from its site as the Kotlin ui.background
        // twin's wallpaper row: the wallpaper picker opens with the chat's current background.
        presetClicks.doOnNext(click -> {
            NewIMTrackerKt.newIMBackgroundAction(ImTracker.person2value(this.getPerson()), "wallpaper");
            // first(null) yields null when no chat row exists for this uid, and the picker then
            // receives a null current background.
            com.zenrimex.cyvabex.db.MessageChat chat = MessageChatHelpers.query(this.realm, this.getPerson().uid).first(null);
            com.zenrimex.cyvabex.ui.wallpaper.ChooseWallpaperSupportFragment picker = new com.zenrimex.cyvabex.ui.wallpaper.ChooseWallpaperSupportFragment();
            Bundle args = new Bundle();
            args.putParcelable("arg_person", this.getPerson());
            args.putString("extra_current_resource_large_name", chat != null ? chat.getBackground() : null);
            picker.setArguments(args);
            start(picker);
        }).compose(this.bindUntilEvent(destroyView)).subscribe();
        atv = this.getBinding().tvPreset;
        CardBackgrounds.applyListBottomBackground(atv);
    }
}
