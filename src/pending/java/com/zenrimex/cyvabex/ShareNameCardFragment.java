/*
 * Shows a card for one person, read from the "from" argument, addressed to another, read from
 * "to". On Send it passes both to CallLogResender.sendNameCard, sets RESULT_OK on the host
 * activity and closes. onCreate reads both Person values before onViewCreated fills the views from
 * them. Cancel closes without setting a result, so the caller sees RESULT_OK only after a send.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.friends.CallLogResender;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.AccountHelper;
import com.zenrimex.cyvabex.utils.MtcResult;
import com.zenrimex.cyvabex.utils.ViewHelper;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class ShareNameCardFragment extends BaseFragment {

    @BindView(R.id.tv_send_card_to)
    TextView tvSendCardTo;
    @BindView(R.id.iv_photo)
    AvatarView avPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cyvabex_id)
    TextView tvCyvaBexId;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private Person fromPerson;
    private Person toPerson;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_name_card;
    }

    @Override
    protected boolean showsActionBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(AccountHelper.requireNonNull(getArguments()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViews();
    }

    private void readArguments(Bundle args) {
        fromPerson = args.getParcelable("from");
        toPerson = args.getParcelable("to");
    }

    /**
     * Binds the sender's avatar and name, the heading that names the recipient, an optional id row
     * and both buttons. It dereferences fromPerson and toPerson, so both arguments must have been
     * present.
     */
    private void updateViews() {
        ViewHelper.setupButton(tvSend);

        avPhoto.setAvatar(fromPerson.getUid(), fromPerson.getPhotoUrl(), fromPerson.getThumbUrl(), fromPerson.getName());
        tvName.setText(fromPerson.getName());
        tvSendCardTo.setText(getString(R.string.Send_contact_card_to_format, toPerson.getName()));
        tvCancel.setOnClickListener(this::onCancelClicked);

        // The id row shows MtcResult.getId of the sender's uri only when the uri is non-empty, its
        // id type is 1 or 3, and that id differs from the shown name. For example, an empty uri
        // leaves jid as "" and the row is hidden, and so is an id equal to the name.
        String jid = "";
        if (!TextUtils.isEmpty(fromPerson.getUri())) {
            int id = MtcResult.getIdType(fromPerson.getUri());
            if (id == 1 || id == 3)
            jid = MtcResult.getId(fromPerson.getUri());
        }
        if (!TextUtils.isEmpty(jid) && !TextUtils.equals(jid, fromPerson.getName())) {
            tvCyvaBexId.setText(jid);
        } else {
            tvCyvaBexId.setVisibility(View.GONE);
        }

        tvSend.setOnClickListener(this::onSendClicked);
    }

    private void onCancelClicked(View view) {
        close();
    }

    private void onSendClicked(View view) {
        sendCard();
    }

    private void sendCard() {
        CallLogResender.sendNameCard(fromPerson, toPerson);
        requireActivity().setResult(Activity.RESULT_OK);
        close();
    }

    /**
     * Copies the given bundle into a new one, so later puts into the caller's bundle do not change
     * the fragment's arguments. The bundle must hold Person parcelables under "from" and "to".
     */
    public static ShareNameCardFragment newInstance(Bundle args) {
        ShareNameCardFragment f = new ShareNameCardFragment();
        f.setArguments(new Bundle(args));
        return f;
    }

}
