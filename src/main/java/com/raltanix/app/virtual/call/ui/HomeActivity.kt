/*
 * Runs the app's main screen: three fragments in a ViewPager driven by a bottom TabLayout, plus
 * the permission prompts and the exit flow. initView builds the pages and one tab per
 * MainTabs.Tab. onTabSelected keeps the pager, the shared MainTabs state and the tab colors in
 * step, and notifies MainTabs listeners when the selection or its enabled flag changes.
 * onBackPressed reads the build's channel meta-data and then either shows the comment and
 * recommend dialogs or asks for a second press to exit; both dialogs finish the activity 200 ms
 * after reject or back.
 */
package com.raltanix.app.virtual.call.ui

import unnamed.PermissionDialogClickListener
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.raltanix.lib.common.ui.widget.tab.TabLayout
import com.raltanix.lib.recommend.RecommendActivity
import com.hlfta.tsbapp.R
import app.base.BaseActivity
import app.main.CallFragment
import app.main.GuideFragment
import app.main.HomePageChangeListener
import app.main.SettingFragment
import app.main.MainTabs
import app.main.adapter.FragmentListAdapter
import app.main.setting.PermissionRequester
import app.main.setting.TipsModel
import lib.comment.CommentDialog
import lib.comment.CommentDialogListener
import lib.common.app.App
import lib.common.mvp.BasePresenter
import lib.permission.PermissionUtils
import app.recommend.RecommendDialog
import com.raltanix.lib.recommend.RecommendDialogListener
import app.recommend.RecommendManager
import common.util.AppUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own tab-selection and click listener; both are registered in initView, so neither
 * callback fires before initView has run.
 */
class HomeActivity : BaseActivity(), TabLayout.OnTabSelectedListener, View.OnClickListener {
    private lateinit var mTab: TabLayout
    private lateinit var mVp: ViewPager
    private lateinit var mViewPagerAdapter: FragmentListAdapter
    private lateinit var mTvTitle: TextView
    /**
     * Filled in initView in page order, and the adapter receives this same list, so pages 0, 1 and
     * 2 are the call, guide and setting fragments.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Both colors are resolved in initView; onTabSelected paints the chosen tab's icon tint and
     * text with highlightColor and every other tab with unselectColor.
     */
    private var highlightColor = 0
    private var unselectColor = 0

    override fun getLayoutId(): Any {
        return R.layout.activity_home
    }

