/*
 * Click handler for the text dialog's buttons, chosen by mode: mode 0 only dismisses, and any
 * other mode turns the typed text into a new doodle object before dismissing. The new object gets
 * a fresh id, is rendered to a bitmap, centered on the square canvas, added to the layout's object
 * list and announced on the event bus.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

public final class TextEditDoneListener implements View.OnClickListener {
    public final int mode;
    public final DoodleTextDialog dialog;

    public TextEditDoneListener(DoodleTextDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        DoodleTextDialog dialog = this.dialog;
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                DoodleLayout doodleLayout = dialog.doodleLayout;
                // Without a layout nothing is added, but the dialog is still dismissed below.
                if (doodleLayout != null) {
                    String obj = dialog.getInputView().getText().toString();
                    // Text is sized at 32 scaled pixels; with a scaledDensity of 2.0 it renders at
                    // 64 px.
                    float textSize = dialog.getContext().getResources().getDisplayMetrics().scaledDensity * 32.0F;
                    int currentTextColor = dialog.getInputView().getCurrentTextColor();
                    // Blank or whitespace-only input adds nothing.
                    if (!obj.trim().isEmpty()) {
                        CyvaBexLog.printLog(3, "DoodleLayout", "onTextEditDone: ".concat(obj));
                        // The static counter on DoodleLayout gives each new object an id that no
                        // earlier object has used.
                        int incrementAndGet = DoodleLayout.nextId.incrementAndGet();
                        Bitmap renderMultilineText = ViewHelpers.renderMultilineText(obj, textSize, currentTextColor);
                        int canvasLength = doodleLayout.canvasLength;
                        BitmapTransformController emojiImageSpan = new EmojiImageSpan(obj, textSize, currentTextColor, incrementAndGet, renderMultilineText, canvasLength);
                        float halfCanvas = doodleLayout.canvasLength / 2.0F;
                        Bitmap spanBitmap = emojiImageSpan.bitmap;
                        // Centers the bitmap: with a canvas length of 1000 and a 300 by 100
                        // bitmap, dx is 350 and dy is 450.
                        float dx = halfCanvas - spanBitmap.getWidth() / 2.0F;
                        float dy = doodleLayout.canvasLength / 2.0F - spanBitmap.getHeight() / 2.0F;
                        emojiImageSpan.matrix.postTranslate(dx, dy);
                        // Called after the translation so the stored center matches the new
                        // position.
                        emojiImageSpan.updateCenter();
                        doodleLayout.objectView.items.add(emojiImageSpan);
                        RxBus rxBus = EventBus2.BUS;
                        DoodleObjectAddedEvent event = new DoodleObjectAddedEvent(emojiImageSpan);
                        // Posted after the object is in the list, so listeners find it already
                        // added.
                        EventBus2.BUS.post(event);
                    }
                }
                dialog.dismiss();
                return;
        }
    }
}
