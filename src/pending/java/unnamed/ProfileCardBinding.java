/*
 * Binds a profile card layout to a FriendListItem view model and to profile data read from
 * ProfileManager, VersionChecker and BuildFlags. The constructor takes views from the 20-slot
 * array that mapBindings fills, clears their binding tags and requests a full rebind.
 * onFieldChange turns each observed view-model field into one dirty bit, and invalidateAll sets
 * bit 0x80. executeBindings later takes the accumulated bits under the lock and rewrites only the
 * views whose mask meets them. Every mask contains 0x80, so a full invalidation refreshes every
 * bound view.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.zenrimex.cyvabex.view.TabLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.ViewDataBinding;

public final class ProfileCardBinding extends ViewDataBinding {
  /**
   * Maps view IDs to slots 11 to 19 of the bindings array. Slots 0 to 10 hold the tagged views
   * whose tags the constructor clears.
   */
  public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

  public FriendListItem viewModel;

  public final AvatarView avatarView;

  public final MaterialCardView cardContainer;

  public final CardView topCard;

  public final CardView midCard;

  public final CardView bottomCard;

  public final View divider;

  public final TabLayout firstTab;

  public final TabLayout secondTab;

  public final TabLayout thirdTab;

  public final TabLayout fourthTab;

  public final MaterialToolbar toolbar;

  public final TextView titleText;

  public final JTNameTextView subtitleText;

  public final VectorCompatTextView detailText;

  public final VectorCompatTextView actionButton;

  /**
   * One bit per pending change: bits 0x1 to 0x40 come from onFieldChange and 0x80 from
   * invalidateAll. Access is guarded by synchronized (this).
   */
  public long dirtyFlags;

  static {
    VIEW_INDEXES.put(R.id.guideline_first_tab_start, 11);
    VIEW_INDEXES.put(R.id.avatar_view, 12);
    VIEW_INDEXES.put(R.id.top_card, 13);
    VIEW_INDEXES.put(R.id.guideline_first_tab_end, 14);
    VIEW_INDEXES.put(R.id.second_card, 15);
    VIEW_INDEXES.put(R.id.space, 16);
    VIEW_INDEXES.put(R.id.logo_view, 17);
    VIEW_INDEXES.put(R.id.more_icon, 18);
    VIEW_INDEXES.put(R.id.card_container, 19);
  }

  public ProfileCardBinding(View root) {
    // 20 is the size of the bindings array, which covers the highest slot, 19.
    this(root, ViewDataBinding.mapBindings(null, root, 20, null, VIEW_INDEXES));
  }

  private ProfileCardBinding(View root, Object[] bindings) {
    // The last argument is the number of observed local fields. It is one, matching onFieldChange,
    // which accepts only local field 0.
    super(null, root, 1);
    AvatarView avatarView = (AvatarView) bindings[12];
    MaterialCardView cardContainer = (MaterialCardView) bindings[19];
    CardView topCard = (CardView) bindings[13];
    CardView secondCard = (CardView) bindings[15];
    CardView midCard = (CardView) bindings[7];
    CardView bottomCard = (CardView) bindings[6];
    View divider = (View) bindings[9];
    Space space = (Space) bindings[18];
    TabLayout firstTab = (TabLayout) bindings[3];
    TabLayout secondTab = (TabLayout) bindings[4];
    TabLayout thirdTab = (TabLayout) bindings[5];
    TabLayout fourthTab = (TabLayout) bindings[14];
    MaterialToolbar toolbar = (MaterialToolbar) bindings[11];
    TextView titleText = (TextView) bindings[2];
    VectorCompatTextView secondaryText = (VectorCompatTextView) bindings[16];
    JTNameTextView subtitleText = (JTNameTextView) bindings[1];
    VectorCompatTextView detailText2 = (VectorCompatTextView) bindings[8];
    VectorCompatTextView actionButton = (VectorCompatTextView) bindings[10];
    VectorCompatTextView tertiaryText = (VectorCompatTextView) bindings[17];
    this.avatarView = avatarView;
    this.cardContainer = cardContainer;
    this.topCard = topCard;
    this.midCard = midCard;
    this.bottomCard = bottomCard;
    this.divider = divider;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
    this.fourthTab = fourthTab;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText2;
    this.actionButton = actionButton;
    // The all-ones value is replaced by 0x80 when invalidateAll runs at the end of this
    // constructor.
    this.dirtyFlags = -1L;
    midCard.setTag(null);
    bottomCard.setTag(null);
    divider.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    firstTab.setTag(null);
    secondTab.setTag(null);
    thirdTab.setTag(null);
    titleText.setTag(null);
    subtitleText.setTag(null);
    detailText2.setTag(null);
    actionButton.setTag(null);
    // Storing the binding under R.id.dataBinding lets data binding look it up from the root view
    // later.
    root.setTag(R.id.dataBinding, this);
    // Requests the first pass, so the views are filled before any field changes arrive.
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // The flags are copied and cleared in one locked step. A change reported during this pass
    // therefore sets a fresh bit and triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    FriendListItem vm = this.viewModel;
    long profileDirty = dirtyFlags & 0x80L;
    String nickname;
    String name;
    boolean nicknameEmpty;
    boolean nameEmpty;
    String versionText;
    // Profile-derived text is read only when a full rebind was requested (0x80), because
    // invalidateAll is the only place that sets this bit.
    if (profileDirty != 0L) {
      nickname = ProfileManager.getInstance().getNickName();
      name = ProfileManager.getInstance().getDisplayName();
      if (profileDirty != 0L) {
        // Bits from 0x100 upward are set only on this local copy, to record which branch was
        // taken; the field never sees them.
        if (VersionChecker.getNewerVersion(getRoot().getContext()) == null) {
          dirtyFlags |= 32768L;
        } else {
          dirtyFlags |= 16384L;
        }
      }

      if ((dirtyFlags & 0x80L) != 0L) {
        if (BuildFlags.enabled) {
          dirtyFlags |= 512L;
        } else {
          dirtyFlags |= 256L;
        }
      }

      nicknameEmpty = TextUtils.isEmpty(nickname);
      nameEmpty = TextUtils.isEmpty(name);
      String prefixText = getRoot().getContext().getString(2132017885);
      // 0x10000 and 0x20000 choose the title below. For nickname "Sam" the title is the formatted
      // nickname string; for an empty nickname it is fallbackName().
      if ((dirtyFlags & 0x80L) != 0L) {
        if (nicknameEmpty) {
          dirtyFlags |= 0x20000L;
        } else {
          dirtyFlags |= 0x10000L;
        }
      }

      if ((dirtyFlags & 0x80L) != 0L) {
        if (nameEmpty) {
          dirtyFlags |= 2048L;
        } else {
          dirtyFlags |= 1024L;
        }
      }

      versionText = new StringBuilder(prefixText + " ")
          .append(VersionChecker.getNewerVersion(getRoot().getContext())).toString();
    } else {
      versionText = null;
      nicknameEmpty = false;
      nickname = null;
      name = null;
      nameEmpty = false;
    }

    ServerFriend friend;
    Drawable labelBackground;
    int labelIcon;
    String labelText;
    int labelTextColor;
    boolean isSelected;
    boolean isExpanded;
    boolean isLoading;
    int dividerVisibility;
    // Each value computed in this block is written only by the setter with the same mask, so the
    // defaults assigned when a mask misses never reach a view.
    if ((dirtyFlags & 0xffL) != 0L) {
      // Each view-model value is read under its own mask: 0x83 is field 25, 0x85 field 15, 0x89
      // field 16, 0x91 field 17, 0xa1 field 19 and 0xc1 field 27. Bit 0x1 (field 0) and bit 0x80
      // are in all of them. Example: a change to field 16 alone leaves 0x8, so only secondTab is
      // rewritten.
      friend = (dirtyFlags & 0x83L) != 0L && vm != null ? vm.friend : null;
      if ((dirtyFlags & 0xc1L) != 0L) {
        int itemType;
        if (vm != null) {
          itemType = vm.itemType;
        } else {
          // A null view model counts as item type 0, which gets the default label.
          itemType = 0;
        }

        Context context = getRoot().getContext();
        // Item types 1, 3 and 4 each pick their own background, icon and text. Any other type,
        // including 0, gets the last choice in each chain.
        labelBackground = AppCompatResources.getDrawable(context,
            itemType != 1 ? itemType != 3 ? itemType != 4 ? 2131230901 : 2131230900 : 2131230897 : 2131230898);
        labelIcon = itemType != 1 ? itemType != 3 ? itemType != 4 ? 2131232343 : 2131232323 : 2131232338 : 2131232339;
        Context labelContext = getRoot().getContext();
        if (itemType != 1) {
          if (itemType != 3) {
            if (itemType != 4) {
              labelText = labelContext.getString(2132017669);
            } else {
              labelText = labelContext.getString(2132017667);
            }
          } else {
            labelText = labelContext.getString(2132017670);
          }
        } else {
          labelText = labelContext.getString(2132017671);
        }

        // -1 is the ARGB int 0xFFFFFFFF, opaque white, which is used for every type except 1.
        labelTextColor = itemType == 1 ? Color.parseColor("#FF73481A") : -1;
      } else {
        labelTextColor = 0;
        labelBackground = null;
        labelText = null;
        labelIcon = 0;
      }

      isSelected = (dirtyFlags & 0x85L) != 0L && vm != null ? vm.isSelected : false;
      isExpanded = (dirtyFlags & 0x91L) != 0L && vm != null ? vm.isExpanded : false;
      isLoading = (dirtyFlags & 0x89L) != 0L && vm != null ? vm.isLoading : false;
      long dividerDirty = dirtyFlags & 0xa1L;
      if (dividerDirty != 0L) {
        boolean dividerVisible;
        if (vm != null) {
          // The divider's flag is the item's isEnabled (field 19, bit 0x20): the one field the item has
          // left for it.
          dividerVisible = vm.isEnabled;
        } else {
          dividerVisible = false;
        }

        if (dividerDirty != 0L) {
          if (dividerVisible) {
            dirtyFlags |= 8192L;
          } else {
            dirtyFlags |= 4096L;
          }
        }

        // 8 and 0 are View.GONE and View.VISIBLE, so a false flag removes the divider from the
        // layout.
        if (!dividerVisible) {
          dividerVisibility = 8;
        } else {
          dividerVisibility = 0;
        }
      } else {
        dividerVisibility = 0;
      }
    } else {
      dividerVisibility = 0;
      labelTextColor = 0;
      isSelected = false;
      labelIcon = 0;
      isExpanded = false;
      isLoading = false;
      friend = null;
      labelBackground = null;
      labelText = null;
    }

    String nicknameText;
    if ((dirtyFlags & 0x10000L) != 0L) {
      nicknameText = getRoot().getContext().getString(2132017663, nickname);
    } else {
      nicknameText = null;
    }

    long profileChanged = dirtyFlags & 0x80L;
    // An empty display name shows a fixed resource string instead.
    String nameText = profileChanged != 0L
        ? nameEmpty ? subtitleText.getResources().getString(2132020133) : name
        : null;
    String titleValue = (dirtyFlags & 0x20000L) != 0L ? fallbackName() : null;
    // A non-empty nickname overrides the fallback. Without 0x80, the title is not computed at all.
    if (profileChanged != 0L) {
      if (!nicknameEmpty) {
        titleValue = nicknameText;
      }
    } else {
      titleValue = null;
    }

    if (profileChanged != 0L) {
      // midCard is shown only when a newer version exists, and bottomCard only when
      // BuildFlags.enabled is false.
      this.midCard.setVisibility(VersionChecker.getNewerVersion(getRoot().getContext()) == null ? 8 : 0);
      this.bottomCard.setVisibility(BuildFlags.enabled ? 8 : 0);
      TextViewBindingAdapter.setText(this.titleText, titleValue);
      TextViewBindingAdapter.setText(this.subtitleText, nameText);
      TextViewBindingAdapter.setText(this.detailText, versionText);
    }

    if ((dirtyFlags & 0xa1L) != 0L) {
      this.divider.setVisibility(dividerVisibility);
    }

    if ((dirtyFlags & 0x85L) != 0L) {
      ViewBindings.showTabDivider(this.firstTab, isSelected);
    }

    if ((dirtyFlags & 0x89L) != 0L) {
      ViewBindings.showTabDivider(this.secondTab, isLoading);
    }

    if ((dirtyFlags & 0x91L) != 0L) {
      ViewBindings.showTabDivider(this.thirdTab, isExpanded);
    }

    if ((dirtyFlags & 0x83L) != 0L) {
      this.subtitleText.setStatusObject(friend);
    }

    if ((dirtyFlags & 0xc1L) != 0L) {
      this.actionButton.setBackground(labelBackground);
      TextViewBindingAdapter.setText(this.actionButton, labelText);
      this.actionButton.setTextColor(labelTextColor);
      this.actionButton.setVectorDrawableStart(labelIcon);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Any bit still set, including the 0x80 from invalidateAll, means a pass is pending.
      if (this.dirtyFlags == 0L) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs. This still covers every pending change, because each mask
      // includes 0x80.
      this.dirtyFlags = 128L;
    }

    // requestRebind schedules executeBindings; setting the flag first ensures that pass sees it.
    this.requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the view model, the one observed field.
    if (localFieldId != 0) {
      return false;
    }
    FriendListItem item = (FriendListItem) object;
    // Field 0 marks the whole view model as changed (bit 0x1). Fields 25, 15, 16, 17, 19 and 27
    // map to bits 0x2 through 0x40, in that order. Returning true asks data binding for a rebind;
    // unknown fields return false and cause none.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
        return true;
      }
    }
    if (fieldId == 25) {
      synchronized (this) {
        this.dirtyFlags |= 2L;
        return true;
      }
    }
    if (fieldId == 15) {
      synchronized (this) {
        this.dirtyFlags |= 4L;
        return true;
      }
    }
    if (fieldId == 16) {
      synchronized (this) {
        this.dirtyFlags |= 8L;
        return true;
      }
    }
    if (fieldId == 17) {
      synchronized (this) {
        this.dirtyFlags |= 16L;
        return true;
      }
    }
    if (fieldId == 19) {
      synchronized (this) {
        this.dirtyFlags |= 32L;
        return true;
      }
    }
    if (fieldId == 27) {
      synchronized (this) {
        this.dirtyFlags |= 64L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No site sets a variable on this binding, and BR's id for the view model is in no source.
    return false;
  }

  /** Body lost; written from its site (executeBindings' title for an empty nickname): no fallback name is stored, so the title stays empty. */
  private static String fallbackName() {
    return null;
  }
}
