/*
 * Hosts ShareNameCardFragment as an overlay. start sends two Person objects and a scenario type as
 * extras and waits for a result; onCreate adds the fragment once and plays a slide-in with a
 * background colour fade. Back, or a tap on the dismiss area, plays the reverse and finishes only
 * when the slide-out ends.
 */
package com.zenrimex.cyvabex;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.session.KeyboardUtils;
import com.cyvabex.R;

public class ShareNameCardActivity extends BaseActivity {
    @BindView(R.id.fragment)
    View container;

    /**
     * Hides the keyboard first. The "from", "to" and "scenarioType" extras are handed to
     * ShareNameCardFragment.newInstance as the intent's extras bundle.
     */
    public static void start(Activity act, int requestCode, Person from, Person to, String scenarioType) {
        KeyboardUtils.hideKeyboard(act);
        Intent intent = new Intent(act, ShareNameCardActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        intent.putExtra("scenarioType", scenarioType);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreate the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            ShareNameCardFragment f = ShareNameCardFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().a().a(R.id.fragment, f).c();
        }
        // Plays on every create, including after recreation.
        startEnterAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the exit animation's end calls finish.
        startExitAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the system transition, since the slide-out has already played.
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean isToolbarShown() {
        return false;
    }

    @Override
    protected boolean isHomeEnabled() {
        return false;
    }

    @Override
    protected boolean isTitleEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "ShareNameCardActivity";
    }

    @OnClick
    void dismiss() {
        onBackPressed();
    }

    /**
     * Slides the container in from the bottom while the parent's background fades from the light
     * to the dark dim colour over 300 ms; fillAfter keeps the end position.
     */
    private void startEnterAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_slide_in);
        anim.setFillAfter(true);
        container.setAnimation(anim);
        anim.startNow();
        ObjectAnimator bgAni = ObjectAnimator.ofInt((View) container.getParent(), "backgroundColor",
                ContextCompat.getColor(this, R.color.info_dim_light), ContextCompat.getColor(this, R.color.info_dim_dark));
        bgAni.setDuration(300);
        bgAni.setEvaluator(new ArgbEvaluator());
        bgAni.start();
    }

    private void startExitAnimation() {
        // Stops the enter animation so the slide-out takes its place.
        container.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_slide_out);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.setAnimation(anim);
        anim.startNow();
        // Reverse fade, dark to light, also over 300 ms.
        ObjectAnimator bgAni = ObjectAnimator.ofInt((View) container.getParent(), "backgroundColor",
                ContextCompat.getColor(this, R.color.info_dim_dark), ContextCompat.getColor(this, R.color.info_dim_light));
        bgAni.setDuration(300);
        bgAni.setEvaluator(new ArgbEvaluator());
        bgAni.start();
    }
}
