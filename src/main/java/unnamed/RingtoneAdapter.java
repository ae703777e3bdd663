/*
 * Backs a RecyclerView list for picking a call or message ringtone. The constructor loads
 * ringtones from JTRingtoneManager, finds the one matching the configured URI, and appends a
 * system row and a custom row whose indexes it remembers. Binding draws each row's title, details,
 * flag labels, a progress bar and a tick on selectedPosition. A row click moves the selection
 * through setSelectedPosition and hands the ringtone to the listener, while updateRingtone fills
 * the system or custom row with a chosen URI and display name. pickedUris is read at bind time to
 * swap the tick for the progress bar.
 */
package unnamed;

import com.cyvabex.ui.NotificationHelper;
import com.cyvabex.R;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.settings.RingtonesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

public final class RingtoneAdapter extends RecyclerView.Adapter {
    public final RingtoneListener listener;

    /**
     * Selection computed by the constructor; later selection changes only touch selectedPosition.
     */
    public int initialPosition;

    public int selectedPosition;

    /**
     * Indexes of the appended system and custom rows: the count of loaded ringtones and one past
     * it, e.g. 5 and 6 when five ringtones load.
     */
    public int systemRingtoneIndex, customRingtoneIndex;

    public final Context context;

    public final ArrayList ringtones;

    /**
     * Keys from getRingtoneKey whose rows show a progress bar instead of the tick; this class only
     * reads it.
     */
    public HashSet pickedUris;

    public RingtoneAdapter(Context context, int type, RingtoneListener listener) {
        // -1 means no selection until the search or the fallback below assigns one; every path
        // through the constructor ends with a real index.
        selectedPosition = -1;
        initialPosition = -1;
        systemRingtoneIndex = -1;
        customRingtoneIndex = -1;
        ringtones = new ArrayList();
        pickedUris = new HashSet();
        this.context = context;
        this.listener = listener;
        int defaultValue = RingtonesActivity.RINGTONE_TYPE_CALL;
        String defaultRingtoneUriStr;
        // Type 1 lists getRingtones against the message ringtone URI; every other type lists
        // getCustomRingtones against the call ringtone URI.
        if (type == 1) {
            LinkedHashSet downloading = JTRingtoneManager.downloading;
            ringtones.addAll(JTRingtoneManager.getRingtones());
            defaultRingtoneUriStr = NotificationHelper.sMessageRingtoneUri.toString();
        } else {
            LinkedHashSet downloading = JTRingtoneManager.downloading;
            ringtones.addAll(JTRingtoneManager.getCustomRingtones());
            defaultRingtoneUriStr = NotificationHelper.sCallRingtoneUri.toString();
        }

        int i = 0;

        // Stops at the first ringtone whose URI string, or whose local file URI when it has a file
        // name, equals the configured URI.
        while (i < ringtones.size()) {
            if (TextUtils.equals(((RORingtone) ringtones.get(i)).getUriString(), defaultRingtoneUriStr)) {
                selectedPosition = i;
                break;
            }

            Uri uri;
            if (RingtoneHelper.hasFileName((RORingtone) ringtones.get(i))) {
                String filePath = JTRingtoneManager.localPathFor(((RORingtone) ringtones.get(i)).url);
                File file = new File(filePath);
                uri = RingtoneHelper.getFileUri(file);
                if (TextUtils.equals(uri.toString(), defaultRingtoneUriStr)) {
                    selectedPosition = i;
                    break;
                }
            }

            i++;
        }

        // Taken before the two extra rows are added, so the system row lands exactly at this index
        // and the custom row right after it.
        systemRingtoneIndex = ringtones.size();
        int systemIndex = systemRingtoneIndex;
        i = systemIndex + 1;
        customRingtoneIndex = i;
        // the system and custom entries are appended after the bundled ringtones
        if (selectedPosition != -1) {
            // getClass throws NullPointerException here when context is null, before it is passed
            // on.
            context.getClass();
            ringtones.add(RingtoneHelper.createSystemRingtone(context, null));
            ringtones.add(RingtoneHelper.createCustomRingtone(context, null));
        } else {
            Uri localUri = Uri.parse(defaultRingtoneUriStr);
            if (RingtoneHelper.isMediaUri(localUri)) {
                selectedPosition = systemRingtoneIndex;
                ringtones.add(RingtoneHelper.createSystemRingtone(context, defaultRingtoneUriStr));
                ringtones.add(RingtoneHelper.createCustomRingtone(context, null));
            } else {
                selectedPosition = customRingtoneIndex;
                context.getClass();
                ringtones.add(RingtoneHelper.createSystemRingtone(context, null));
                ringtones.add(RingtoneHelper.createCustomRingtone(context, defaultRingtoneUriStr));
            }
        }

        initialPosition = selectedPosition;
    }

