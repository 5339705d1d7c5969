/*
 * Hosts the three home tabs (state, resource, setting) in one fragment container, using the
 * MainProducer singleton for tab tags, tab icons and reflective fragment creation. onCreate has to
 * inflate and set the content view before initTabs, because initTab looks tab views up by id; only
 * then does selectTab run. selectTab adds each tab's fragment once under its tag and afterwards
 * only shows or hides it, recording the visible tab in currentTabIndex. That index then routes
 * activity results, new intents and saved state to the visible fragment.
 */
package com.jaltatia.vpn.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.vpn.R
import com.jaltatia.vpn.databinding.ActivityMainBinding

@Route(path = "/app/mainActivity")
class MainActivity: MainBaseActivity(), View.OnClickListener {
    private lateinit var mainProducer: MainProducer
    private lateinit var binding: ActivityMainBinding
    /**
     * Visible tab index: 0 state, 1 resource, 2 setting, the same numbering MainProducer uses for
     * tags; -1 means no tab has been selected yet.
     */
    private var currentTabIndex = 0
    private var mLastBackPressTime: Long = 0
    private fun initFields() {
        // -1 makes the first selectTab skip dimming and hiding an old tab, and tells onResume that
        // no tab has been shown.
        currentTabIndex = -1
        mainProducer = MainProducer.getInstance()
    }


    private fun initTabs() {
        mainProducer.initTab(this)
    }

    /**
     * Ignores negative or unknown indexes and reselection of the current tab. Otherwise it swaps
     * the tab highlight, then builds a single transaction that adds or shows the new fragment and
     * hides the old one. Example, going from 0 to 2: tab 0 goes inactive and tab 2 active; if no
     * fragment is tagged "setting", buildFragment(2) is added under that tag, then the "state"
     * fragment is hidden and the transaction is committed.
     */
    private fun selectTab(newTabIndex: Int) {
        var newTabTag = mainProducer.getTabFragmentString(newTabIndex)
        if (newTabIndex < 0 || TextUtils.isEmpty(newTabTag)) {
            return
        }
        var oldTabIndex = currentTabIndex
        if (oldTabIndex == newTabIndex) {
            return
        }
        currentTabIndex = newTabIndex
        if (oldTabIndex != -1) {
            mainProducer.getTabs()[oldTabIndex]?.setActive(false)
        }
        mainProducer.getTabs()[newTabIndex]?.setActive(true)
        var fm = supportFragmentManager
        var trans = fm.beginTransaction()
        var newTabFragment = fm.findFragmentByTag(newTabTag)
        if (newTabFragment == null) {
            // If reflection fails this is null, and the tab stays highlighted with no fragment
            // shown.
            var fragment = mainProducer.buildFragment(currentTabIndex)
            if (fragment != null) {
                trans.add(R.id.main_activity_fragment_container, fragment, newTabTag)
            }
        } else {
            trans.show(newTabFragment)
        }
        // When the old index is -1 this tag is null, so nothing is hidden on the first selection.
        var oldTabTag = mainProducer.getTabFragmentString(oldTabIndex)
        if (!TextUtils.isEmpty(oldTabTag)) {
            var oldTabFragment = fm.findFragmentByTag(oldTabTag)
            if(oldTabFragment != null) {
                trans.hide(oldTabFragment)
            }
        }
        trans.commit()
    }

    /**
     * Sends the user to the launcher without finishing this activity, so the app stays in its
     * task.
     */
    private fun returnToHome(activity: Activity) {
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        activity.startActivity(homeIntent)
    }

    private fun getCurrentFragment(): Fragment? {
        var fm = supportFragmentManager
        var tag = mainProducer.getTabFragmentString(currentTabIndex)
        return fm.findFragmentByTag(tag)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed only when the visible fragment has the type that the current index
        // expects.
        when(currentTabIndex) {
            0 -> {
                var fragment = getCurrentFragment()
                if(fragment is StateFragment)
                    fragment.onActivityResult(requestCode, resultCode,data)
            }
            1 -> {
                var fragment = getCurrentFragment()
                if(fragment is ResourceFragment)
                    fragment.onActivityResult(requestCode, resultCode,data)
            }
            2 -> {
                var fragment = getCurrentFragment()
                if(fragment is SettingFragment)
                    fragment.onActivityResult(requestCode, resultCode,data)
            }
        }

    }
    // A second back press within 3 seconds sends the app to the home screen
    override fun onBackPressed() {
        var now = System.nanoTime()
        // 3L*1000*1000*1000 nanoseconds is 3 seconds; a press after that gap only records the time
        // and shows the exit tip.
        if(now-mLastBackPressTime > 3L*1000*1000*1000) {
            mLastBackPressTime = now
            LoadingDialogManager.showToast(resources.getString(R.string.main_exit_app_tip))
        } else {
            returnToHome(this)
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.main_activity_tab_resource_layout -> {
                selectTab(1)
            }
            R.id.main_activity_tab_setting_layout -> {
                selectTab(2)
            }
            R.id.main_activity_tab_state_layout -> {
                selectTab(0)
            }
        }
    }

    companion object {

        fun launch(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
            // With CLEAR_TOP plus SINGLE_TOP, an existing instance is brought forward, activities
            // above it are cleared, and the intent arrives in onNewIntent rather than in a new
            // instance.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers the case where the selectTab call in onCreate did nothing, for example when no
        // fragment tag was found.
        if (currentTabIndex == -1) {
            selectTab(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        initFields()
        setContentView(binding.root)
        initTabs()
        var tabIndex = 0
        // A saved tab index takes precedence over the intent's "tab_index" extra; if neither is
        // set, the first tab is used.
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("tab_index", 0)
        } else {
            tabIndex = intent.getIntExtra("tab_index", 0)
        }
        selectTab(mapTabIndex(tabIndex))
    }

    // Read back in onCreate, so a recreated activity shows the tab that was visible.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tab_index", currentTabIndex)
    }

    // Unknown indexes fall back to the first tab
    private fun mapTabIndex(tabIndex: Int): Int {
        var newIndex = 0
        when (tabIndex) {
            0 -> newIndex = 0
            1 -> newIndex = 1
            2 -> newIndex = 2
        }
        return newIndex
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only a visible ResourceFragment gets the intent; with the setting tab visible, a success
        // toast is shown instead.
        var fragment = getCurrentFragment()
        if(fragment is ResourceFragment)
            fragment.onNewIntent(intent)
        else if(fragment is SettingFragment)
            LoadingDialogManager.showToast(getString(R.string.setting_credit_device_commit_succeed))
    }
}
