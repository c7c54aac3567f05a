/*
 * Settings screen whose share, feedback, about and back views all go to one click handler that
 * branches on the view id. Share opens a chooser for a plain-text SEND intent. Feedback opens a
 * chooser for a mailto SENDTO intent with subject and body taken from resources. About starts
 * AboutActivity, and back finishes the screen. initData does nothing and the activity keeps no
 * state of its own.
 */
package com.raltanix.app.virtual.call.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlfta.tsbapp.R;

import app.base.BaseActivity;
import app.main.setting.SettingPresenter;
import lib.common.app.App;
import lib.common.mvp.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class SettingActivity extends BaseActivity implements View.OnClickListener
{
    @Override // BaseActivity
    public BasePresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override // BaseActivity
    public void initData()
    {
    }

    @Override // BaseActivity
    public void initView()
    {
        // All four views use this activity as their listener, so any new clickable view also needs
        // its own branch in onClick.
        findViewById(R.id.setting_tv_share).setOnClickListener(this);
        ((TextView) findViewById(R.id.setting_tv_feedback)).setOnClickListener(this);
        ((TextView) findViewById(R.id.setting_tv_about)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_left)).setOnClickListener(this);
        View findViewById = findViewById(R.id.tv_label);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<TextView>(R.id.tv_label)");
        ((TextView) findViewById).setText(getString(R.string.setting));
    }

    @Override // View.OnClickListener
    public void onClick(View view)
    {
        Integer valueOf;
        if (view != null) {
            valueOf = Integer.valueOf(view.getId());
        } else {
            valueOf = null;
        }
        // A null view gives a null id, which matches no branch, so the click is ignored.
        if (valueOf != null && valueOf.intValue() == R.id.setting_tv_share) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", "输入分享内容");
            intent.setType("text/plain");
            // The chooser lets the user pick the target app each time and does not reuse a
            // default.
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.common_share_to)));
        } else if (valueOf != null && valueOf.intValue() == R.id.setting_tv_feedback) {
            String[] strArr = {"feedback@mail.example"};
            // SENDTO with a mailto URI limits the choice to email apps; the same address is also
            // passed as CC, and the subject and body come from the application context's
            // resources.
            Intent intent2 = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:feedback@mail.example"));
            intent2.putExtra("android.intent.extra.CC", strArr);
            intent2.putExtra("android.intent.extra.SUBJECT", App.getContext().getString(R.string.common_feed_back_subject));
            intent2.putExtra("android.intent.extra.TEXT", App.getContext().getString(R.string.common_feed_back_content));
            startActivity(Intent.createChooser(intent2, App.getContext().getString(R.string.common_select_mail_app)));
        } else if (valueOf != null && valueOf.intValue() == R.id.setting_tv_about) {
            // About is the only branch that stays inside the app; the back arrow below just closes
            // this screen.
            startActivity(new Intent(this, AboutActivity.class));
        } else if (valueOf != null && valueOf.intValue() == R.id.iv_left) {
            finish();
        }
    }

    @Override // BaseActivity
    public Object getLayoutId()
    {
        return Integer.valueOf(R.layout.activity_setting);
    }
}
