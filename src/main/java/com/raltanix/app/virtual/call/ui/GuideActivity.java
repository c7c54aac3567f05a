/*
 * Static guide screen that shows its layout under a fixed title and closes when the back view is
 * tapped.
 */
package com.raltanix.app.virtual.call.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hlfta.tsbapp.R;

import lib.common.app.CommonActivity;

public final class GuideActivity extends CommonActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A null view and any other ids are ignored.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.iv_left) {
            this.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        this.setContentView(R.layout.activity_guide);
        this.findViewById(R.id.iv_left).setOnClickListener(this);
        TextView labelView = (TextView) this.findViewById(R.id.tv_label);
        labelView.setText("使用说明");
    }

}
