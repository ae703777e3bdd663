/*
 * Binds recollection entries from the list fragment into media rows; the fragment serves as data
 * source, formatter and click listener. The item count and every bind read either the search
 * results or the call log results, depending on the fragment's search mode at the moment of the
 * call. onCreateViewHolder inflates one of two layouts by that mode and caches the row's views in
 * a MediaViewHolder. It also styles the play button and makes the thumbnail square, sized to the
 * list width minus two margins. onBindViewHolder fills the text, the view tags and the thumbnail
 * image.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.view.CircleButton;

import java.io.File;

public final class ChatMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RecollectionListFragment presenter;
    /**
     * Set in onCreateViewHolder from a dimension resource and subtracted once on each side of the
     * list width.
     */
    public int itemMargin;

    public ChatMediaAdapter(RecollectionListFragment fragment) {
        presenter = fragment;
    }

    @Override
    public final int getItemCount() {
        RecollectionListFragment fragment = presenter;
        boolean isSearch = fragment.isSearchMode();
        if (isSearch) {
            return fragment.searchResults.size();
        }
        RecollectionResults records = fragment.callLogs;
        // Outside search mode, a missing or not yet loaded result set counts as empty, so no rows
        // are bound until loading finishes.
        if (records == null) return 0;
        boolean loaded = records.isLoaded();
        if (!loaded) return 0;
        return fragment.callLogs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        View playButton = mediaHolder.playButton;
        View thumbnail = mediaHolder.thumbnail;
        String dateText = null;
        RecollectionListFragment fragment = presenter;
        CallLogEntry entry;
        boolean isSearch = fragment.isSearchMode();
        if (isSearch) {
            // Search rows tag only the thumbnail, with the SearchResult; their title comes from
            // formatTitle with the entry's display name and the result's subtitle.
            SearchResult searchResult = (SearchResult) fragment.searchResults.get(position);
            entry = searchResult.getEntry();
            String title = fragment.formatTitle(RealmManager.getRealm(), entry.getDisplayName(), searchResult.getSubtitle());
            dateText = title;
            thumbnail.setTag(searchResult);
        } else {
            RecollectionResults callLogs = fragment.callLogs;
            entry = (CallLogEntry) callLogs.get(position);
            // Log rows tag both the play button and the thumbnail with the entry and, under
            // R.id.index, its position; search rows set no index tag.
            playButton.setTag(entry);
            playButton.setTag(R.id.index, Integer.valueOf(position));
            thumbnail.setTag(entry);
            thumbnail.setTag(R.id.index, Integer.valueOf(position));
        }
        String timestampStr = fragment.dateFormat.format(Long.valueOf(entry.getTimestamp()));
        // Only log entries can be doodles; in search mode the type is never checked and isDoodle
        // stays false.
        boolean isDoodle = false;
        if (!fragment.isSearchMode()) {
            String type = entry.realmGet$type();
            boolean equals = "doodle".equals(type);
            if (equals) {
                isDoodle = true;
            }
        }
        View fileContainer = mediaHolder.fileContainer;
        View voiceContainer = mediaHolder.voiceContainer;
        if (playButton != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so a doodle hides the play button here and the
            // file container below.
            int visibility = isDoodle ? 8 : 0;
            playButton.setVisibility(visibility);
        }
        int measuredWidth = fragment.recyclerView.getMeasuredWidth();
        int margin = itemMargin;
        // Thumbnails are square: with a 1080 px list and a 24 px margin, the side is 1080 - 48 =
        // 1032 px.
        int recyclerWidth = measuredWidth - (margin * 2);
        String voiceType = entry.realmGet$type();
        boolean isVoice = "voice".equals(voiceType);
        // Voice entries get a themed background and the voice container instead of an image; every
        // other entry loads the file at filePath into the thumbnail.
        if (isVoice) {
            Context context = fragment.requireContext();
            int attrChatVoiceBg = 2130970965;
            int color = ThemeUtils.resolveThemeInt(context, attrChatVoiceBg);
            thumbnail.setBackgroundColor(color);
            fileContainer.setVisibility(8);
            voiceContainer.setVisibility(0);
        } else {
            int fileVisibility = isDoodle ? 8 : 0;
            fileContainer.setVisibility(fileVisibility);
            voiceContainer.setVisibility(8);
            String filePath = entry.realmGet$filePath();
            File file = new File(filePath);
            // The image is requested at the square size and center-cropped, then given rounded
            // corners whose radius comes from a dimension resource; the callback gets the holder
            // and MainThreadExecutor2.INSTANCE as its executor.
            GlideRequestBuilder builderWithSize = ImageLoading.with(thumbnail).load(file).overrideSize(recyclerWidth, recyclerWidth).centerCrop();
            Resources resources = fragment.getResources();
            int dimenResId = 2131166573;
            int pixelOffset = resources.getDimensionPixelOffset(dimenResId);
            RoundedCornersTransform transformation = new RoundedCornersTransform(pixelOffset);
            GlideRequestHolder requestHolder = builderWithSize.applySignature((ImageRequestOptions) new ImageRequestOptions().transform(transformation, true));
            ThumbnailCallback callback = new ThumbnailCallback(mediaHolder);
            requestHolder.into(callback, null, requestHolder, MainThreadExecutor2.INSTANCE);
        }
        // In search mode an empty title falls back to the timestamp
        if (fragment.isSearchMode() && TextUtils.isEmpty(dateText)) {
            // The timestamp moves into the title and the date view is cleared, so the time is not
            // shown twice.
            dateText = timestampStr;
            timestampStr = "";
        }
        TextView dateView = mediaHolder.dateView;
        dateView.setText(timestampStr);
        TextView titleView = mediaHolder.titleView;
        if (titleView != null) {
            titleView.setText(dateText);
        }
        // getItemCount is read again here, so the last-row check follows the current mode; only
        // that last row shows its divider.
        int itemCount = getItemCount();
        int lastIndex = itemCount - 1;
        View divider = mediaHolder.divider;
        if (position == lastIndex) {
            divider.setVisibility(0);
        } else {
            divider.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecollectionListFragment fragment = presenter;
        Resources resources = fragment.getResources();
        // The margin is refreshed on every holder creation, before the thumbnail height below is
        // computed from it.
        int margin = resources.getDimensionPixelOffset(2131166574);
        itemMargin = margin;
        boolean isSearch = fragment.isSearchMode();
        // The layout is chosen once, at creation time, from the search mode.
        int layoutId = isSearch ? 2131558726 : 2131558727;
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(layoutId, parent, false);
        MediaViewHolder holder = new MediaViewHolder(itemView);
        int thumbnailId = R.id.media_thumbnail;
        ImageView thumbnail = (ImageView) itemView.findViewById(thumbnailId);
        holder.thumbnail = thumbnail;
        int titleId = R.id.recollection_title;
        TextView titleView = (TextView) itemView.findViewById(titleId);
        holder.titleView = titleView;
        int dateId = R.id.recollection_date;
        TextView dateView = (TextView) itemView.findViewById(dateId);
        holder.dateView = dateView;
        int dividerId = R.id.recollection_divider;
        View divider = itemView.findViewById(dividerId);
        holder.divider = divider;
        int fileId = R.id.file_container;
        View fileContainer = itemView.findViewById(fileId);
        holder.fileContainer = fileContainer;
        int voiceId = R.id.voice_container;
        View voiceContainer = itemView.findViewById(voiceId);
        holder.voiceContainer = voiceContainer;
        int playBtnId = R.id.media_play_button;
        CircleButton playButton = (CircleButton) itemView.findViewById(playBtnId);
        holder.playButton = playButton;
        // The play button may be absent from the inflated layout, so it is styled and given a
        // click listener only when found.
        if (playButton != null) {
            View item = holder.itemView;
            Resources res = item.getResources();
            int colorId = 2131099760;
            int iconColor = res.getColor(colorId);
            playButton.setIconColor(iconColor);
            int strokeColorId = 2131099759;
            int strokeColor = res.getColor(strokeColorId);
            playButton.backgroundDrawable.setStroke(2, strokeColor);
            int normalId = 2131099758;
            int normalColor = res.getColor(normalId);
            playButton.setBackgroundNormalColor(normalColor);
            int pressedId = 2131099756;
            int pressedColor = res.getColor(pressedId);
            playButton.setBackgroundPressedColor(pressedColor);
            int selectedId = 2131099757;
            int selectedColor = res.getColor(selectedId);
            playButton.setBackgroundSelectedColor(selectedColor);
            int disabledId = 2131099755;
            int disabledColor = res.getColor(disabledId);
            playButton.setBackgroundDisabledColor(disabledColor);
            int drawableId = 2131232867;
            playButton.setImageResource(drawableId);
        }
        int measuredWidth = fragment.recyclerView.getMeasuredWidth();
        int margin2 = itemMargin * 2;
        int recyclerWidth = measuredWidth - margin2;
        ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
        // The height uses the list's measured width at creation time and is not recomputed on
        // rebind, although binds size the image from a fresh width.
        layoutParams.height = recyclerWidth;
        // The fragment itself handles clicks on the thumbnail and the play button.
        thumbnail.setOnClickListener(fragment);
        if (playButton != null) {
            playButton.setOnClickListener(fragment);
        }
        return holder;
    }
}
