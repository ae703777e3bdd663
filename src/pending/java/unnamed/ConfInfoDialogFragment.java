/*
 * Shows a conference's details in a dialog and lets the user share the conference id. The static
 * show method puts the ConfInfo into the arguments under "conf_info" and opens the dialog on the
 * given fragment's child fragment manager. onViewCreated fills the title, the host, and the
 * description, date and location rows from confInfo, hiding rows that have no data. It registers
 * this class as the click listener on three views. onClick either starts a share or dismisses the
 * dialog.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;

public class ConfInfoDialogFragment extends BaseConfFragment implements View.OnClickListener {

    /**
     * The tag is the class name, so every call uses the same tag; the ConfInfo goes in only as a
     * Parcelable argument, and the field is not set directly here.
     */
    public static void show(androidx.fragment.app.m fragment, ConfInfo confInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("conf_info", confInfo);
        androidx.fragment.app.w childFragmentManager = fragment.getChildFragmentManager();
        String tag = ConfInfoDialogFragment.class.getName();
        ConfInfoDialogFragment confInfoDialogFragment = new ConfInfoDialogFragment();
        confInfoDialogFragment.setArguments(bundle);
        confInfoDialogFragment.showDialog(childFragmentManager, tag);
    }

    @Override
    public final int getLayoutId() {
        return 2131558532;
    }

    @Override
    public final String getTrackFrom() {
        return "confInfo";
    }

    @Override
    public final void onClick(View v) {
        // The id tested here is R.id.share, yet onViewCreated also registers the close button and
        // the conference-key row; every view other than share dismisses the dialog.
        if (v.getId() == R.id.share) {
            // The shared text uses the plain confId in the subject and the dashed form of it in
            // the body, so the two can differ in format.
            Context context = requireContext();
            String share = getString(2132017358);
            String title = getString(2132019010, confInfo.confId);
            String message = getString(2132018875, getString(2132018060), ConfIdFormatter.insertDashes(confInfo.confId));

            ShareMessageContent content = new ShareMessageContent(1);
            content.chooserTitle = share;
            content.subject = title;
            content.text = message;
            // The attachment, extras and listener fields are set to null explicitly, so the
            // request carries only the text content built above.
            ShareRequest request = new ShareRequest(10, false);
            request.attachment = null;
            request.extras = null;
            request.listener = null;
            request.shareType = 5;
            request.content = content;
            ShareLauncher.launch(context, request);
        } else {
            dismissDialog();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompatInsets.applyStatusBarInset(view.findViewById(R.id.top_layout));

        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(this);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView share = (ImageView) view.findViewById(R.id.share);
        share.setOnClickListener(this);
        TextView tvLocation = (TextView) view.findViewById(R.id.location);
        TextView tvHost = (TextView) view.findViewById(R.id.host);
        TextView tvDate = (TextView) view.findViewById(R.id.date);
        LinearLayout containerDate = (LinearLayout) view.findViewById(R.id.container_date);
        TextView tvDescription = (TextView) view.findViewById(R.id.description);
        LinearLayout containerDescription = (LinearLayout) view.findViewById(R.id.container_description);
        LinearLayout containerLocation = (LinearLayout) view.findViewById(R.id.container_location);
        view.findViewById(R.id.container_conf_key).setOnClickListener(this);

        close.setImageResource(2131231642);

        // The title depends on the room: a default string, except for isNineNineDashId rooms,
        // which pick one of two strings by bigRoom; for example, roomId passing the check with
        // bigRoom true gives the first of the inner pair.
        int titleResId = 2132017819;
        if (MtcExtUtils.isNineNineDashId(confInfo.roomId)) {
            if (confInfo.bigRoom) {
                titleResId = 2132017603;
            } else {
                titleResId = 2132017591;
            }
        }
        name.setText(titleResId);

        // The close icon always takes the theme's textColorPrimary, resolved through
        // ThemeAttrUtils; the share icon gets the same tint only outside dark mode and otherwise
        // keeps its own tint.
        close.setImageTintList(ColorStateList.valueOf(requireContext()
                .getColor(ThemeAttrUtils.getResourceId(this, android.R.attr.textColorPrimary))));
        if (!ThemeUtils.isDarkMode(requireContext())) {
            share.setImageTintList(ColorStateList.valueOf(requireContext()
                    .getColor(ThemeAttrUtils.getResourceId(this, android.R.attr.textColorPrimary))));
        }

        // The host participant's name wins over the stored host name
        String host = confInfo.hostName;
        // The first participant flagged isHost is used; if none is flagged or the list is empty,
        // hostName stays as the fallback.
        for (ConfParticipant item : confInfo.participants) {
            if (item.isHost) {
                host = item.member.name;
                break;
            }
        }
        tvHost.setText(host);

        // TextUtils.isEmpty is true for both null and "", so a missing description hides its whole
        // row rather than showing an empty label.
        if (TextUtils.isEmpty(confInfo.description)) {
            containerDescription.setVisibility(View.GONE);
        } else {
            containerDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(confInfo.description);
        }


        // For isNineNineDashId rooms the date row and the share button are both hidden; otherwise
        // the date row shows the dashed conference id.
        boolean isNineNineId = MtcExtUtils.isNineNineDashId(confInfo.roomId);
        if (!isNineNineId) {
            containerDate.setVisibility(View.VISIBLE);
            tvDate.setText(ConfIdFormatter.insertDashes(confInfo.confId));

        } else {
            containerDate.setVisibility(View.GONE);
        }

        // As with the description, a null or empty location removes the row with GONE, so it takes
        // no space.
        if (TextUtils.isEmpty(confInfo.location)) {
            containerLocation.setVisibility(View.GONE);
        } else {
            containerLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(confInfo.location);
        }
        share.setVisibility(isNineNineId ? View.GONE : View.VISIBLE);
    }

}
