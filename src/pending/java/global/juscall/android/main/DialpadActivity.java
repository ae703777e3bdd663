/*
 * Hosts the dialpad screen with an untitled toolbar that cannot go back. When the status bar is
 * translucent, onCreate pushes the toolbar down by the status-bar height so it is not drawn
 * beneath it.
 */
package global.juscall.android.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenrimex.cyvabex.session.DisplayUtils;
import com.zenrimex.cyvabex.session.SystemUtils;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.cyvabex.R;

public class DialpadActivity extends BaseActivity {

    /**
     * Starts the screen from any Context with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DialpadActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialpad;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is read after super.onCreate, which must already have bound it, or it is
        // null here.
        if (SystemUtils.isTranslucentStatusBar()) {
            // The new params replace the toolbar's existing ones, so only the wrap-content size
            // and this top margin apply.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DisplayUtils.getStatusBarHeight((Context) this);
            toolbar.setLayoutParams(params);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    public String getPageName() {
        return DialpadActivity.class.getSimpleName();
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

}
