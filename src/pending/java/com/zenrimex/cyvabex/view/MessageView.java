/*
 * Panel for picking a message to send. A radio group's first three buttons carry preset texts, and
 * its fourth stands for free text typed into an input field; send and cancel buttons complete the
 * panel. setMessagesWithState loads the presets from decline responses or notify messages and
 * checks the first option. getMessage returns the chosen text and clears the input. Touching the
 * input checks the fourth option, and checking any other option hides the soft keyboard.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenrimex.cyvabex.settings.CallNotifySettingsActivity;
import com.zenrimex.cyvabex.settings.DeclineResponsesActivity;
import com.cyvabex.ui.UiUtils;

public class MessageView extends RelativeLayout {

    private RadioGroup radioGroup;
    private EditText inputEdit;
    private Button sendButton;
    private Button cancelButton;
    /**
     * Kept for loading the preset message lists in setMessagesWithState.
     */
    private Context context;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(com.cyvabex.R.layout.layout_message, this, true);
        radioGroup = (RadioGroup) findViewById(com.cyvabex.R.id.radio_group);
        sendButton = (Button) findViewById(com.cyvabex.R.id.send);
        cancelButton = (Button) findViewById(com.cyvabex.R.id.cancel);

        inputEdit = (EditText) findViewById(com.cyvabex.R.id.input);
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input field selects the custom message option
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(3);
                radioButton.setChecked(true);
                // Returning false lets the EditText still handle the touch, so it gains focus as
                // usual.
                return false;
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Index 3 is the free-text option; choosing any other index hides the keyboard
                // opened for the input.
                if (radioGroup.indexOfChild(findViewById(checkedId)) != 3) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(group.getWindowToken(), 0);
                }
            }
        });

        this.context = context;
        // On large screens both buttons get the same fixed width and height from dimension
        // resources instead of their layout values.
        if (UiUtils.isLargeScreen(context)) {
            ViewGroup.LayoutParams lp = sendButton.getLayoutParams();
            ViewGroup.LayoutParams lpC = cancelButton.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(com.cyvabex.R.dimen.call_im_message_button_width);
            lpC.width = getResources().getDimensionPixelSize(com.cyvabex.R.dimen.call_im_message_button_width);
            lp.height = getResources().getDimensionPixelSize(com.cyvabex.R.dimen.call_im_message_button_height);
            lpC.height = getResources().getDimensionPixelSize(com.cyvabex.R.dimen.call_im_message_button_height);

            sendButton.setLayoutParams(lp);
            cancelButton.setLayoutParams(lpC);

        }
    }

    public void setMessagesWithState(boolean isCallState) {
        if (isCallState) {
            setMessages(DeclineResponsesActivity.DeclineMessages.getDeclineMessages(context));
        } else {
            setMessages(CallNotifySettingsActivity.NotifyMessages.getNotifyMessages(context));
        }
    }

    private void setMessages(String[] messages) {
        RadioButton radioButton0 = (RadioButton) radioGroup.getChildAt(0);
        // The first preset is checked each time messages are loaded, giving getMessage a
        // selection. The array must hold at least three entries.
        radioButton0.setChecked(true);
        radioButton0.setText(messages[0]);
        ((RadioButton) radioGroup.getChildAt(1)).setText(messages[1]);
        ((RadioButton) radioGroup.getChildAt(2)).setText(messages[2]);
    }

    public String getMessage() {
        RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
        String ret;
        // The first three options carry preset texts, the last one uses the input field
        if (radioGroup.indexOfChild(radioButton) < 3) {
            ret = radioButton.getText().toString();
        } else {
            ret = inputEdit.getText().toString();
        }
        // The input is cleared after every read, even when a preset was chosen, so typed text that
        // was not selected is discarded.
        inputEdit.setText("");
        return ret;
    }

    public void setClickListener(OnClickListener listener) {
        // Both buttons share one listener, which receives the clicked view and must tell send from
        // cancel by it.
        sendButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

}
