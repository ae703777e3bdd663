/*
 * Applies fixed color schemes to CircleButton widgets on call and conference screens: each method
 * sets per-state background colors and most also set the icon. Every method returns silently for a
 * null button and keeps no state, so a later call simply sets the colors again.
 */
package com.zenrimex.cyvabex.conf.utils;

import androidx.core.content.ContextCompat;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class ConfViewUtils {
    /**
     * Redial-cancel scheme sets only normal, pressed and disabled backgrounds plus the icon;
     * selected and selected-pressed colors are not set.
     */
    public static void colorCircleButtonCancelRedial(CircleButton button, int icon) {
        if (button == null) return;
        // Colors are looked up through ContextCompat.getColor with the button's own context on
        // every call, not cached.
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.conf_redial_cancel_bg_color_normal));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(), R.color.conf_redial_cancel_bg_color_pressed));
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(), R.color.conf_redial_cancel_bg_color_disabled));
        button.setImageResource(icon);
    }
    /**
     * Answer scheme with the same three states as the redial-cancel one; its pressed and disabled
     * colors are shared with colorAnswerCameraOffButton.
     */
    public static void colorCircleButtonAnswer(CircleButton button, int icon) {
        if (button == null) return;
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.call_answer_normal_background_color));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_answer_pressed_background_color));
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(), R.color.call_answer_disabled_background_color));
        button.setImageResource(icon);
    }

    /**
     * Conference scheme covering all five states; the pressed color is reused for
     * selected-pressed, so a press looks the same whether or not the button is selected.
     */
    public static void confColorNormalCircleButton(CircleButton button, int icon) {
        if (button == null) return;
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.conf_button_normal_background_color));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(), R.color.conf_button_pressed_background_color));
        button.setBackgroundSelectedColor(ContextCompat.getColor(button.getContext(), R.color.conf_button_select_background_color));
        button.setBackgroundSelectedPressedColor(ContextCompat.getColor(button.getContext(), R.color.conf_button_pressed_background_color));
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(), R.color.conf_button_disabled_background_color));
        button.setImageResource(icon);
    }

    /**
     * End-call scheme with normal, pressed and disabled colors only, plus the icon.
     */
    public static void colorEndCircleButton(CircleButton button, int icon) {
        if (button == null) return;
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.call_end_normal_background_color));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_end_pressed_background_color));
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(), R.color.call_end_disabled_background_color));
        button.setImageResource(icon);
    }

    /**
     * Differs from colorCircleButtonAnswer only in its normal color, the unselected
     * incoming-answer color; pressed and disabled match the answer scheme.
     */
    public static void colorAnswerCameraOffButton(CircleButton button, int icon) {
        if (button == null) return;
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.call_incoming_answer_bg_unselected_color));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(),
                R.color.call_answer_pressed_background_color));
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(),
                R.color.call_answer_disabled_background_color));
        button.setImageResource(icon);
    }

    /**
     * Video scheme over all five states; as in the conference scheme, pressed and selected-pressed
     * share one color, and its selected color is the one the voice and change-layout schemes use.
     */
    public static void colorNormalVideoCircleButtonNew(CircleButton button, int icon) {
        if (button == null) return;
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.call_button_normal_background_color_new));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_pressed_background_color_new));
        button.setBackgroundSelectedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_select_background_color));
        button.setBackgroundSelectedPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_pressed_background_color_new));
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(), R.color.call_button_disabled_background_color_new));
        button.setImageResource(icon);
    }

    public static void colorNormalVoiceCircleButtonNew(CircleButton button, int icon) {
        if (button == null) return;
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.call_voice_button_normal_background_color_new));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_pressed_background_color_new));
        button.setBackgroundSelectedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_select_background_color));
        button.setBackgroundSelectedPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_pressed_background_color_new));
        // The disabled color is the normal color, so a disabled voice button looks like an idle
        // enabled one; only the normal color differs from the video scheme.
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(),
                R.color.call_voice_button_normal_background_color_new));
        button.setImageResource(icon);
    }

    /**
     * Same colors as the video scheme except that disabled reuses the normal color; no icon is set
     * here.
     */
    public static void colorChangeLayoutButton(CircleButton button) {
        if (button == null) return;
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.call_button_normal_background_color_new));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_pressed_background_color_new));
        button.setBackgroundSelectedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_select_background_color));
        button.setBackgroundSelectedPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_button_pressed_background_color_new));
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(),
                R.color.call_button_normal_background_color_new));
    }
    /**
     * Normal and disabled both use the call select color, while pressed, selected and
     * selected-pressed all share one layout pressed color, so a selected button looks like a
     * pressed one. No icon is set.
     */
    public static void colorChangeLayoutConfirmButton(CircleButton button) {
        if (button == null) return;
        button.setBackgroundNormalColor(ContextCompat.getColor(button.getContext(), R.color.call_button_select_background_color));
        button.setBackgroundPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_layout_button_pressed_background_color));
        button.setBackgroundSelectedColor(ContextCompat.getColor(button.getContext(), R.color.call_layout_button_pressed_background_color));
        button.setBackgroundSelectedPressedColor(ContextCompat.getColor(button.getContext(), R.color.call_layout_button_pressed_background_color));
        button.setBackgroundDisabledColor(ContextCompat.getColor(button.getContext(),
                R.color.call_button_select_background_color));
    }
}
