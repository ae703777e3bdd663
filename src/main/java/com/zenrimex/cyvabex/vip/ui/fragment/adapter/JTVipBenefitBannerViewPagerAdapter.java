/*
 * Binds benefit banner pages for a looping ViewPager2. Each item takes exactly one path, checked
 * in order: remote-config-new fields (localized text, fonts, colors, background image, gradient or
 * color, icon URL), plain remote config (all views cleared), or local resource ids. Every URL or
 * color list follows one rule: a single entry is used as is, with two or more isReversed picks
 * index 0 and otherwise index 1, and an empty or null list falls back to a default. The background
 * prefers an image URL, then a gradient, then a solid color.
 */
package com.zenrimex.cyvabex.vip.ui.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter;

import java.util.List;
import java.util.Objects;

import unnamed.DrawableUtils;
import unnamed.LocaleResolver;
import unnamed.VipBenefitBannerInfo;

public final class JTVipBenefitBannerViewPagerAdapter extends LoopViewPager2Adapter<VipBenefitBannerInfo, BaseViewHolder> {

    /**
     * Read once in the constructor from the isLight boolean resource of the current configuration.
     * It selects index 0 of every two-entry list when true.
     */
    public final boolean isReversed;

    public JTVipBenefitBannerViewPagerAdapter(Context context, List<VipBenefitBannerInfo> data) {
        super(R.layout.item_vip_benefit_banner, data);
        isReversed = context.getResources().getBoolean(R.bool.isLight);
    }

