/*
 * Deferred task whose H(observer) does one of three UI jobs, fixed by the constructor used. The
 * first shows a name-card preview dialog for two persons and links a DialogDisposable to both the
 * observer and the dialog. The second finds or adds a TaskFragment under a tag taken from
 * elapsedRealtime at construction, then reports to the observer through callbacks. The third
 * builds and shows a popup menu for a moment or a comment, making visible only the entries that
 * apply and wiring each one to the observer.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.List;

public final class TaskDelegate extends s48 {
    // 0: name card preview, 1: helper fragment task, otherwise: moment popup menu
    public final int type;
    /**
     * Meaning depends on type: host is a fragment manager or an anchor view; target is a person,
     * bundle or moment; extra is the second person, the tag or the comment.
     */
    public final Object host;
    public final Object target;
    public final Object extra;

    public TaskDelegate(androidx.fragment.app.w fragmentManager, Person person, Person person2) {
        super();
        this.type = 0;
        this.host = fragmentManager;
        this.target = person;
        this.extra = person2;
    }

    public TaskDelegate(androidx.fragment.app.w fragmentManager, Bundle bundle) {
        super();
        this.type = 1;

        // The tag is fixed per instance, so a later H on the same instance finds the fragment that
        // an earlier call added.
        String tag = String.valueOf(SystemClock.elapsedRealtime());
        this.host = fragmentManager;
        this.target = bundle;
        this.extra = tag;
    }

    public TaskDelegate(View view, MomentItem momentItem, Comment comment) {
        super();
        this.type = 2;

        this.host = view;
        this.target = momentItem;
        this.extra = comment;
    }

    @Override
    public final void H(z88 observer) {
        switch (this.type) {
            case 0: {
                NameCardPreviewDialog dialog = new NameCardPreviewDialog();
                Person fromPerson = (Person) this.target;
                ji8 fromArg = new ji8("arg_from_person", fromPerson);
                Person toPerson = (Person) this.extra;
                dialog.setArguments(x8f.a(fromArg, new ji8("arg_to_person", toPerson)));
                // The dialog is shown on the stored fragment manager under a fixed tag, with both
                // persons passed as arguments.
                dialog.f0((androidx.fragment.app.w) this.host, "JTNameCardPreviewDialogFragment");

                DialogDisposable rx = new DialogDisposable(dialog, observer);
                observer.a(rx);

                // Stored on the dialog as well as handed to the observer, so both sides share the
                // same disposable.
                dialog.resultHolder = rx;

                break;
            }
            case 1: {
                androidx.fragment.app.w holder = (androidx.fragment.app.w) this.host;
                String extra = (String) this.extra;
                TaskFragment fragment = (TaskFragment) holder.D(extra);
                s48 filterSingle;
                // Reusing an existing fragment avoids a second add under the same tag; otherwise a
                // new one is committed and the flow continues from that commit.
                if (fragment != null) {
                    filterSingle = s48.v(fragment);
                } else {
                    TaskFragment createdFragment = new TaskFragment();
                    androidx.fragment.app.a aVar = new androidx.fragment.app.a(holder);
                    aVar.g(0, createdFragment, extra, 1);
                    s48 fragSingle = FragmentTransactions.commit(aVar);

                    l86 createdFragAdd = new l86(createdFragment, 3);

                    filterSingle = fragSingle.w(new ActionCallback(24, createdFragAdd));
                }

                y96 callback = new y96(1, observer, this);

                wa6 onNext = new wa6(callback, 2);
                a68 deferred = new a68(filterSingle, onNext, hhd.d, hhd.c);

                ActionCallback cb = new ActionCallback(25, new iu5(observer, 5));
                new z68(deferred, cb, 1).G();
                break;
            }
            default: {
                MomentItem momentItem2 = (MomentItem) this.target;
                Context context = ((View) this.host).getContext();

                PopupController linePopupWindow = new PopupController();
                linePopupWindow.context = context;
                linePopupWindow.animationStyle = 2132083280;
                dt9 sub = new dt9(1);

                bub binding = q62.a(View.inflate(context, 2131558895, null));
                MessageItemBinding b = (MessageItemBinding) binding;

                View menuLocalVipRoot = b.menuLocalVipRoot;
                View menuTranslateRoot = b.menuTranslateRoot;
                View menuBlockRoot = b.menuBlockRoot;
                View menuContentRoot = b.menuContentRoot;
                View menuAvatarRoot = b.menuAvatarRoot;

                Comment thu = (Comment) this.extra;

                // The emoji row and the avatar entry need a moment with no comment and a non-empty
                // local id.
                if (thu == null) {
                    String localId = momentItem2.getLocalId();
                    if (localId != null && localId.length() != 0) {
                        View menuQuickSettingsRoot = b.menuQuickSettingsRoot;
                        menuQuickSettingsRoot.setVisibility(View.VISIBLE);
                        View menuDivider = b.menuDivider;
                        menuDivider.setVisibility(View.VISIBLE);
                        // Five default emoji strings; the recent-use pass below may reorder them
                        // and can push defaults past the fifth slot.
                        ArrayList arrayList = sh1.j(new String[]{"\u2764\ufe0f", "\ud83d\ude06", "\ud83d\ude0d",
                                "\ud83d\ude02", "\ud83d\udc4d"});

                        // recently used emojis move to the front of the default set
                        for (RecentEmoji emoji : (List<RecentEmoji>) rh1.T(RecentEmojiRepository.getRecentEmojis(RealmManager.getRealm(), "moment", arrayList.size()))) {
                            String emojiStr = emoji.getEmoji();
                            // Example: with defaults A B C D E and recents yielded as X then C, X
                            // is inserted to give X A B C D E, then C moves up to give C X A B D
                            // E; only the first five entries are shown.
                            int idxOf = arrayList.indexOf(emojiStr);

                            if (idxOf == 0) {
                                continue;
                            }

                            if (idxOf > 0) {
                                arrayList.remove(idxOf);
                            }

                            arrayList.add(0, emojiStr);
                        }

                        // The moment's selected emoji, if it has one, goes to the very front after
                        // the recent reordering, so it always fills the first view.
                        String momentInfoEmoji = MomentInfoValidator.getSelectedEmoji(momentItem2);

                        if (momentInfoEmoji != null) {
                            arrayList.remove(momentInfoEmoji);
                            arrayList.add(0, momentInfoEmoji);
                        } else {
                            momentInfoEmoji = null;
                        }

                        ArrayList emojiViews = sh1.j(new EmojiAppCompatTextView[]{b.emojiText1, b.emojiText2, b.emojiText3, b.emojiText4, b.emojiText5});

                        for (int i3 = 0, emojiViewsSize = emojiViews.size(); i3 < emojiViewsSize; i3++) {
                            EmojiAppCompatTextView emojiView = (EmojiAppCompatTextView) emojiViews.get(i3);

                            emojiView.setBackground(createRippleDrawable(context));
                            emojiView.setSelected(py4.a(momentInfoEmoji, arrayList.get(i3)));
                            emojiView.setText((CharSequence) arrayList.get(i3));
                            emojiView.setOnClickListener(new ItemClickListener(observer, linePopupWindow, arrayList, i3));
                        }

                        menuAvatarRoot.setBackground(createRippleDrawable(context));
                        menuAvatarRoot.setOnClickListener(new ClickHandler(observer, linePopupWindow, 0));
                    }
                }

                if (thu == null) {
                    String localId = momentItem2.getLocalId();
                    if (localId != null && localId.length() != 0) {
                        menuContentRoot.setVisibility(View.VISIBLE);
                        menuContentRoot.setOnClickListener(new ClickHandler(observer, linePopupWindow, 1));
                    }
                }

                // Block appears only for a comment by another user, while translate appears for
                // any comment.
                if (thu != null) {
                    if (!RelationUtils.isSelf(thu.getUser())) {
                        menuBlockRoot.setVisibility(View.VISIBLE);
                        menuBlockRoot.setOnClickListener(new ClickHandler(observer, linePopupWindow, 2));
                    }
                }

                if (thu != null) {
                    menuTranslateRoot.setVisibility(View.VISIBLE);
                    menuTranslateRoot.setOnClickListener(new ClickHandler(observer, linePopupWindow, 3));
                }

                User user;
                // The entry shows when the moment is the user's own (its uid column is read through
                // getText, see MomentRealmProxy) or the comment is.
                if (py4.a(momentItem2.getText(), ProfileManager.getInstance().uid)
                        || (thu != null && (user = thu.getUser()) != null && RelationUtils.isSelf(user))) {
                    menuLocalVipRoot.setVisibility(View.VISIBLE);
                    menuLocalVipRoot.setOnClickListener(new ClickHandler(observer, linePopupWindow, 4));
                }

                linePopupWindow.contentView = b.e;
                linePopupWindow.layoutId = 0;
                linePopupWindow.dismissListener = new DismissListener(observer, 0);

                View holder = (View) this.host;
                // Moment menus and comment menus pass different placement values to show: 1 and 3
                // for a moment, 0 and 2 for a comment.
                int b3 = thu == null ? 1 : 0;

                linePopupWindow.show(holder, b3, (thu == null) ? 3 : 2, 0, 0);
                observer.a(sub);
                break;
            }
        }
    }

    public static RippleDrawable createRippleDrawable(Context ctx) {
        nk9 corner1 = new nk9();
        nk9 corner2 = new nk9();
        nk9 corner3 = new nk9();
        nk9 corner4 = new nk9();
        iw2 size1 = new iw2(0);
        iw2 size2 = new iw2(0);
        iw2 size3 = new iw2(0);
        iw2 size4 = new iw2(0);
        // The 8-unit radius is scaled by the system display density, so a density of 3 gives 24
        // pixels on every corner.
        float radius = Resources.getSystem().getDisplayMetrics().density * 8.0F;
        h size5 = new h(radius);
        h size6 = new h(radius);
        h size7 = new h(radius);
        h size8 = new h(radius);
        t9a edge1 = new t9a(0);
        edge1.a = corner1;
        edge1.b = corner2;
        edge1.c = corner3;
        edge1.d = corner4;
        edge1.e = size5;
        edge1.f = size6;
        edge1.g = size7;
        edge1.h = size8;
        edge1.i = size1;
        edge1.j = size2;
        edge1.k = size3;
        edge1.l = size4;
        int color = ctx.getColor(2131100961);
        // The first matching state set wins, so selected takes the highlight color, disabled the
        // second color, and the empty set last catches every other state; the ripple reuses the
        // highlight color.
        ColorStateList state = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{color, ctx.getColor(2131099904), ctx.getColor(2131099703)});
        x47 drawable = new x47();
        drawable.u(state);
        drawable.setShapeAppearanceModel(edge1);
        return new RippleDrawable(ColorStateList.valueOf(color), drawable, null);
    }
}
