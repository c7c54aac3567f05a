/*
 * Uses one activity for both documents: the privateRule extra picks the title and the content
 * strings together. The back arrow finishes the activity.
 */
package com.raltanix.app.virtual.call.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.hlfta.tsbapp.R;

import lib.common.app.CommonActivity;

/**
 * Shows the privacy policy, or the user agreement when extra privateRule is false.
 */
public final class RuleActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        // The default is true, so an intent without the extra shows the privacy policy; only an
        // explicit false shows the agreement.
        boolean privateRule = getIntent().getBooleanExtra("privateRule", true);
        ((TextView) findViewById(R.id.tv_label)).setText(privateRule ? R.string.privacy_policy : R.string.user_agreement);
        ((TextView) findViewById(R.id.rule_tv_content)).setText(privateRule ? R.string.privacy_policy_content : R.string.user_agreement_content);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
    }
}
