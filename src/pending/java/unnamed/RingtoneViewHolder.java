/*
 * RecyclerView holder for one ringtone row. It looks up the row's title, subtitle and icon views
 * once and keeps the player control view passed in. It also installs the row's click listener.
 */
package unnamed;

import com.cyvabex.R;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;

public final class RingtoneViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final PlayerControlView playerControlView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;

    public RingtoneViewHolder(PlayerControlView playerControlView, View itemView) {
        super(itemView);
        this.playerControlView = playerControlView;
        // Below API level 26 the row is made focusable explicitly.
        if (Build.VERSION.SDK_INT < 26) {
            itemView.setFocusable(true);
        }
        this.titleText = itemView.findViewById(R.id.title_text);
        this.subtitleText = itemView.findViewById(R.id.subtitle_text);
        this.iconImage = itemView.findViewById(R.id.icon_image);
        // A single listener is bound to this holder with the fixed index 21.
        itemView.setOnClickListener(new IndexedClickListener(this, 21));
    }
}
