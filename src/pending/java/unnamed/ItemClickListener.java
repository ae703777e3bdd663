/*
 * On click, reads the String at the fixed position in items, wraps it with the popup controller
 * and the constant 1 in a ScopedRequest, and emits that to sink. The list is read at click time,
 * so later changes to it take effect.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {


    public final ResultObserver sink;

    public final PopupController context;

    public final ArrayList items;

    public final int position;


    public ItemClickListener(ResultObserver sink, PopupController context, ArrayList items, int position) {
        this.sink = sink;
        this.context = context;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int index = this.position;
        String text = (String)items.get(index);
        PopupController popup = context;
        ScopedRequest request = new ScopedRequest(popup,1, text);
        sink.emit(request);
    }

}
