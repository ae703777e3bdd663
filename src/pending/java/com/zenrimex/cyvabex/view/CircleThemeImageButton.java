/*
 * A round call-style button that inflates its own layout and colours it from the theme. It shows
 * an image chosen by the ButtonImage attribute, or later by setImageResource. The theme colours
 * are applied once, in the constructor, so they are not reapplied afterwards.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvabex.R;
import com.cyvabex.ui.Theme;

public class CircleThemeImageButton extends LinearLayout {

    private ImageView buttonImage;
    private int buttonImageRes;

    public CircleThemeImageButton(Context context) {
        this(context, null);
    }

    public CircleThemeImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleThemeImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CircleThemeImageButton, defStyleAttr, 0);
        // Without the attribute, the voice-call drawable is used.
        buttonImageRes = a.getResourceId(R.styleable.CircleThemeImageButton_ButtonImage, R.drawable.ic_cyvabex_voice_call);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout as a child and returns this view, so the
        // lookups below search inside it.
        View view = inflater.inflate(R.layout.layout_start_call_button, this);
        CardView button = (CardView) view.findViewById(R.id.start_call_button);
        button.setCardBackgroundColor(Theme.getButtonCardColor());
        view.findViewById(R.id.start_call_button_inner).setBackgroundDrawable(Theme.getButtonInnerDrawable());
        buttonImage = (ImageView) view.findViewById(R.id.start_call_button_image);
        updateImage();
    }

    /**
     * Stores the id and shows the image at once; buttonImage is set in the constructor, so this
     * works any time after construction.
     */
    public void setImageResource(int resId) {
        buttonImageRes = resId;
        updateImage();
    }

    private void updateImage() {
        buttonImage.setImageResource(buttonImageRes);
    }

}
