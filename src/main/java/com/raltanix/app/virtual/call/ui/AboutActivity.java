/*
 * About screen that inflates its layout, sets the title and a fixed version label, and sends
 * clicks on the back and privacy views to one handler. The back view closes the activity. The
 * privacy view opens a web page through a VIEW intent and falls back to a toast when the launch
 * fails.
 */
package com.raltanix.app.virtual.call.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hlfta.tsbapp.R;

import app.base.BaseActivity;
import app.main.setting.SoundModel;
import lib.common.app.App;
import lib.common.mvp.BasePresenter;

public final class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public Object getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
    }

    @Override
    public BasePresenter createPresenter() {
        return new SoundModel();
    }

    @Override
    public void initView() {
        findViewById(R.id.about_privacy).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        TextView labelView = (TextView) findViewById(R.id.tv_label);
        labelView.setText(getString(R.string.about));
        try {
            App.getContext().getPackageManager().getApplicationInfo("com.hlfta.tsbapp", PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
        TextView versionView = (TextView) findViewById(R.id.about_app_version);
        // The version label is a fixed string and is not read from the package.
        versionView.setText("v1.0");
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which passes the first test but fails the privacy check, so
        // nothing happens.
        Integer id = v != null ? v.getId() : null;
        // Every id other than iv_left goes to the privacy check; only iv_left reaches finish
        // below.
        if (id == null || id != R.id.iv_left) {
            if (id != null && id == R.id.about_privacy) {
                Context context = App.getContext();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://docs.example/doc/b561db61e0dd43fc110f6ccf0cfe1f16_sa.php"));
                // NEW_TASK is needed because the launch goes through the application context
                // rather than this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    // Launching can fail, for example when no installed app handles the link. The
                    // failure is logged and the user sees a toast instead of a crash.
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, Your mobile can't be supported", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            this.finish();
        }

    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the checked exception escape unchanged.
        throw (T) thrown;
    }
}
