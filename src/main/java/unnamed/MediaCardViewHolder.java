/*
 * Fills a chat-list card from a call log's link data: card colors, title, summary, button, cover
 * image, VIP badge and business tag, hiding each part whose data is missing. The constructor looks
 * up the child views once. bind runs each time the holder is reused, so each part is set to shown
 * or hidden on every bind to clear the previous entry's state. appliedCoverRatio carries the
 * cover's constraint ratio from one bind to the next, so the ConstraintSet is rebuilt only when
 * the ratio changes. Each bind that has a link ends by reporting to SysMsgTracker.
 */
package unnamed;

import com.zenrimex.cyvabex.loader.GlideRequests;
import com.cyvabex.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MediaCardViewHolder extends CallLogViewHolder {
    /**
     * Built on first use and then reused as the cover placeholder; it is lazy because its color
     * needs the item view's context.
     */
    public final kotlin.Lazy backgroundDrawable;
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView buttonView;
    public final AppCompatImageView vipBadgeView;
    public final VectorCompatTextView bizTagView;
    /**
     * The ratio last written into the cover's constraints; starting at "16:9" means a first bind
     * with a 16:9 or empty ratio leaves the constraints alone.
     */
    public String appliedCoverRatio;

    public MediaCardViewHolder(View itemView, int viewType, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, viewType, fragment, recyclerView);
        itemView.getClass();
        fragment.getClass();
        recyclerView.getClass();
        this.backgroundDrawable = kotlin.LazyKt.lazy(() -> {
            GradientDrawable gradientDrawable = new GradientDrawable();
            Context context = this.itemView.getContext();
            gradientDrawable.setColor(context.getColor(R.color.color_request));
            return gradientDrawable;
        });
        this.coverView = (ImageView) itemView.findViewById(R.id.media_card_cover);
        this.titleView = (TextView) itemView.findViewById(R.id.media_card_title);
        this.summaryView = (TextView) itemView.findViewById(R.id.media_card_summary);
        this.buttonView = (TextView) itemView.findViewById(R.id.media_card_button);
        this.vipBadgeView = (AppCompatImageView) itemView.findViewById(R.id.media_card_vip_badge);
        this.bizTagView = (VectorCompatTextView) itemView.findViewById(R.id.media_card_biz_tag);
        this.buttonView.getClass();
        // The button's fill background is applied once here, not on every bind.
        CardBackgrounds.applyPrimaryFillBackground(this.buttonView);
        this.appliedCoverRatio = "16:9";
    }

    @Override
    public final void bind(CallLog callLog, boolean forward) throws JSONException {
        super.bind(callLog, forward);
        ROLink rOLink = callLog.getLink();
        // Without link data only the base bind runs, and this card's own views keep whatever state
        // they already had.
        if (rOLink == null) {
            return;
        }
        View view = this.contentView;
        MaterialCardView materialCardView = view instanceof MaterialCardView ? (MaterialCardView) view : null;
        if (materialCardView != null) {
            int color;
            // Kids mode with a "kidsbooks" link takes its own color. Kids mode with any other link
            // uses the theme surface color only on light themes. Without kids mode the surface
            // color is always used.
            boolean kidsModeEnabled = itemView.getContext().getResources().getBoolean(R.bool.kids_mode_enabled);
            if (kidsModeEnabled
                    && Intrinsics.areEqual(rOLink.getBizType(), "kidsbooks")) {
                color = Color.parseColor("");
            } else if (kidsModeEnabled) {
                Context context = itemView.getContext();
                context.getClass();
                color = !context.getResources().getBoolean(R.bool.isLight) ? Color.parseColor("")
                    : ThemeUtils.resolveThemeData(itemView.getContext(), R.attr.colorSurface);
            } else {
                Context context = itemView.getContext();
                context.getClass();
                color = ThemeUtils.resolveThemeData(context, R.attr.colorSurface);
            }
            // The stroke gets the same color as the fill, so the border matches the card.
            materialCardView.setCardBackgroundColor(color);
            materialCardView.setStrokeColor(ColorStateList.valueOf(color));
        }

        TextView titleView = this.titleView;
        titleView.setText(rOLink.getTitle());
        // 8 is View.GONE and 0 is View.VISIBLE; a null or whitespace-only title is hidden, so "  "
        // hides the view while "a" shows it.
        titleView.setVisibility((rOLink.getTitle() == null
                || StringsKt.isBlank(rOLink.getTitle())) ? 8 : 0);

        TextView summaryView = this.summaryView;
        summaryView.setText(rOLink.getSummary());
        summaryView.setVisibility((rOLink.getSummary() == null
                || StringsKt.isBlank(rOLink.getSummary())) ? 8 : 0);

        TextView buttonView = this.buttonView;
        buttonView.setText(rOLink.getButton());
        buttonView.setVisibility((rOLink.getButton() == null
                || StringsKt.isBlank(rOLink.getButton())) ? 8 : 0);

        // 封面图
        ImageView coverView = this.coverView;
        GlideRequests requestManager = (GlideRequests) com.bumptech.glide.Glide.with(itemView.getContext());
        // Clearing this view's earlier request first stops a load started for a previous entry
        // from landing in the reused view.
        requestManager.clear(coverView);
        if (rOLink.getCover() == null || StringsKt.isBlank(rOLink.getCover())) {
            coverView.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
            String coverRatio = rOLink.getCoverRatio();
            // Null and empty ratios both fall back to "16:9".
            if (coverRatio == null) coverRatio = "";
            if (coverRatio.length() == 0) coverRatio = "16:9";
            // Rewriting constraints triggers a new layout, so it only happens when the ratio
            // differs from the last one applied: "1:1" after "16:9" rewrites it, and a second
            // "1:1" skips it.
            if (!coverRatio.equals(this.appliedCoverRatio)) {
                ViewParent parent = coverView.getParent();
                parent.getClass();
                // The cover's parent must be a ConstraintLayout; any other parent fails this cast.
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);
                constraintSet.getConstraint(coverView.getId()).layout.dimensionRatio = coverRatio;
                constraintSet.applyTo(constraintLayout);
                this.appliedCoverRatio = coverRatio;
            }
            // The override size comes from the measured view, so the load only starts now if
            // layout is finished and none is pending; otherwise the listener waits for real sizes.
            if (coverView.isLaidOut() && !coverView.isLayoutRequested()) {
                GlideRequests requests = (GlideRequests) com.bumptech.glide.Glide.with(itemView.getContext());
                String coverUrl = UrlNormalizer.normalizeUrl(rOLink.getCover());
                String imageKey = callLog.getUid();
                imageKey.getClass();
                // MapHolder's keyed model exists in no form: the cover loads by its url, as
                // CoverImageLayoutListener loads the same cover once laid out.
                requests.load(coverUrl)
                    .placeholder((GradientDrawable) this.backgroundDrawable.getValue())
                    .override(coverView.getMeasuredWidth(), coverView.getMeasuredHeight())
                    .centerCrop().into(coverView);
            } else {
                // The listener gets the holder, link and log so it can load the cover once the
                // view has been laid out.
                coverView.addOnLayoutChangeListener(new CoverImageLayoutListener(this, rOLink, callLog, coverView));
            }
        }

        // VIP 徽章
        int vipIcon = ProHelper.getInstance().getVipBadgeIcon(rOLink.getVipType());
        // Each badge setting is parsed on its own; a missing or unparsable value leaves its
        // variable null, or a width of 0, and either hides the badge below.
        Float biasX = null;
        Float biasY = null;
        Float fromPercentString = null;
        try {
            String iconWidthPercent = rOLink.getVipIconWidthPercent();
            if (iconWidthPercent != null) fromPercentString = Float.parseFloat(iconWidthPercent);
        } catch (NumberFormatException ignored) {}
        float widthPercent = fromPercentString != null ? fromPercentString : 0f;

        try {
            String iconBiasX = rOLink.getVipIconBiasX();
            if (iconBiasX != null) biasX = Float.parseFloat(iconBiasX);
        } catch (NumberFormatException ignored) {}

        try {
            String iconBiasY = rOLink.getVipIconBiasY();
            if (iconBiasY != null) biasY = Float.parseFloat(iconBiasY);
        } catch (NumberFormatException ignored) {}

        AppCompatImageView vipBadgeView = this.vipBadgeView;
        // The badge shows only when all four hold: an icon other than 43981, a positive width
        // percent, and both biases parsed. For example width "0.2", biasX "1" and biasY "0" show
        // it, while biasY "x" hides it.
        if (vipIcon != 43981
                && widthPercent > 0f
                && biasX != null
                && biasY != null) {
            vipBadgeView.getClass();
            vipBadgeView.setVisibility(View.VISIBLE);
            vipBadgeView.setImageResource(vipIcon);
            ViewGroup.LayoutParams layoutParams = vipBadgeView.getLayoutParams();
            layoutParams.getClass();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            // The layout params are changed in place: matchConstraintPercentWidth sets the badge
            // width as a fraction of the parent, and the two biases place it between its
            // constraints.
            params.matchConstraintPercentWidth = widthPercent;
            params.horizontalBias = biasX.floatValue();
            params.verticalBias = biasY.floatValue();
        } else {
            vipBadgeView.getClass();
            vipBadgeView.setVisibility(View.GONE);
        }

        // kidsbooks 业务标识
        String bizType = rOLink.getBizType();
        VectorCompatTextView bizTagView = this.bizTagView;
        // Calling equals on the literal handles a null bizType, which just hides the tag.
        if ("kidsbooks".equals(bizType)) {
            bizTagView.getClass();
            bizTagView.setVisibility(View.VISIBLE);
            bizTagView.setText(R.string.wa_tag_kidsbook);
            Context context2 = itemView.getContext();
            context2.getClass();
            bizTagView.setTextColor(ThemeUtils.resolveThemeData(context2, R.attr.colorOnSurface));
            Context context3 = itemView.getContext();
            context3.getClass();
            // The start icon is read from a theme attribute, so it follows the current theme.
            bizTagView.setVectorDrawableStart(ThemeUtils.resolveThemeResourceId(context3, R.attr.ic_book));
        } else {
            bizTagView.getClass();
            bizTagView.setVisibility(View.GONE);
        }

        // This is reached on every bind that has a link, after all views are set, including
        // repeated binds of the same log.
        SysMsgTracker.reportShown(callLog, rOLink);
    }
}