    @Override
    public final void convert(BaseViewHolder holder, VipBenefitBannerInfo item) {
        // isRemoteConfigNewValid is checked first, then isRemoteConfigValid, then
        // isLocalConfigValid.
        if (item.isRemoteConfigNewValid) {
            AppCompatTextView tvTitle = holder.getView(R.id.tv_title);
            String titleText = null;
            if (item.titles != null) {
                // The resolved locale key is tried first, then "en", then "". For example, titles
                // {en: A, fr: B} with no resolved key gives A. When titles is null, titleText
                // stays null and the view is set to null text.
                String localizedTextKey = LocaleResolver.resolve((java.util.Set<String>) item.titles.keySet());
                if (localizedTextKey != null) {
                    titleText = (String) item.titles.get(localizedTextKey);
                }
                if (titleText == null) {
                    titleText = (String) item.titles.get("en");
                }
                if (titleText == null) {
                    titleText = "";
                }
            }
            tvTitle.setText(titleText);
            if (item.titleFont != null) {
                // The size defaults to 16 sp when the font omits it. setTextSize(float) takes
                // scaled pixels.
                tvTitle.setTextSize(item.titleFont.getTextSize() != null ? item.titleFont.getTextSize() : 16f);
                Typeface typeface = tvTitle.getTypeface();
                Integer style = null;
                // Style names match case-insensitively. A missing or unknown name falls back to
                // BOLD for the title.
                if (item.titleFont.getTextStyle() != null) {
                    if (item.titleFont.getTextStyle().equalsIgnoreCase("NORMAL")) {
                        style = Typeface.NORMAL;
                    } else if (item.titleFont.getTextStyle().equalsIgnoreCase("BOLD")) {
                        style = Typeface.BOLD;
                    } else if (item.titleFont.getTextStyle().equalsIgnoreCase("ITALIC")) {
                        style = Typeface.ITALIC;
                    } else if (item.titleFont.getTextStyle().equalsIgnoreCase("BOLD_ITALIC")) {
                        style = Typeface.BOLD_ITALIC;
                    }
                }
                if (style == null) {
                    style = Typeface.BOLD;
                }
                // Passing the view's current typeface keeps its family and changes only the style.
                tvTitle.setTypeface(typeface, style);
            } else {
                // Without a font object, a style resource supplies the text appearance instead of
                // an explicit size and style.
                tvTitle.setTextAppearance(R.style.style_dismiss);
            }
            Integer titleColor = null;
            if (item.titleColors != null) {
                // With colors ["#FFFFFF", "#000000"], isReversed true gives white and false gives
                // black. Entries after index 1 are ignored. A string that parseColor cannot read
                // throws IllegalArgumentException.
                switch (item.titleColors.size()) {
                case 0:
                    titleColor = null;
                    break;
                case 1:
                    titleColor = Color.parseColor((String) item.titleColors.get(0));
                    break;
                default:
                    titleColor = Color.parseColor((String) item.titleColors.get(isReversed ? 0 : 1));
                    break;
                }
            }
            if (titleColor == null) {
                titleColor = Color.WHITE;
            }

            tvTitle.setTextColor(titleColor);

            AppCompatTextView tvSubtitle = holder.getView(R.id.tv_subtitle);
            String subtitleText = null;
            if (item.descriptions != null) {
                String localizedTextKey = LocaleResolver.resolve((java.util.Set<String>) item.descriptions.keySet());
                if (localizedTextKey != null) {
                    subtitleText = (String) item.descriptions.get(localizedTextKey);
                }
                if (subtitleText == null) {
                    subtitleText = (String) item.descriptions.get("en");
                }
                if (subtitleText == null) {
                    subtitleText = "";
                }
            }
            tvSubtitle.setText(subtitleText);
            if (item.descriptionFont != null) {
                // The subtitle follows the title's rules but defaults to 14 sp and NORMAL style.
                tvSubtitle.setTextSize(item.descriptionFont.getTextSize() != null ? item.descriptionFont.getTextSize() : 14f);
                Typeface typeface = tvSubtitle.getTypeface();
                Integer style = null;
                if (item.descriptionFont.getTextStyle() != null) {
                    if (item.descriptionFont.getTextStyle().equalsIgnoreCase("NORMAL")) {
                        style = Typeface.NORMAL;
                    } else if (item.descriptionFont.getTextStyle().equalsIgnoreCase("BOLD")) {
                        style = Typeface.BOLD;
                    } else if (item.descriptionFont.getTextStyle().equalsIgnoreCase("ITALIC")) {
                        style = Typeface.ITALIC;
                    } else if (item.descriptionFont.getTextStyle().equalsIgnoreCase("BOLD_ITALIC")) {
                        style = Typeface.BOLD_ITALIC;
                    }
                }
                if (style == null) {
                    style = Typeface.NORMAL;
                }
                tvSubtitle.setTypeface(typeface, style);
            } else {
                // A different style resource from the title's is used when descriptionFont is
                // missing.
                tvSubtitle.setTextAppearance(R.style.style_jt_vip_benefit_banner_view_pager_adapter);
            }
            Integer subtitleColor = null;
            if (item.descriptionColors != null) {
                switch (item.descriptionColors.size()) {
                case 0:
                    subtitleColor = null;
                    break;
                case 1:
                    subtitleColor = Color.parseColor((String) item.descriptionColors.get(0));
                    break;
                default:
                    subtitleColor = Color.parseColor((String) item.descriptionColors.get(isReversed ? 0 : 1));
                    break;
                }
            }
            if (subtitleColor == null) {
                subtitleColor = Color.WHITE;
            }
            tvSubtitle.setTextColor(subtitleColor);

            View viewBackground = holder.getView(R.id.view_background);
            String background = null;
            if (item.bgUrls != null) {
                switch (item.bgUrls.size()) {
                case 0:
                    background = null;
                    break;
                case 1:
                    background = (String) item.bgUrls.get(0);
                    break;
                default:
                    background = (String) item.bgUrls.get(isReversed ? 0 : 1);
                    break;
                }
            }
            // Records whether a higher-priority background source has been used, so lower ones are
            // skipped.
            boolean drawableApplied = false;
            if (background != null) {
                // The image loads asynchronously into the background target, so it is marked
                // applied before the load finishes. ViewBackgroundTarget#0 (lost; written from its
                // site): the loaded bitmap becomes the view's background.
                Glide.with(mContext).asBitmap().load(background).into(new CustomViewTarget<View, Bitmap>(Objects.requireNonNull(viewBackground)) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Wrapping the bitmap with the view's resources lets the drawable scale
                        // for the display density.
                        getView().setBackground(new BitmapDrawable(getView().getResources(), resource));
                    }

                    // A failed load leaves the current background in place. drawableApplied is
                    // already true, so the gradient and color fallbacks are not reached for this
                    // item.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // Glide calls this when it clears the request, for example before a new
                        // load into the same view. The placeholder, which may be null, replaces
                        // the bitmap.
                        getView().setBackground(placeholder);
                    }
                });
                drawableApplied = true;
            }

            if (!drawableApplied && item.bgGradient != null) {
                // createGradientDrawable can return null, in which case the solid-color fallback
                // below still runs.
                android.graphics.drawable.GradientDrawable drawable = DrawableUtils.createGradientDrawable(item.bgGradient, isReversed);
                if (drawable != null) {
                    viewBackground.setBackground(drawable);
                    drawableApplied = true;
                }
            }

            if (!drawableApplied) {
                Integer color = null;
                if (item.bgColors != null) {
                    switch (item.bgColors.size()) {
                    case 0:
                        color = null;
                        break;
                    case 1:
                        color = Color.parseColor((String) item.bgColors.get(0));
                        break;
                    default:
                        color = Color.parseColor((String) item.bgColors.get(isReversed ? 0 : 1));
                        break;
                    }
                }
                // Clearing to null when no color is given keeps a recycled page from showing the
                // previous item's background.
                if (color != null) {
                    viewBackground.setBackgroundColor(color);
                } else {
                    viewBackground.setBackground(null);
                }
            }

            AppCompatImageView ivIcon = holder.getView(R.id.iv_icon);
            String icon = null;
            if (item.imgUrls != null) {
                switch (item.imgUrls.size()) {
                case 0:
                    icon = null;
                    break;
                case 1:
                    icon = (String) item.imgUrls.get(0);
                    break;
                default:
                    icon = (String) item.imgUrls.get(isReversed ? 0 : 1);
                    break;
                }
            }
            if (icon != null) {
                // IconViewTarget#1: the drawable into the icon view, Glide's ImageView target.
                Glide.with(mContext).asDrawable().load(icon).into(ivIcon);
            } else {
                // Clearing the icon keeps a recycled holder from showing the previous page's icon.
                ivIcon.setImageDrawable(null);
            }

        } else if (item.isRemoteConfigValid) {
            // In this state both texts, the background and the icon are all blanked.
            holder.setText(R.id.tv_title, null).setText(R.id.tv_subtitle, null);
            holder.getView(R.id.view_background).setBackground(null);
            AppCompatImageView ivIcon = holder.getView(R.id.iv_icon);
            ivIcon.setImageDrawable(null);
        } else if (item.isLocalConfigValid) {
            // Local items carry resource ids. Context.getColor resolves the background color for
            // the current theme and needs API 23.
            int bgRes = item.bgColorResId;
            View viewBackground = holder.getView(R.id.view_background);
            viewBackground.setBackgroundColor(mContext.getColor(bgRes));
            holder.setText(R.id.tv_title, item.titleResId)
                    .setText(R.id.tv_subtitle, item.descriptionResId)
                    .setImageResource(R.id.iv_icon, item.imgResId);
        }
    }
}
