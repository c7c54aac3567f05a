/*
 * Settings screen fragment whose six rows all send their clicks to one handler. setListeners
 * registers the fragment on each row. onClick then picks the action by view id: open app settings,
 * share a link to this app, send feedback by email, show the about screen, open the store page, or
 * show the policy screen. The presenter comes from createPresenter, and the lifecycle hooks add
 * nothing beyond their super calls.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.raltanix.app.virtual.call.ui.AboutActivity;
import com.raltanix.app.virtual.call.ui.RuleActivity;
import com.raltanix.lib.recommend.Recommend;
import com.hlfta.tsbapp.R;

import app.base.BaseFragment;
import app.main.setting.SettingPresenter;
import common.util.AppUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import lib.common.app.App;
import lib.common.mvp.BasePresenter;
import lib.common.util.ToastTask;
import lib.permission.PermissionUtils;
import app.recommend.RecommendManager;

import java.util.ArrayList;

public final class SettingFragment extends BaseFragment<Object, SettingPresenter> implements View.OnClickListener {

    @Override
    public void onResume() {
        super.onResume();

    }
    
    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListeners(View view) {
        // Each of these ids must exist in fragment_setting. If findViewById returns null, the
        // setOnClickListener call on it throws.
        view.findViewById(R.id.setting_tv_share).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.setting_tv_feedback)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.setting_tv_about)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.setting_tv_permission)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.setting_tv_support)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.setting_tv_policy)).setOnClickListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id. A null id fails every comparison below, so the click does
        // nothing, and so does any id that is not one of the six rows.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        // Each nesting level rules out one id, and that id's action sits in the level's else
        // branch. Ids are tested in this order: permission, share, feedback, about, support,
        // policy.
        if (viewId == null || viewId.intValue() != R.id.setting_tv_permission) {
            if (viewId == null || viewId.intValue() != R.id.setting_tv_share) {
                if (viewId == null || viewId.intValue() != R.id.setting_tv_feedback) {
                    if (viewId == null || viewId.intValue() != R.id.setting_tv_about) {
                        if (viewId == null || viewId.intValue() != R.id.setting_tv_support) {
                            if (viewId != null && viewId.intValue() == R.id.setting_tv_policy) {
                                // Started from the application context rather than this fragment,
                                // so it still opens when getActivity() is null.
                                Intent policy = new Intent(App.getContext(), RuleActivity.class);
                                policy.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Context dialogContext = App.getContext();
                                if (dialogContext != null) {
                                    dialogContext.startActivity(policy);
                                }
                            }
                        } else {
                            // A null getActivity() ends in a thrown NullPointerException. Unlike the
                            // feedback row, this row does not skip silently.
                            FragmentActivity activity = this.getActivity();
                            if (activity != null) {
                                // Opens the store page for this app's own package name, passing
                                // the store's package as the target app.
                                AppUtils.openMarket(activity, App.getContext().getPackageName(), "com.android.vending");
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    } else {
                        // A null getActivity() throws here too, so About must only be clicked while the
                        // fragment is attached.
                        Context dialogContext1 = this.getActivity();
                        if (dialogContext1 != null) {
                            dialogContext1.startActivity(new Intent(dialogContext1, AboutActivity.class));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    // Unlike the about and support rows, a null activity here makes the click a
                    // silent no-op, because of the check before startActivity.
                    Context dialogContext3 = this.getActivity();
                    String emailReceiver = "feedback@mail.example";
                    // The same single address is used both as the mailto recipient and as the CC
                    // extra.
                    String[] emailCC = (new String[]{emailReceiver});
                    Uri data = Uri.parse("mailto:" + emailReceiver);
                    Intent intent = new Intent("android.intent.action.SENDTO", data);
                    intent.putExtra("android.intent.extra.CC", emailCC);
                    intent.putExtra("android.intent.extra.SUBJECT", App.getContext().getString(R.string.common_feed_back_subject));
                    intent.putExtra("android.intent.extra.TEXT", App.getContext().getString(R.string.common_feed_back_content));
                    if (dialogContext3 != null) {
                        // Wrapped in a chooser so the user picks the mail app. The chooser title
                        // comes from a string resource.
                        dialogContext3.startActivity(Intent.createChooser(intent, App.getContext().getString(R.string.common_select_mail_app)));
                    }
                }
            } else {
                // Looks for the recommend entry whose package equals this app's package, to get a
                // channel-specific download link.
                String pkg = App.getContext().getPackageName();
                Intrinsics.checkExpressionValueIsNotNull(pkg, "App.context.packageName");
                Iterable recommends = RecommendManager.recommendList;
                ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recommends, 10));
                String o = "";
                // Every entry is visited. A later matching entry overwrites o, so the last match
                // wins, while entries for other packages leave o as it is.
                for (Object recommendItem : recommends) {
                    Recommend it = (Recommend) recommendItem;
                    if (Intrinsics.areEqual(pkg, it.getPkg())) {
                        String str = RecommendManager.currentChannel;

                        // Cases match on the hash and then confirm with equals. A failed equals
                        // falls through to the next case and ends in the default, so any channel
                        // other than the two named ones uses getUrl. A match calls hashCode on
                        // currentChannel, so that value must not be null.
                        switch (str.hashCode()) {
                            case -1240244679:
                                if (str.equals("google")) {
                                    o = it.getGoogleUrl();
                                    break;
                                }
                            case -759499589:
                                if (str.equals("xiaomi")) {
                                    o = it.getXiaomiUrl();
                                    break;
                                }
                            default:
                                o = it.getUrl();
                        }
                    }

                    results.add(Unit.INSTANCE);
                }
                String recommendUrl = o;
                // If no entry matched, or the matched URL is empty, o is still empty. The link is
                // then built by appending this app's package name to a store details address.
                String url = TextUtils.isEmpty(recommendUrl) ? new StringBuilder("https://play.google.com/store/apps/details?id=").append(App.getContext().getPackageName()).toString() : recommendUrl;
                // The share text is formatted with two arguments, the app name first and the link
                // second.
                String shareContent = this.getResources().getString(R.string.share_content, new Object[]{this.getString(R.string.app_name), url});
                Intrinsics.checkExpressionValueIsNotNull(shareContent, "getString(R.string.share…(R.string.app_name), url)");
                Intent share = new Intent();
                share.setAction("android.intent.action.SEND");
                share.putExtra("android.intent.extra.TEXT", shareContent);
                share.setType("text/plain");

                Context appContext = App.getContext();
                int resId = R.string.common_share_to;
                String string = appContext.getResources().getString(resId);
                Intrinsics.checkExpressionValueIsNotNull(string, "App.context.resources.getString(resId)");
                Intent intent = Intent.createChooser(share, string);
                Intrinsics.checkExpressionValueIsNotNull(intent, "Intent.createChooser(\n  …ommon_share_to)\n        )");
                // If starting the chooser throws, a toast is shown and the stack trace is printed
                // instead of the exception propagating.
                try {

                    this.startActivity(intent);

                } catch(Exception e) {
                    new ToastTask(R.string.common_share_tips_no_intent).run();
                    e.printStackTrace();
                }
            }
        } else {
            // Passes the current activity, which may be null at this point, to
            // PermissionUtils.openAppSettings.
            PermissionUtils.openAppSettings(this.getActivity());
        }

    }
}
