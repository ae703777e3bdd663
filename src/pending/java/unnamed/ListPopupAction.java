/*
 * Single source that, on subscription, shows a popup list of the given labels next to an anchor
 * view and reports the outcome to the observer. subscribeActual inflates the list layout and
 * attaches an ArrayAdapter and an ItemClickListener that holds the popup, the list and the
 * observer. It hands that listener to observer.onSubscribe and installs a DismissListener for the
 * observer before showing the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zenrimex.cyvabex.view.WrapWidthListView;

import java.util.Collection;
import java.util.List;
import androidx.databinding.ViewDataBinding;

public final class ListPopupAction extends BaseSingle {
    public final float anchorY;
    public final List items;
    public final float anchorX;
    public final float offsetY;
    public final View anchorView;
    public final float offsetX;

    public ListPopupAction(View view, float x, float y, float offX, float offY, List list) {
        this.anchorView = view;
        this.anchorX = x;
        this.anchorY = y;
        this.offsetX = offX;
        this.offsetY = offY;
        this.items = list;
    }

    @Override
    public final void subscribeActual(ResultObserver observer) {
        View view = this.anchorView;
        Context context = view.getContext();
        // Every item must be a String; toArray into a String[] throws ArrayStoreException
        // otherwise.
        String[] labels = (String[]) ((Collection) this.items).toArray(new String[0]);
        PopupController popupController = new PopupController();
        popupController.context = context;
        popupController.popupStyle = 0;

        View content = View.inflate(context, 2131559067, null);
        ViewDataBinding binding = BindingInflater.inflate(content);
        ActivityBinding2 listBinding = (ActivityBinding2) binding;
        WrapWidthListView wrapWidthListView = listBinding.listView;
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, 2131559004, labels);
        wrapWidthListView.setAdapter(arrayAdapter);
        wrapWidthListView.setVerticalScrollBarEnabled(false);
        wrapWidthListView.setDivider(null);
        ItemClickListener handler = new ItemClickListener(popupController, wrapWidthListView, observer);
        wrapWidthListView.setOnItemClickListener(handler);
        // The observer receives the click handler before the popup is shown.
        observer.onSubscribe(handler);
        popupController.contentView = listBinding.root;
        popupController.padding = 0;
        popupController.dismissListener = new DismissListener(observer, 2);
        // Opens toward the side of the screen with more room.
        int xDirection = this.anchorX > ((float) popupController.context.getResources().getDisplayMetrics().widthPixels) / 2.0f ? 1 : 2;
        int yDirection = this.anchorY > ((float) popupController.context.getResources().getDisplayMetrics().heightPixels) / 2.0f ? 1 : 2;
        float f5 = this.offsetX;
        // Direction 1 uses the raw offset; direction 2 uses minus the view size less the offset,
        // truncated to int. Example: view width 300, offsetX 50 and direction 2 give an x offset
        // of -250.
        popupController.show(view, xDirection, yDirection, (int) (xDirection != 1 ? -(view.getWidth() - f5) : f5), (int) (yDirection != 1 ? -(view.getHeight() - this.offsetY) : this.offsetY));
    }
}
