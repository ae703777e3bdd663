/*
 * Abstract base that keeps a list of items and leaves binding images into an ImageView at a
 * position, with or without payloads, to subclasses.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class ImageBinder {
    public List items;

    public ImageBinder(Context context, List list) {
        this.items = list;
    }

    public abstract void bindViewHolder(ImageView imageView, int i, List list);

    public abstract void bindViewHolderWithPayloads(ImageView imageView, int i, List list);
}
