/*
 * Forwards each dialog click, with its dialog and button index, to one of three static handlers
 * chosen by kind. Kinds 0 and 1 pass first and second as typed handler arguments, and any other
 * kind passes first with a String second.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
// The casts must match the kind given at construction; a mismatched pair fails with
// ClassCastException only when the dialog is clicked.
switch  (kind) {
    case 0: {
        dramerex.fp1.a(((dramerex.ip1)this.first), ((dramerex.lw0)this.second), dialogInterface, which);
        break;
    }
    case 1: {
        dramerex.kn1.a(((dramerex.ln1)this.first), ((dramerex.lw0)this.second), dialogInterface, which);
        break;
    }
    default: {
        dramerex.of0.a(((dramerex.of0)this.first), ((String)this.second), dialogInterface, which);
    }
}

    }

}
