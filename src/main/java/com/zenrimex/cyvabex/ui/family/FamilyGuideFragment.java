/*
 * Shows the introduction screen for the family plan when no family exists: a three-page swipeable
 * text guide with a dot indicator and a create button. The host must be FamilyHomeActivity, since
 * the fragment casts it to read the toolbar's bottom edge and push its own view below it. The
 * button's label and action both branch on ChannelHelper.isKids(), either opening another app or
 * showing FamilyDialog.
 */
package com.zenrimex.cyvabex.ui.family;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.zenrimex.cyvabex.vip.FamilyDialog;
import com.cyvabex.R;

public class FamilyGuideFragment extends BaseFragment {
    @BindView(R.id.pager_indicator)
    public FixedCirclePageIndicator pageIndicator;
    @BindView(R.id.btn_create)
    public Button btnCreate;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family_guide;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar's position is only known after layout, so the margin is applied on the first
        // global layout pass and the listener removes itself to run only once.
        requireView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewUtils.removeOnGlobalLayoutListener(requireView(), this);
                ViewUtils.setViewTopMargin(getView(), ((FamilyHomeActivity) requireActivity()).getToolbarBottom());
            }
        });

        btnCreate.setText(ChannelHelper.isKids() ? R.string.get_in_on_cyvabex : R.string.CyvaBex_Premium_Family_create_text);
        // Fills the button's rounded background with the premium family colour.
        TintUtils.drawFillRoundView(btnCreate, ContextCompat.getColor(requireContext(), R.color.premium_family_color));
        viewPager.setAdapter(new PagerAdapter() {

            // One page per entry; getCount follows this array, so adding a string adds a page.
            private final int[] textRes = {
                R.string.CyvaBex_Premium_Family_guide_text_first,
                R.string.CyvaBex_Premium_Family_guide_text_second,
                R.string.CyvaBex_Premium_Family_guide_text_third
            };

            @Override
            public int getCount() {
                return textRes.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a TextView inflated without a parent, added to the container and
                // returned itself as the page key. That is why isViewFromObject compares by
                // identity and destroyItem casts the key back to a View.
                TextView view = (TextView) View.inflate(container.getContext(), R.layout.row_item_family_guide, null);
                view.setText(textRes[position]);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        pageIndicator.setViewPager(viewPager);
    }

    @OnClick(R.id.btn_create)
    public void createNew() {
        // The kids channel opens the app with the given package name; other channels show
        // FamilyDialog as a child fragment, with arguments built from "wallet".
        if (ChannelHelper.isKids()) {
            ThirdPartAppUtils.openThirdApp(getContext(), "com.zenrimex.cyvabex");
        } else {
            DialogFragmentUtils.showDialogFragment(requireContext(), FamilyDialog.class, getChildFragmentManager(), FamilyDialog.createArguments("wallet"));
        }
    }

    /**
     * Returns false, while the host activity returns true.
     */
    @Override
    public boolean realmRequest() {
        return false;
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        return "familyHome";
    }
}
