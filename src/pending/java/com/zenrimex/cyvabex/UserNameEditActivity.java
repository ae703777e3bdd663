/*
 * Lets the user type one name and hands it back to the caller. The static startForResult helpers
 * put a title, the current name, an optional hint and an edit flag into the Intent; onCreate reads
 * them back into the views; onNameChanged enables OK only for a usable entry; and save returns the
 * text with RESULT_OK. Callers read the result Intent with getName and isEditMode, which use the
 * same extra keys as the launch Intent. Cancel and a tap on the dismiss layout both leave through
 * onBackPressed rather than setting a result.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.ViewHelper;
import com.cyvabex.R;
import com.cyvabex.ui.StringUtil;
import com.cyvabex.ui.ThemeUtils;

public class UserNameEditActivity extends BaseActivity {

    /**
     * Returns null if the result Intent carries no name extra.
     */
    public static String getName(Intent intent) {
        return intent.getStringExtra("extra_name");
    }

    /**
     * A missing flag counts as edit mode, the same default onCreate uses.
     */
    public static boolean isEditMode(Intent intent) {
        return intent.getBooleanExtra("extra_is_edit", true);
    }

    /**
     * Passes a null hint, which onCreate skips because TextUtils.isEmpty treats null as empty, so
     * the layout's own hint stays.
     */
    public static void startForResult(Fragment fragment, String title, String name, boolean isEdit, int reqCode) {
        startForResult(fragment, title, name, null, isEdit, reqCode);
    }

    public static void startForResult(Fragment fragment, String title, String name, String hint, boolean isEdit, int reqCode) {
        Intent intent = new Intent();
        // requireContext throws if the fragment is not attached, so this must be called while the
        // fragment is on screen.
        intent.setClass(fragment.requireContext(), UserNameEditActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_is_edit", isEdit);
        intent.putExtra("extra_hint", hint);
        // Launching through the fragment sends the result to the fragment's onActivityResult under
        // reqCode, not to its host activity's.
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void startForResult(Activity activity, String title, String name, boolean isEdit, int reqCode) {
        startForResult(activity, title, name, null, isEdit, reqCode);
    }

    public static void startForResult(Activity activity, String title, String name, String hint, boolean isEdit, int reqCode) {
        Intent intent = new Intent();
        intent.setClass(activity, UserNameEditActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_is_edit", isEdit);
        intent.putExtra("extra_hint", hint);
        activity.startActivityForResult(intent, reqCode);
    }

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Original name from the launch Intent, or "" if none; onNameChanged compares the edited text
     * against it.
     */
    private String name;
    private boolean isEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_name_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String hint = getIntent().getStringExtra("extra_hint");
        // isEdit and name are set before etName.setText, because setText already fires the bound
        // text watcher and so onNameChanged: in edit mode with name "Amy", that first call
        // compares "Amy" with "Amy" and starts OK disabled.
        isEdit = getIntent().getBooleanExtra("extra_is_edit", true);
        name = getIntent().getStringExtra("extra_name");
        // A null name becomes "" so that setText and the equals check in onNameChanged work on a
        // real string.
        if (name == null) {
            name = "";
        }
        tvTitle.setText(getIntent().getStringExtra("extra_title"));
        etName.setText(name);
        // Moves the cursor to the end of the prefilled name.
        etName.setSelection(etName.length());
        // Caps typed input at 64 characters.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        if (!TextUtils.isEmpty(hint)) {
            etName.setHint(hint);
        }
        ViewHelper.applyTheme(etName);
        tvOk.setTextColor(ThemeUtils.getThemeColor());
        ViewHelper.applyTheme(tvOk);
    }

    @Override
    public String getPageName() {
        return "UserNameEditActivity";
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected boolean isStatusBarHidden() {
        return false;
    }

    @Override
    protected boolean isToolbarHidden() {
        return false;
    }

    @OnTextChanged(R.id.et_name)
    void onNameChanged(CharSequence s) {
        // The text is trimmed before both checks, so "   " counts as empty; a name that differs
        // from the original only by surrounding spaces counts as unchanged only when the original
        // had no such spaces.
        String name = s.toString().trim();
        // In edit mode the unchanged original name cannot be saved
        tvOk.setEnabled(!TextUtils.isEmpty(name) && !(isEdit && name.equals(this.name)));
    }

    @OnClick({R.id.tv_cancel, R.id.layout_dismiss})
    void dismiss() {
        // Hides the keyboard before leaving the screen.
        KeyboardUtils.hideKeyboard(this);
        onBackPressed();
    }

    @OnClick(R.id.tv_ok)
    void save() {
        KeyboardUtils.hideKeyboard(this);
        final Intent intent = new Intent();
        // The edit flag is sent back alongside the name so the caller can read both through
        // getName and isEditMode.
        intent.putExtra("extra_name", StringUtil.asString(etName.getText()));
        intent.putExtra("extra_is_edit", isEdit);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
