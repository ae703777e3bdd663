/*
 * Keeps references to a message item's child views, found by resource id. The constructor has the
 * library map the view tree into 23 slots: slot 0 is the root CardView, and VIEW_ID_MAP places the
 * views at slots 1 to 22. A subset of those slots is stored in public final fields for callers to
 * use. There are no includes, variables or observed fields, so the binding methods only set, clear
 * or read dirtyFlags under a lock on this.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class MessageItemBinding extends ViewDataBinding
{

    public MessageItemBinding(View view)
    {
        // The include table is null because this layout has no includes; a slot whose id is not
        // found in the tree stays null, and so does the field read from it.
        this(view, ViewDataBinding.mapBindings((DataBindingComponent) null, view, 23, null, VIEW_ID_MAP));
    }

    private MessageItemBinding(View view, Object[] os)
    {
        super((DataBindingComponent) null, view, 0);
        // Each cast must match the view class in the layout, or construction throws
        // ClassCastException; for example R.id.reaction_divider maps to slot 8, which is read as a
        // View and stored in rootView.
        View rootViewArg = (View) os[8];
        EmojiAppCompatTextView titleTextArg = (EmojiAppCompatTextView) os[2];
        EmojiAppCompatTextView subtitleTextArg = (EmojiAppCompatTextView) os[3];
        EmojiAppCompatTextView durationTextArg = (EmojiAppCompatTextView) os[4];
        EmojiAppCompatTextView dateTextArg = (EmojiAppCompatTextView) os[5];
        EmojiAppCompatTextView statusTextArg = (EmojiAppCompatTextView) os[6];
        AppCompatImageView contentIcon = (AppCompatImageView) os[11];
        AppCompatImageView actionIcon = (AppCompatImageView) os[17];
        AppCompatImageView footerIcon = (AppCompatImageView) os[20];
        AppCompatImageView avatarImageArg = (AppCompatImageView) os[7];
        AppCompatImageView metaIcon = (AppCompatImageView) os[14];
        LinearLayout contentRowArg = (LinearLayout) os[10];
        LinearLayout actionRowArg = (LinearLayout) os[16];
        LinearLayout footerRowArg = (LinearLayout) os[19];
        LinearLayout headerRowArg = (LinearLayout) os[1];
        LinearLayout metaRowArg = (LinearLayout) os[13];
        Space bottomSpace = (Space) os[22];
        Space middleSpace = (Space) os[9];
        TextView contentLabel = (TextView) os[12];
        TextView actionLabel = (TextView) os[18];
        TextView footerLabel = (TextView) os[21];
        TextView metaLabel = (TextView) os[15];
        // The views are collected so they can be assigned to final fields right after. Several
        // looked-up views, such as the icons, labels and spaces, are not kept.
        rootView = rootViewArg;
        titleText = titleTextArg;
        subtitleText = subtitleTextArg;
        durationText = durationTextArg;
        dateText = dateTextArg;
        statusText = statusTextArg;
        avatarImage = avatarImageArg;
        contentRow = contentRowArg;
        actionRow = actionRowArg;
        footerRow = footerRowArg;
        headerRow = headerRowArg;
        metaRow = metaRowArg;
        // -1 sets every bit dirty; the invalidateAll call below then replaces it with 1.
        dirtyFlags = -1L;
        ((CardView) os[0]).setTag(null);
        // Tagging the view with R.id.dataBinding lets the library find this binding from the view;
        // the root's own tag was cleared first.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * No views are written here, so clearing the flags is all the work; hasPendingBindings then
     * returns false until the next invalidateAll.
     */
    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    /**
     * The flag is read under the same lock its writers use; any nonzero value, including the
     * initial -1, counts as pending.
     */
    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * The flag is set under the lock before requestRebind, so the scheduled rebind sees a dirty
     * binding.
     */
    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No variables exist, so every id is rejected.
     */
    @Override
    public final boolean setVariable(int i, Object obj)
    {
        return false;
    }

    /**
     * No observable fields are registered, so this never asks for a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    /**
     * Created at its declaration and filled by the static block during class initialization,
     * before any constructor can use it.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending; it is changed only inside synchronized (this).
     */
    public long dirtyFlags;
    /**
     * Each of these fields is set once from its slot and may be null if the layout lacks that id.
     */
    public final LinearLayout headerRow;
    public final AppCompatImageView avatarImage;
    public final EmojiAppCompatTextView titleText;
    public final EmojiAppCompatTextView subtitleText;
    public final EmojiAppCompatTextView durationText;
    public final EmojiAppCompatTextView dateText;
    public final EmojiAppCompatTextView statusText;
    public final LinearLayout footerRow;
    public final LinearLayout actionRow;
    public final View rootView;
    public final LinearLayout contentRow;
    public final LinearLayout metaRow;

    static 
    {
        // Slot numbers must agree with the constructor's indexes; for example R.id.menu goes to
        // slot 1 (headerRow), and reaction_emoji_1 to 5 go to slots 2 to 6 (titleText to
        // statusText).
        VIEW_ID_MAP.put(R.id.menu, 1);
        VIEW_ID_MAP.put(R.id.reaction_emoji_1, 2);
        VIEW_ID_MAP.put(R.id.reaction_emoji_2, 3);
        VIEW_ID_MAP.put(R.id.reaction_emoji_3, 4);
        VIEW_ID_MAP.put(R.id.reaction_emoji_4, 5);
        VIEW_ID_MAP.put(R.id.reaction_emoji_5, 6);
        VIEW_ID_MAP.put(R.id.sticker_button, 7);
        VIEW_ID_MAP.put(R.id.reaction_divider, 8);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_12, 9);
        VIEW_ID_MAP.put(R.id.memory_share_to_weixin_sns, 10);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_8, 11);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_14, 12);
        VIEW_ID_MAP.put(R.id.menuBack, 13);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_10, 14);
        VIEW_ID_MAP.put(R.id.reply_text, 15);
        VIEW_ID_MAP.put(R.id.memory_toolbar, 16);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_9, 17);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_15, 18);
        VIEW_ID_MAP.put(R.id.memory_view_pager, 19);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_7, 20);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_13, 21);
        VIEW_ID_MAP.put(R.id.variable_message_item_binding_11, 22);
    }
}
