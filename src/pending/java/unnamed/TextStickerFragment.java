package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.xinlan.imageeditlibrary.editimage.view.TextStickerView;

/**
 * Panel of the image editor where the user types text that is drawn by a TextStickerView in the
 * host activity. onCreateView caches the input method service and inflates the layout;
 * onActivityCreated must then run, because it looks up the controls in that inflated rootView and
 * the sticker view in the activity's own layout. Each edit of the text field goes through
 * afterTextChanged to the sticker view. The colour button and the sticker both start with the
 * picker's initial colour. Leaving the panel hides the keyboard, updates the host editor and hides
 * the sticker view. Destroying the fragment cancels any pending task.
 */
public class TextStickerFragment extends EditImageBaseFragment implements TextWatcher {

    public View rootView;
    public TextStickerView stickerView;
    public View backButton;
    public ImageView colorButton;
    public EditText inputEditText;
    public ColorPicker colorPicker;
    public TaskHolder2 asyncTask;
    public InputMethodManager inputMethodManager;
    public int currentIndex = -1;

    /**
     * The keyboard is hidden first, while the focused view that supplies the window token is still
     * present.
     */
    public final void onBackToMain() {
        hideKeyboard();

        editActivity.d = 0;
        editActivity.n.setCurrentItem(0);
        editActivity.i.setVisibility(View.VISIBLE);
        editActivity.j.showPrevious();

        stickerView.setVisibility(View.GONE);
    }

    public final void hideKeyboard() {
        // Without an activity or a focused view there is no window token, so the keyboard is left
        // alone.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimmed, so leading and trailing spaces never appear on the sticker; "  hi " becomes
        // "hi".
        stickerView.setText(s.toString().trim());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Found in the activity layout, not in rootView, because the sticker is drawn over the
        // image outside this fragment.
        stickerView = getActivity().findViewById(R.id.text_sticker_panel);
        backButton = rootView.findViewById(R.id.back_to_main);
        inputEditText = rootView.findViewById(R.id.addtext_edit);
        colorButton = rootView.findViewById(R.id.addtext_color_button);
        CheckBox removeBackgroundBox = rootView.findViewById(R.id.text_sticker_remove_background);

        backButton.setOnClickListener(new ClickActionListener2(this, 0));
        this.colorPicker = new ColorPicker(getActivity());
        colorButton.setOnClickListener(new ClickActionListener2(this, 1));

        inputEditText.addTextChangedListener(this);
        // Links the sticker to the field it takes its text from.
        stickerView.setEditText(inputEditText);

        // The button and the sticker text use the same initial colour taken from the picker.
        colorButton.setBackgroundColor(Color.rgb(colorPicker.red, colorPicker.green, colorPicker.blue));
        stickerView.setTextColor(Color.rgb(colorPicker.red, colorPicker.green, colorPicker.blue));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached here because hideKeyboard uses it and would throw if it were still null.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated with no parent, so layout parameters in the root element of the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_edit_image_text_sticker, null);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling with true also interrupts a task that is already running, and an already
        // cancelled task is skipped.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
