/*
 * Connects the dialpad fragment to its layout. The constructor finds each view under the source
 * root, stores some of them in the fragment's fields, and attaches click or long-click listeners
 * that call the fragment's handlers. Every view that gets a listener is also kept here, so that
 * unbind can detach it later. unbind must come after the constructor and can run only once: it
 * clears the fragment's fields, removes each listener and drops the kept views, and a second call
 * throws IllegalStateException.
 */
package global.juscall.android.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.DigitsEditText;
import com.cyvabex.R;

public class DialpadFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views and handles the clicks. unbind sets it to null, and
     * that null also marks the binding as already cleared.
     */
    private DialpadFragment target;

    /**
     * Kept only so that unbind can remove this view's listener. Views bound without a listener are
     * not kept in this class.
     */
    private View nameView;

    private View deleteView;

    private View countryLayoutView;

    private View voiceCallFabView;

    private View videoCallFabView;

    private View outCallFabView;

    /**
     * The digit, star and pound keys have no field on the fragment, so these references are the
     * only way unbind can reach their listeners.
     */
    private View key0View;

    private View key1View;

    private View key2View;

    private View key3View;

    private View key4View;

    private View key5View;

    private View key6View;

    private View key7View;

    private View key8View;

    private View key9View;

    private View keyStarView;

    private View keyPoundView;

    /**
     * Every lookup runs at once during construction, so the source hierarchy must already contain
     * every id used below.
     */
    public DialpadFragment_ViewBinding(final DialpadFragment target, View source) {
        this.target = target;

        View view;
        // These four bindings only fill a fragment field. No listener is attached and no view is
        // kept, which is why unbind only nulls the field for them.
        target.mLayoutInput = Utils.b(source, R.id.dialpad_layout_input, "field 'mLayoutInput'", RelativeLayout.class);
        target.mParentLayout = Utils.b(
            source, R.id.keyboard_layout, "field 'mParentLayout'", RelativeLayout.class);
        target.mEdtPhoneNumber = Utils.b(
            source, R.id.dialpad_txt, "field 'mEdtPhoneNumber'", DigitsEditText.class);
        target.mTvPriceCountry = Utils.b(
            source, R.id.dialpad_country, "field 'mTvPriceCountry'", TextView.class);
        // findRequiredView throws IllegalStateException when the id is not found. The description
        // string names the field and the method, so the error shows which binding failed.
        view = Utils.findRequiredView(
            source, R.id.tv_name, "field 'mTvName' and method 'onClickName'");
        target.mTvName = Utils.c(
            view, R.id.tv_name, "field 'mTvName'", TextView.class);
        nameView = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickName();
            }
        });
        target.mIvFlag = Utils.b(
            source, R.id.dialpad_flag, "field 'mIvFlag'", ImageView.class);
        view = Utils.findRequiredView(
            source, R.id.dialpad_delete, "field 'mIvDelete', method 'onClickDialpad', and method 'clearNumber'");
        target.mIvDelete = Utils.c(
            view, R.id.dialpad_delete, "field 'mIvDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The delete key uses the same onClickDialpad handler as the digit keys. The
                // clicked view p0 is passed along so the fragment can tell which key was pressed.
                target.onClickDialpad(p0);
            }
        });
        // clearNumber's return value decides whether the long press is consumed. If it returns
        // true, Android does not also deliver a click when the finger lifts, so the number is not
        // cleared and then edited again.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.clearNumber();
            }
        });
        view = Utils.findRequiredView(
            source, R.id.dialpad_layout_country, "field 'mViewCountry' and method 'startCountryListActivity'");
        // mViewCountry is a plain View, so it is assigned directly with no typed lookup.
        target.mViewCountry = view;
        countryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startCountryListActivity();
            }
        });
        view = Utils.findRequiredView(
            source, R.id.fab_voice, "field 'mVoiceCallFab' and method 'onClickVoiceVideoFab'");
        target.mVoiceCallFab = Utils.c(
            view, R.id.fab_voice, "field 'mVoiceCallFab'", ImageView.class);
        voiceCallFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The voice and video buttons share one handler. The view passed in is the only
                // thing that tells the fragment which of the two was tapped.
                target.onClickVoiceVideoFab(p0);
            }
        });
        view = Utils.findRequiredView(
            source, R.id.fab_video, "field 'mVideoCallFab' and method 'onClickVoiceVideoFab'");
        target.mVideoCallFab = Utils.c(
            view, R.id.fab_video, "field 'mVideoCallFab'", ImageView.class);
        videoCallFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVoiceVideoFab(p0);
            }
        });
        view = Utils.findRequiredView(
            source, R.id.fab_out, "field 'mOutCallFab' and method 'onClickOutFab'");
        target.mOutCallFab = Utils.c(
            view, R.id.fab_out, "field 'mOutCallFab'", ImageView.class);
        outCallFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOutFab();
            }
        });
        // Key 0 is the only digit key with a long-click handler, keyPressPlus. Its return value
        // decides whether the normal digit click still fires on release.
        view = Utils.findRequiredView(source, R.id.dialpad_0, "method 'onClickDialpad' and method 'keyPressPlus'");
        key0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.keyPressPlus();
            }
        });
        // Keys 1 to 9, star and pound bind only a click. They all go through onClickDialpad, which
        // tells them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.dialpad_1, "method 'onClickDialpad'");
        key1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_2, "method 'onClickDialpad'");
        key2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_3, "method 'onClickDialpad'");
        key3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_4, "method 'onClickDialpad'");
        key4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_5, "method 'onClickDialpad'");
        key5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_6, "method 'onClickDialpad'");
        key6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_7, "method 'onClickDialpad'");
        key7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_8, "method 'onClickDialpad'");
        key8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_9, "method 'onClickDialpad'");
        key9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_star, "method 'onClickDialpad'");
        keyStarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialpad_pound, "method 'onClickDialpad'");
        keyPoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDialpad(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first so that this.target can be nulled at once while the fields are
        // still cleared through the local.
        DialpadFragment target = this.target;
        // A second unbind finds target already null and fails here, before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the fragment from holding views that belong to a layout it no
        // longer uses.
        target.mLayoutInput = null;
        target.mParentLayout = null;
        target.mEdtPhoneNumber = null;
        target.mTvPriceCountry = null;
        target.mTvName = null;
        target.mIvFlag = null;
        target.mIvDelete = null;
        target.mViewCountry = null;
        target.mVoiceCallFab = null;
        target.mVideoCallFab = null;
        target.mOutCallFab = null;

        // Removing the listeners drops the anonymous listener objects, each of which holds the
        // fragment through target. Without this, the views would keep the fragment reachable.
        nameView.setOnClickListener(null);
        nameView = null;
        deleteView.setOnClickListener(null);
        // The delete key and key 0 each need their long-click listener removed as well, because
        // the constructor gave them both kinds of listener.
        deleteView.setOnLongClickListener(null);
        deleteView = null;
        countryLayoutView.setOnClickListener(null);
        countryLayoutView = null;
        voiceCallFabView.setOnClickListener(null);
        voiceCallFabView = null;
        videoCallFabView.setOnClickListener(null);
        videoCallFabView = null;
        outCallFabView.setOnClickListener(null);
        outCallFabView = null;
        key0View.setOnClickListener(null);
        key0View.setOnLongClickListener(null);
        key0View = null;
        key1View.setOnClickListener(null);
        key1View = null;
        key2View.setOnClickListener(null);
        key2View = null;
        key3View.setOnClickListener(null);
        key3View = null;
        key4View.setOnClickListener(null);
        key4View = null;
        key5View.setOnClickListener(null);
        key5View = null;
        key6View.setOnClickListener(null);
        key6View = null;
        key7View.setOnClickListener(null);
        key7View = null;
        key8View.setOnClickListener(null);
        key8View = null;
        key9View.setOnClickListener(null);
        key9View = null;
        keyStarView.setOnClickListener(null);
        keyStarView = null;
        keyPoundView.setOnClickListener(null);
        keyPoundView = null;
    }
}
