/*
 * RecyclerView holder with one public TextView, which the constructor leaves unset for the caller
 * to assign.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolder2 extends RecyclerView.ViewHolder {
    public TextView textView;

    public ViewHolder2(View view) {
        super(view);
    }
}
