/*
 * Presents a group's settings menu and returns the user's choice to the calling fragment instead
 * of acting on it. start launches it for a result with the group id, and onCreate loads the group,
 * shows its name and builds the menu from string resource ids. Those ids also serve as the item
 * ids. Picking a row puts its id into the result intent and finishes, and the caller decodes it
 * with the static isXxxSelected helpers, so the menu and the helpers must use the same resources.
 * Cancel or back returns no item id.
 */
package com.zenrimex.cyvabex.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.Session;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.db.Group;
import com.zenrimex.cyvabex.db.GroupDao;
import com.zenrimex.cyvabex.db.GroupMember;
import com.zenrimex.cyvabex.util.DensityUtil;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoSettingsActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView
    RecyclerView recyclerView;
    @BindView
    TextView tvName;
    /**
     * Looked up from realm by the id passed to start. Only its name and owner are read here.
     */
    private Group group;

    @Override
    protected final String getPageName() {
        return "GroupInfoSettingsActivity";
    }

    @Override
    protected final String getToolbarTitle() {
        return "";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_group_info_settings;
    }

    @Override
    protected final boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected final boolean isTitleCentered() {
        return false;
    }

    @Override
    protected final boolean isHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A group must exist for this id, since its name and owner are read right after.
        group = GroupDao.findById(realm, getIntent().getStringExtra("extra_group_id"));
        tvName.setText(group.getName());
        List<Integer> list = new ArrayList<>();
        list.add(R.string.edit_group_name);
        list.add(R.string.edit_group_alias);
        list.add(R.string.title_group_add_members);
        // Only the owner is offered member deletion. A group without an owner, or any other user,
        // sees four entries instead of five.
        GroupMember owner = group.getOwner();
        if (owner != null && TextUtils.equals(owner.getUserId(), Session.getUserId())) {
            list.add(R.string.title_group_delete_members);
        }
        list.add(R.string.leave_group);
        GroupInfoSettingsAdapter adapter = new GroupInfoSettingsAdapter(list);
        // A 12 dp Space header pads the list above the first row. The footer's cancel text routes
        // through onClick to dismiss.
        Space space = new Space(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(12.0F));
        space.setLayoutParams(lp);
        adapter.addHeaderView(space);
        View footerView = View.inflate(this, R.layout.footer_info_settings, null);
        ((TextView) footerView.findViewById(R.id.tv_cancel)).setOnClickListener(this);
        adapter.addFooterView(footerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick
    void dismiss() {
        // Back navigation finishes without setResult, so the caller receives a cancelled result
        // with no item id.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's items are the string resource ids added in onCreate, so a row's item is
        // also its menu id.
        int id = (Integer) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("extra_settings_item_id", id);
        // RESULT_OK plus the id lets the caller tell a menu choice apart from a cancel.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A result without the extra reads as -1, which matches no resource id, so every helper
     * returns false.
     */
    public static boolean isEditNameSelected(Intent intent) {
        return intent.getIntExtra("extra_settings_item_id", -1) == R.string.edit_group_name;
    }

    public static boolean isEditAliasSelected(Intent intent) {
        return intent.getIntExtra("extra_settings_item_id", -1) == R.string.edit_group_alias;
    }

    public static boolean isAddMembersSelected(Intent intent) {
        return intent.getIntExtra("extra_settings_item_id", -1) == R.string.title_group_add_members;
    }

    public static boolean isDeleteMembersSelected(Intent intent) {
        return intent.getIntExtra("extra_settings_item_id", -1) == R.string.title_group_delete_members;
    }

    public static boolean isLeaveGroupSelected(Intent intent) {
        return intent.getIntExtra("extra_settings_item_id", -1) == R.string.leave_group;
    }

    /**
     * The fragment receives this screen's result under request code 1.
     */
    public static void start(Fragment fragment, String groupId) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), GroupInfoSettingsActivity.class);
        intent.putExtra("extra_group_id", groupId);
        fragment.startActivityForResult(intent, 1);
    }
}
