/*
 * Click handler for a TextStickerFragment. Kind 0 returns the fragment to its main panel. Any
 * other kind shows the fragment's color picker and puts a DialogClickListener of kind 1 on the
 * picker's confirm button.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;
import android.widget.Button;

public final class ClickActionListener2 implements View.OnClickListener {
    public final int kind;
    public final TextStickerFragment fragment;

    public ClickActionListener2(TextStickerFragment editText, int kind) {
        this.kind = kind;
        fragment = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.resetToMainPanel();
                break;
            default:
                fragment.colorPicker.show();

                // The confirm listener is set after show() on every click and replaces whatever
                // listener the button had before.
                Button confirmButton = (Button) fragment.colorPicker.findViewById(R.id.myos_color_picker_confirm);
                confirmButton.setOnClickListener(new DialogClickListener(this, 1));
        }
    }
}
