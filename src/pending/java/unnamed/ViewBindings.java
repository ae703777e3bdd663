package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.Profile;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;

public abstract class ViewBindings {
    // Finds the first semantics node (kind mask 8) in the layout node's modifier chain
    public static final SemanticsNode semanticsNode(LayoutNode layoutNode, boolean mergingEnabled) {
        ModifierNode node = (ModifierNode) layoutNode.nodes.head;
        int aggregate = node.aggregateChildKindSet & 8;
        ModifierNode found = null;
        if (aggregate != 0) {
            outer:
            for (; node != null; node = node.child) {
                // Walks delegates depth-first: a single matching delegate is followed in place,
                // and siblings go on the stack.
                if ((node.kindSet & 8) != 0) {
                    ModifierNode candidate = node;
                    MutableVector stack = null;
                    while (candidate != null) {
                        if (candidate instanceof SemanticsModifierNode) {
                            found = candidate;
                            break outer;
                        }
                        if ((candidate.kindSet & 8) != 0 && candidate instanceof DelegatingNode) {
                            ModifierNode delegate = ((DelegatingNode) candidate).delegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 8) != 0) {
                                    if (++count == 1) {
                                        candidate = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new MutableVector(new ModifierNode[16]);
                                        }
                                        if (candidate != null) {
                                            stack.add(candidate);
                                            candidate = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        candidate = DelegatableNodeKt.pop(stack);
                    }
                }
                // Stops early once no descendant carries the semantics kind.
                if ((node.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
        }
        ModifierNode semanticsNode = found.node;
        SemanticsConfiguration collapsed = layoutNode.getCollapsedSemantics();
        // With no collapsed semantics, an empty configuration is used instead of null.
        SemanticsConfiguration configuration = collapsed == null ? new SemanticsConfiguration() : collapsed;
        return new SemanticsNode(semanticsNode, mergingEnabled, layoutNode, configuration);
    }

    public static final void hideKeyboard(Context context, View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    public static final void showKeyboard(Context context, View view) {
        KeyboardUtils.showKeyboard(view, 0, 0);
    }

    public static final void bindAvatar(AvatarView view, Object data) {
        if (data instanceof ServerGroup) {
            view.load((ServerGroup) data);
            return;
        }
        if (data instanceof Person) {
            view.showPerson((Person) data);
            return;
        }
        if (data instanceof ServerFriend) {
            view.load((ServerFriend) data);
            return;
        }
        if (data instanceof Profile) {
            view.showProfile((Profile) data);
        }
    }

    public static final void setImeActionTarget(TextView view, int imeAction, View target) {
        view.setOnEditorActionListener(new ImeActionClickListener(target, imeAction));
    }

    public static final void setBackgroundRes(View view, int resId) {
        // Negative ids are ignored; 0 still reaches setBackgroundResource.
        if (resId >= 0) {
            view.setBackgroundResource(resId);
        }
    }

    public static final void disableItemAnimator(RecyclerView view, Context context) {
        view.setItemAnimator(null);
    }

    public static final void disableChangeAnimations(RecyclerView view) {
        RecyclerView.ItemAnimator itemAnimator = view.getItemAnimator();
        // Turning off change animations stops items from flashing when they update while keeping
        // add and remove animations.
        if (itemAnimator != null && itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).mSupportsChangeAnimations = false;
        }
    }

    public static final void setupToolbar(Toolbar toolbar, String title, int titleColor, int navigationIconColor) {
        Context context = toolbar.getContext();
        Activity activity = ActivityUtils.findActivity(context);
        // Assumes the context resolves to an AppCompatActivity; otherwise the cast fails.
        AppCompatActivity compatActivity = (AppCompatActivity) activity;
        compatActivity.setSupportActionBar(toolbar);
        ActionBar supportActionBar = compatActivity.getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled();
        // The title shows only when it is non-blank, but setTitle is still applied.
        supportActionBar.setDisplayShowTitleEnabled(!(title == null || StringsKt.isBlank(title)));
        supportActionBar.setTitle(title);
        // A color of 0 means keep the current theme color.
        if (titleColor != 0) {
            toolbar.setTitleTextColor(titleColor);
        }
        if (navigationIconColor != 0) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            DrawableTintHelper.setTint(navigationIconColor, navigationIcon);
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    public static final void showTabDivider(TabLayout layout, boolean showDivider) {
        // 8 is View.GONE and 0 is VISIBLE; the indicator is always hidden.
        layout.indicator.setVisibility(8);
        layout.divider.setVisibility(showDivider ? 0 : 8);
    }
}
