/*
 * Entry screen that gates the app behind policy acceptance and fills the shared contact list
 * before HomeActivity opens. If the "rule" preference flag is already true, onRuleResult(true)
 * runs at once. If not, a dialog that cannot be dismissed shows policyText with two tappable
 * bracketed titles. Its buttons are handed to the PolicySingleton listeners, which hold this
 * activity as the callback. Agreement leads to HomeActivity after a 3 second delay and refusal
 * finishes the activity. Separately, GlobalData.contacts is rebuilt from the phone contacts
 * provider when READ_CONTACTS is granted, or from one saved name and number otherwise.
 */
package com.raltanix.app.virtual.call.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.hlfta.tsbapp.R;

import core.policy.dialog.AgreementLinkSpan;
import core.policy.dialog.PolicyAgreeListener;
import core.policy.dialog.PolicyDisagreeListener;
import core.policy.dialog.PolicySingleton;
import core.policy.dialog.PrivacyLinkSpan;
import app.base.GlobalData;
import app.bean.ContactInfo;
import app.store.SettingsStore;
import lib.common.app.App;
import lib.common.app.CommonActivity;
import lib.permission.PermissionUtils;

/**
 * 启动，检测权限
 */
public final class SplashActivity extends CommonActivity implements PolicySingleton.Callback {
    /**
     * The link spans are placed by searching this text for the bracket marks, so the first 《…》
     * pair must stay the agreement title and the last 》 must close the privacy title.
     */
    public final String policyText = "欢迎使用脱身帮应用！我们将通过脱身帮《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n\n• 为了向您提供音频文件生成存储、头像上传、用户注册等功能服务，我们需要使用您的一些存储权限、音视频录制权限、相机权限、获取设备信息等权限及信息。\n• 您可以在个人中心修改、更正您的信息，也可以自己注销账户。\n• 我们会采用业界领先的安全技术保护好您的个人信息。\n\n您可以通过阅读完整版用户隐私政策，了解个人信息类型与用途的对应关系等更加详尽的个人信息处理规则。\n如您同意，请点击“同意”开始接受我们的服务。";

    /**
     * finish() removes the splash from the back stack, so pressing back on the home screen does
     * not return here.
     */
    public static final void goHome(SplashActivity activity) {
        // 进入首页
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @Override // PolicySingleton.Callback
    public void onRuleResult(boolean agreed) {
        if (agreed) {
            // The 3000 ms delay also applies to returning users, because onCreate calls this
            // method directly when the flag is already set.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SplashActivity.goHome(SplashActivity.this);
                }
            }, 3000L);
        } else {
            // Refusal closes the splash without opening the home screen.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Double-checked locking creates the shared PolicySingleton only once, even if several
        // threads get here.
        if (PolicySingleton.instance == null) {
            synchronized (PolicySingleton.class) {
                if (PolicySingleton.instance == null) {
                    PolicySingleton.instance = new PolicySingleton();
                }
            }
        }
        PolicySingleton policySingleton = PolicySingleton.instance;
        String text = this.policyText;
        // 未同意过协议时弹出协议对话框
        if (getSharedPreferences("rule", MODE_PRIVATE).getBoolean("rule", false)) {
            onRuleResult(true);
        } else {
            Dialog dialog = new Dialog(this, R.style.PolicyDialog);
            // With both cancel options off, back and outside taps cannot close the dialog, so the
            // user must press one of the two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.layout_rule);
            dialog.show();
            TextView okView = (TextView) dialog.findViewById(R.id.tv_ok);
            TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
            TextView textView = (TextView) dialog.findViewById(R.id.tv_text);
            titleView.setText("用户协议和隐私政策概要");
            // For example, if the first 《 is at index 10 and the first 》 at 15, the span covers 10
            // up to 16 exclusive, which includes both marks; the second search starts after index
            // 10 to find the other title.
            int firstStart = text.indexOf("《");
            int firstEnd = text.indexOf("》") + 1;
            int secondStart = text.indexOf("《", firstStart + 1);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text);
            builder.setSpan(new AgreementLinkSpan(policySingleton, this), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
            // The colour span is laid over the same range as the click span, so the linked title
            // looks different from plain text.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link)), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(builder);
            // If the text has only one bracketed title, indexOf returns -1 and the privacy link is
            // skipped.
            if (secondStart != -1) {
                builder.setSpan(new PrivacyLinkSpan(policySingleton, this), secondStart, text.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link)), secondStart,
                        text.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(builder);
            }
            // Each listener gets the dialog so it can close it, and gets this activity so the
            // result comes back through the callback.
            okView.setOnClickListener(new PolicyAgreeListener(policySingleton, dialog, this, this));
            cancelView.setOnClickListener(new PolicyDisagreeListener(policySingleton, dialog, this));
        }
        // 有通讯录权限时读取联系人，否则使用保存的默认联系人
        if (PermissionUtils.hasPermissions("android.permission.READ_CONTACTS")) {
            // The shared list is cleared first so that a recreated activity does not add the same
            // contacts twice.
            GlobalData.contacts.clear();
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            ContentResolver contentResolver = App.getContext().getContentResolver();
            if (contentResolver != null) {
                // Each returned row is one phone number; "data1" holds the number and
                // "display_name" holds the contact's name.
                Cursor cursor = contentResolver.query(uri, new String[]{"data1", "display_name"}, null, null, null);
                if (cursor != null) {
                    // A contact with two numbers yields two entries; a null cursor leaves the list
                    // empty.
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex("display_name"));
                        String phone = cursor.getString(cursor.getColumnIndex("data1"));
                        Log.d("ILogger", "姓名：" + name + ", 电话：" + phone);
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.name = name;
                        contactInfo.phone = phone;
                        GlobalData.contacts.add(contactInfo);
                    }
                    cursor.close();
                }
            }
        } else {
            GlobalData.contacts.clear();
            ContactInfo contactInfo = new ContactInfo();
            // The stored values already have defaults, and the extra null checks make sure a null
            // stored value still gives a usable name and number.
            String name = SettingsStore.getString("CONTACT", "张三");
            contactInfo.name = name == null ? "张三" : name;
            String phone = SettingsStore.getString("PHONE", "13800138000");
            contactInfo.phone = phone == null ? "13800138000" : phone;
            GlobalData.contacts.add(contactInfo);
        }
    }

    /**
     * The boolean extra tells RuleActivity which document to show: true here for the privacy
     * policy, false in openUserRule.
     */
    @Override // PolicySingleton.Callback
    public void openPrivateRule() {
        Intent intent = new Intent(this, RuleActivity.class);
        intent.putExtra("privateRule", true);
        startActivity(intent);
    }

    /**
     * super is not called, so the back key does nothing while the splash or its dialog is showing.
     */
    @Override
    public void onBackPressed() {
        // 不允许用户返回
    }

    @Override // PolicySingleton.Callback
    public void openUserRule() {
        Intent intent = new Intent(this, RuleActivity.class);
        intent.putExtra("privateRule", false);
        startActivity(intent);
    }
}