    override fun initView() {
        mTab = findViewById(R.id.tab_layout)
        mVp = findViewById(R.id.id_main_vp)
        mTvTitle = findViewById(R.id.id_main_tv_title)

        findViewById<View>(R.id.iv_right).setOnClickListener(this)

        highlightColor = resources.getColor(R.color.main_tab_highlight)
        unselectColor = resources.getColor(R.color.main_tab_unselect_color)

        fragments.add(CallFragment())
        fragments.add(GuideFragment())
        fragments.add(SettingFragment())

        mViewPagerAdapter = FragmentListAdapter(supportFragmentManager, this, fragments)

        // With three pages, a limit of 3 keeps every page retained instead of recreated when it
        // scrolls off screen.
        mVp.offscreenPageLimit = 3
        mVp.adapter = mViewPagerAdapter
        mVp.addOnPageChangeListener(HomePageChangeListener(this))
        mVp.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTab))
        mTab.setOnTabSelectedListener(this)

        // Tabs are added in enum declaration order, and onTabSelected moves the pager to
        // tab.position, so the order of MainTabs.Tab must match the order of the fragments added
        // above.
        MainTabs.Tab.values().forEach { tabModel ->
            val labelId = tabModel.titleRes
            val newTab = mTab.newTab()
            // The enum value stored as the tag is read back and cast in onTabSelected to update
            // MainTabs.currentTab.
            newTab.setTag(tabModel)

            // 设置自定义View
            val customView = LayoutInflater.from(this).inflate(R.layout.layout_bottom_tab, null)
            val icon = customView.findViewById<ImageView>(R.id.icon)
            val text1 = customView.findViewById<TextView>(R.id.text1)
            text1.setText(tabModel.titleRes)
            icon.setImageResource(tabModel.icon)
            newTab.setCustomView(customView)
            newTab.setContentDescription(labelId)

            // 设置Tab图标
            newTab.setIcon(tabModel.icon)

            // 设置Tab文字
            newTab.setText(labelId)
            // Every tab starts untinted; the highlight tint is applied only by onTabSelected.
            newTab.customView?.findViewById<ImageView>(R.id.icon)?.colorFilter = null

            // 加入TabLayout
            mTab.addTab(newTab)
        }

        // 设置tab指示箭头
        mTab.setSelectedTabIndicatorWidth((0 * App.context.resources.displayMetrics.density + 0.5f).toInt())
        mTab.setSelectedTabIndicatorHeight((0 * App.context.resources.displayMetrics.density + 0.5f).toInt())
        mTab.setSelectedTabIndicatorColor(highlightColor)
    }

    override fun createPresenter(): BasePresenter<*>? {
        // The returned TipsModel becomes the presenter that requestPermissions checks for null
        // before doing anything.
        return TipsModel()
    }

    override fun requestPermissions() {

         // Inside run, a bare this is the presenter, so the reject listeners receive the
         // presenter, while the settings listener is given the activity explicitly.
         presenter?.run {
             // Shows at most one dialog: this one when any of the three read permissions is
             // missing, and the lock-screen dialog only after all three are granted.
             if (!PermissionUtils.hasPermissions(
                             Manifest.permission.READ_PHONE_STATE,
                             Manifest.permission.READ_EXTERNAL_STORAGE,
                             Manifest.permission.READ_CONTACTS
                     )) {
                 // Missing Permission
                 val builder: AlertDialog.Builder = AlertDialog.Builder(this@HomeActivity)
                 builder.setMessage(getText(R.string.permission_tips))
                 builder.setPositiveButton(getText(R.string.permission_accept), PermissionRequester.instance)
                 builder.setNegativeButton(getText(R.string.permission_reject), PermissionDialogClickListener(0, this))
                 builder.create().show()
             } else if (!PermissionUtils.hasPermissions(Manifest.permission.WAKE_LOCK)){
                 val builder: AlertDialog.Builder = AlertDialog.Builder(this@HomeActivity)
                 builder.setMessage("若要使用屏锁来电功能，请允许【锁屏显示】的权限")
                 builder.setPositiveButton("前往设置", PermissionDialogClickListener(1, this@HomeActivity))
                 builder.setNegativeButton(getText(R.string.permission_reject), PermissionDialogClickListener(2, this))
                 builder.create().show()
             }
         }

    }

    /**
     * Set by showComment; on the channel branch of onBackPressed the first back press always shows
     * the comment dialog, and later presses may show the recommend dialog.
     */
    private var commentShown = false

    /**
     * Time of the last toasted back press, compared against the 2000 ms window in onBackPressed;
     * it stays 0 until the first press.
     */
    private var lastBackPressTime = 0L

    /**
     * Builds a CommentDialog whose listener decides whether the activity closes, and shows it only
     * while the activity is not finishing.
     */
    private fun showComment() {
        var dialog: CommentDialog? = null

        val listener = object : CommentDialogListener {
            override fun onReject(dialog: Dialog?) {
                dialog?.dismiss()
                // The activity finishes 200 ms after the dialog is dismissed, so a reject or back
                // press on the dialog closes the screen.
                GlobalScope.launch {
                    delay(200)
                    finish()
                }
            }

            override fun onBackPress(dialog: Dialog?) {
                dialog!!.dismiss()
                GlobalScope.launch {
                    delay(200)
                    finish()
                }
            }

            // Accept only dismisses, so the activity stays open and the next back press runs the
            // onBackPressed logic again.
            override fun onAccept(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }


        dialog = CommentDialog(this)
        dialog.listener = listener

        if (!isFinishing) {
            dialog.show()
            val dialogWindow: Window? = dialog.window
            dialogWindow?.let {
                // The width is given in dp and converted to pixels with rounding, for example 320
                // at density 2.0 gives 640.5, which truncates to 640 px; the height wraps the
                // content.
                it.setLayout((320 * App.context.resources.displayMetrics.density + 0.5f).toInt(),
                        WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }

        // Set even when the activity is finishing and the dialog was never shown.
        commentShown = true
    }

    /**
     * Uses the same dismiss-then-finish listener logic as showComment, but with a 280 dp width,
     * and it leaves commentShown unchanged.
     */
    private fun showRecommendDialog() {
        var dialog: RecommendDialog? = null

        val listener = object : RecommendDialogListener {
            override fun onReject(dialog: Dialog?) {
                dialog?.dismiss()
                GlobalScope.launch {
                    delay(200)
                    finish()
                }
            }

            override fun onBackPress(dialog: Dialog?) {
                dialog!!.dismiss()
                GlobalScope.launch {
                    delay(200)
                    finish()
                }
            }

            override fun onAccept(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }


        dialog = RecommendDialog(this)
        dialog.listener = listener

        if (!isFinishing) {
            dialog.show()
            val dialogWindow: Window? = dialog.window
            dialogWindow?.let {
                it.setLayout((280 * App.context.resources.displayMetrics.density + 0.5f).toInt(),
                        WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The pager follows the tab here, and the TabLayoutOnPageChangeListener added in initView
        // moves the tab when the user swipes, keeping the two in step.
        mVp.currentItem = tab.position

        val oldTabModel = MainTabs.currentTab
        val tabModel = tab.tag as MainTabs.Tab
        // Listeners fire only when the selected enum value actually changes, so reselecting the
        // same tab notifies no one.
        if (oldTabModel != tabModel) {
            MainTabs.currentTab = tabModel
            MainTabs.tabChangeListeners.forEach {
                it.onTabChanged(oldTabModel, tabModel)
            }
            val changeTab = MainTabs.tabEnabled[tabModel.ordinal]
            // Assumes currentTab already holds a tab. tabEnabled is indexed by enum ordinal, so it
            // needs one entry per MainTabs.Tab.
            val oldChangeTab = MainTabs.tabEnabled[oldTabModel!!.ordinal]
            // tabSelectListeners are told only when the enabled flag of the new tab differs from
            // that of the old one, and they receive the new tab's flag.
            if (oldChangeTab != changeTab) {
                MainTabs.tabSelectListeners.forEach {
                    it.onTabSelected(tabModel, changeTab)
                }
            }
        }

        // Recolors every tab on each selection, so exactly the selected tab carries the highlight
        // tint and text color.
        for (i in 0 until mTab.tabCount) {
            val toggleTab = mTab.getTabAt(i)
            toggleTab?.let {
                val icon = toggleTab.customView?.findViewById<ImageView>(R.id.icon)
                val text = toggleTab.customView?.findViewById<TextView>(R.id.text1)
                if (toggleTab == tab) {
                    icon?.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN)
                    text?.setTextColor(highlightColor)
                } else {
                    icon?.colorFilter = null
                    text?.setTextColor(unselectColor)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Reads the channel name from the application's meta-data; a missing value becomes an
        // empty string and takes the else branch.
        val value = App.context.packageManager.getApplicationInfo(App.context.packageName, PackageManager.GET_META_DATA)
                .metaData.getString("UMENG_CHANNEL")
        Log.d("ILogger", "UMENG_CHANNEL" + " - " + value)
        val channelName = value?:""
        // For this one channel, the first press shows the comment dialog; after that, an empty
        // recommend list shows the comment dialog again, and a non-empty list shows the recommend
        // dialog.
        if (channelName == "google") {
            if (!commentShown) {
                showComment()
                return
            }

            if (RecommendManager.recommendList.isEmpty()) {
                showComment()
                return
            }

            showRecommendDialog()
        } else {
            if (RecommendManager.recommendList.isEmpty()) {
                // With no recommendations, a press within 2000 ms of the last one cancels
                // ExitToast and exits. Otherwise the prompt is shown and the time recorded.
                if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                    ExitToast.cancel()
                    finish()
                    return
                }

                val text = getString(R.string.common_click_again_to_exit)
                AppUtils.showToast(this@HomeActivity, text)
                lastBackPressTime = System.currentTimeMillis()
                return
            } else {
                showRecommendDialog()
            }
        }

    }

    /**
     * Opens RecommendActivity when the right-hand header image is tapped, passing the same channel
     * meta-data that onBackPressed reads.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_right) {
            // 通过getPackageManager()的getApplicationInfo（）获取meta-data
            val value = App.context.packageManager.getApplicationInfo(App.context.packageName, PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL")
            Log.d("ILogger", "UMENG_CHANNEL" + " - " + value)
            val channelName = value?:""
            val intent =
                    Intent(this, RecommendActivity::class.java)
            // Carries an empty string when the channel meta-data is absent.
            intent.putExtra("EXTRA_CHANNEL", channelName)
            startActivity(intent)
        }
    }

    companion object {
        @JvmStatic
        fun getTitleView(activity: HomeActivity): TextView {
            return activity.mTvTitle
        }
    }

}
