/*
 * Account preference row that switches between a plain title and an enlarged layout showing a QR
 * code. showQrCode and hideQrCode set the qrShown flag, and showQrCode also the content, before
 * calling a_(). onBindViewHolder reads the flag: when set, it enlarges title, summary and row
 * height and draws the code; otherwise it hides the image and restores a medium black title. The
 * code encodes a JSON payload built from MtcUeDb.Mtc_UeDbGetAccountId and the stored name, and
 * tapping the image opens ScanQRActivity.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.res.TypedArrayUtils;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zenrimex.cyvabex.ScanQRActivity;
import com.zenrimex.cyvabex.zxing.encode.QRCodeEncoder;
import com.cyvabex.cloud.lemon.MtcUeDb;

import org.json.JSONException;
import org.json.JSONObject;

public class QRPreference extends Preference {

    private boolean qrShown;
    /**
     * Holds the name for the payload; each showQrCode replaces it, and hideQrCode leaves it
     * unchanged.
     */
    private String qrContent = "";
    private Context context;

    public QRPreference(Context context) {
        this(context, null);
    }

    public QRPreference(Context context, AttributeSet attrs) {
        this(context, attrs, TypedArrayUtils.getAttr(context, R.attr.preferenceStyle, android.R.attr.preferenceStyle));
    }

    public QRPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QRPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        f(com.cyvabex.R.layout.account_qr_code);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final ImageView qrImageView = (ImageView) holder.findViewById(com.cyvabex.R.id.qr_code);
        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ScanQRActivity.class));
            }
        });
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (qrShown) {
            // The shown state uses a 32sp bold title and a 16sp summary, and the row height comes
            // from a dimension resource.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            View root = holder.itemView;
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            lp.height = getContext().getResources().getDimensionPixelSize(com.cyvabex.R.dimen.Account_pereference_height);
            root.setLayoutParams(lp);

            qrImageView.setVisibility(View.VISIBLE);
            showQrImage(qrImageView);
        } else {
            qrImageView.setVisibility(View.GONE);
            // setTextAppearance(int) exists only from API 23 (M); earlier versions need the
            // overload that takes a Context.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                title.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
            } else {
                title.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
            }
            // The color is set after the appearance because the appearance style would otherwise
            // decide it.
            title.setTextColor(Color.BLACK);
        }
    }


    public void showQrCode(String content) {
        qrShown = true;
        qrContent = content;
        a_();
    }

    public void hideQrCode() {
        qrShown = false;
        a_();
    }

    private void showQrImage(ImageView iv) {
        try {

            if (iv != null) {
                // This local shadows the field: it holds the JSON text built from the stored name,
                // not the name itself.
                String qrContent = buildQrPayload(this.qrContent);
                Resources r = getContext().getResources();
                int size = r.getDimensionPixelOffset(com.cyvabex.R.dimen.account_qr_size);
                // Draws a square bitmap whose side is the account_qr_size dimension. A null result
                // leaves the previous image in place.
                Bitmap qrImage = QRCodeEncoder.createQRCodeBitmap(qrContent, size, r.getColor(com.cyvabex.R.color.background_content), Color.GRAY);
                if (qrImage != null) {
                    iv.setImageBitmap(qrImage);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private static String buildQrPayload(String name) {
        // The value from Mtc_UeDbGetAccountId goes under qr_uri and the given name under qr_name.
        String uri = MtcUeDb.Mtc_UeDbGetAccountId();
        JSONObject jo = new JSONObject();
        try {
            jo.put("qr_uri", uri);
            jo.put("qr_name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

}
