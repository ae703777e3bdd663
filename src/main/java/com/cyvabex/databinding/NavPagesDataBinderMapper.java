package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The data-binding mapper of the nav pages' layouts that came into the build after the app
 * module's mapper was written (moment detail/list/log, group list, the second phone's country,
 * choose-number and caller-id pages, the premium page, the info card and its "more" sheet's header): each layout's root tag names its binding. Merged after the app module's own
 * mapper by androidx.databinding.DataBinderMapperImpl.
 */
public class NavPagesDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            return null;
        }
        if (layoutId == R.layout.activity_out_call && "layout/activity_out_call_0".equals(tag)) {
            return new ActivityOutCallBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_moment_detail && "layout/fragment_moment_detail_0".equals(tag)) {
            return new FragmentMomentDetailBinding(component, view);
        }
        if (layoutId == R.layout.fragment_moment_log && "layout/fragment_moment_log_0".equals(tag)) {
            return new FragmentMomentLogBinding(component, view);
        }
        if (layoutId == R.layout.fragment_nav_second_phone_select_country
                && "layout/fragment_nav_second_phone_select_country_0".equals(tag)) {
            return new FragmentNavSecondPhoneSelectCountryBinding(component, view);
        }
        if (layoutId == R.layout.fragment_premium && "layout/fragment_premium_0".equals(tag)) {
            return new FragmentPremiumBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_nav_second_phone_purchase_number
                && "layout/fragment_nav_second_phone_purchase_number_0".equals(tag)) {
            return new FragmentNavSecondPhonePurchaseNumberBinding(component, view);
        }
        if (layoutId == R.layout.activity_info_vd && "layout/activity_info_vd_0".equals(tag)) {
            return new ActivityInfoVdBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_nav_person_info && "layout/fragment_nav_person_info_0".equals(tag)) {
            return new FragmentNavPersonInfoBindingImpl(component, view);
        }
        if (layoutId == R.layout.header_friend_more_operation && "layout/header_friend_more_operation_0".equals(tag)) {
            return new HeaderFriendMoreOperationBindingImpl(component, view);
        }
        if (layoutId == R.layout.group_list_nav && "layout/group_list_nav_0".equals(tag)) {
            return new GroupListNavBinding(component, view);
        }
        if (layoutId == R.layout.item_second_phone_caller_id_radio
                && "layout/item_second_phone_caller_id_radio_0".equals(tag)) {
            return new ItemSecondPhoneCallerIdRadioBinding(component, view);
        }
        if (layoutId == R.layout.item_second_phone_caller_id_text
                && "layout/item_second_phone_caller_id_text_0".equals(tag)) {
            return new ItemSecondPhoneCallerIdTextBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_out_call_0":
                return R.layout.activity_out_call;
            case "layout/fragment_moment_detail_0":
                return R.layout.fragment_moment_detail;
            case "layout/fragment_moment_log_0":
                return R.layout.fragment_moment_log;
            case "layout/fragment_nav_second_phone_select_country_0":
                return R.layout.fragment_nav_second_phone_select_country;
            case "layout/fragment_premium_0":
                return R.layout.fragment_premium;
            case "layout/fragment_nav_second_phone_purchase_number_0":
                return R.layout.fragment_nav_second_phone_purchase_number;
            case "layout/activity_info_vd_0":
                return R.layout.activity_info_vd;
            case "layout/fragment_nav_person_info_0":
                return R.layout.fragment_nav_person_info;
            case "layout/header_friend_more_operation_0":
                return R.layout.header_friend_more_operation;
            case "layout/group_list_nav_0":
                return R.layout.group_list_nav;
            case "layout/item_second_phone_caller_id_radio_0":
                return R.layout.item_second_phone_caller_id_radio;
            case "layout/item_second_phone_caller_id_text_0":
                return R.layout.item_second_phone_caller_id_text;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