    /**
     * Returns a string resource id, not text: fixed titles for the system and custom rows, and the
     * ringtone's own nameResId for every other row.
     */
    public static int getRingtoneTitle(RORingtone ringtone) {
        if (RingtoneHelper.isSystemRingtone(ringtone)) {
            return R.string.ringtone_title_ringtone_adapter_2;
        } else if (RingtoneHelper.isCustomRingtone(ringtone)) {
            return R.string.ringtone_title_ringtone_adapter;
        } else {
            int nameResId = ringtone.nameResId;
            return nameResId;
        }
    }

    /**
     * A change rebinds both the old and the new row; reselecting the system or custom row still
     * rebinds it, so a name set by updateRingtone is redrawn.
     */
    public final void setSelectedPosition(int position) {
        int prev = selectedPosition;
        selectedPosition = position;
        if (position != prev) {
            notifyItemChanged(prev);
            notifyItemChanged(position);
        } else if (position == systemRingtoneIndex || position == customRingtoneIndex) {
            notifyItemChanged(position);
        }
    }

    /**
     * Only the exact key systemRingtone targets the system row; any other key, null included,
     * writes to the custom row. The returned object is the one the list holds, and no redraw is
     * triggered here.
     */
    public final RORingtone updateRingtone(Uri uri, String key) {
        RORingtone ringtone;
        if ("systemRingtone".equals(key)) {
            ringtone = (RORingtone) ringtones.get(systemRingtoneIndex);
        } else {
            ringtone = (RORingtone) ringtones.get(customRingtoneIndex);
        }

        ringtone.setUriString(uri.toString());
        String displayName = RingtoneHelper.queryDisplayName(context, uri, key);
        ringtone.nameString = displayName;
        return ringtone;
    }

    @Override
    public final int getItemCount() {
        return ringtones.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RingtoneItemHolder viewHolder = (RingtoneItemHolder) holder;
        RORingtone ringtone = (RORingtone) ringtones.get(position);
        viewHolder.name.setText(RingtoneAdapter.getRingtoneTitle(ringtone));
        String nameStr = ringtone.nameString;
        viewHolder.detail.setText(nameStr);
        // Details are GONE (8) when nameString is null or empty, otherwise VISIBLE (0).
        viewHolder.detail.setVisibility(TextUtils.isEmpty(nameStr) ? 8 : 0);
        // Flag bits choose labels: bit value 32 shows the system label, 64 the pro label and 8 the
        // trial badge; e.g. flag 40 shows the system label and trial badge only.
        int systemVisibility = (ringtone.flag & 32) == 32 ? 0 : 8;
        viewHolder.systemLabel.setVisibility(systemVisibility);
        viewHolder.proLabel.setVisibility((ringtone.flag & 64) == 64 ? 0 : 8);
        viewHolder.trialBadge.setVisibility((ringtone.flag & 8) == 8 ? 0 : 8);
        String key = ringtone.getRingtoneKey();
        boolean picked = pickedUris.contains(key);
        viewHolder.progressBar.setVisibility(picked ? 0 : 8);
        int vis;
        // A row in pickedUris hides the tick even when selected; INVISIBLE (4) keeps the tick's
        // space so the row does not shift.
        if (picked) {
            vis = 4;
        } else if (position == selectedPosition) {
            vis = 0;
        } else {
            vis = 4;
        }

        viewHolder.tick.setVisibility(vis);
        // Click listener captures the bound position, so it is rebound whenever rows move.
        // Body lost; written from its site (RingtoneClickListener #2 over this adapter and the bound
        // position): the click selects the row and tells the listener.
        View.OnClickListener onClickListener = v -> {
            this.setSelectedPosition(position);
            listener.onRingtonePicked(this, (RORingtone) ringtones.get(position));
        };
        viewHolder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ringtone, parent, false);
        RingtoneItemHolder viewHolder = new RingtoneItemHolder(v);
        viewHolder.name = (TextView)v.findViewById(R.id.ring_name);
        viewHolder.detail = (TextView)v.findViewById(R.id.ring_detail);
        viewHolder.systemLabel = (TextView)v.findViewById(R.id.ring_system);
        viewHolder.proLabel = (TextView)v.findViewById(R.id.ring_pro);
        viewHolder.tick = (ImageView)v.findViewById(R.id.ring_tick);
        viewHolder.trialBadge = (ImageView)v.findViewById(R.id.ring_trial_badge);
        viewHolder.progressBar = (ProgressBar)v.findViewById(R.id.ring_progress_bar);
        return viewHolder;
    }

    /**
     * The ringtone row's views (ringtone_list_item): written from onCreateViewHolder's lookups;
     * unnamed.RingtoneViewHolder is another class of the same R8 name (media3's settings row).
     */
    public static final class RingtoneItemHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView detail;
        public TextView systemLabel;
        public TextView proLabel;
        public ImageView tick;
        public ImageView trialBadge;
        public ProgressBar progressBar;

        public RingtoneItemHolder(View itemView) {
            super(itemView);
        }
    }
}
