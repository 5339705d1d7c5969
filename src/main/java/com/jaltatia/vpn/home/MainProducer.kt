/*
 * Process-wide singleton describing the three home tabs through parallel arrays indexed by
 * position: tag name, fragment class name, and active and inactive icons. initTab builds a TabItem
 * for each tab from views found by generated resource names and makes the activity the click
 * listener of each tab layout. buildFragment creates fragments by class name through reflection.
 * mTabs stays full of nulls until initTab has run, so getTabs callers must handle missing entries.
 */
package com.jaltatia.vpn.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.vpn.R
import java.lang.reflect.InvocationTargetException

class MainProducer {
    /**
     * Holds one tab's icon and label and switches both between the active and inactive look.
     */
    class TabItem constructor(context: Context, iv: ImageView, tv: TextView,
                              activeResID: Int, inactiveResID: Int) {
        private var context: Context = context
        private var iconView: ImageView = iv
        private var labelView: TextView = tv
        private var activeResId: Int = activeResID
        private var inactiveResId: Int = inactiveResID

        fun setActive(active: Boolean) {
            iconView.setImageResource( if(active) activeResId else inactiveResId)
            labelView.setTextColor(if(active) context.resources.getColor(R.color.tab_active) else context.resources.getColor(R.color.tab_inactive))
        }
    }
    companion object {
        private val PACKAGE_NAME = "com.jaltatia.vpn.home"
        private val TAB_NUM = 3
        private var instance: MainProducer? = null

        /**
         * Synchronized so that concurrent first calls still create a single instance.
         */
        @Synchronized
        fun getInstance(): MainProducer {
            if (instance == null) {
                instance = MainProducer()
            }
            return instance as MainProducer
        }
    }

    private val CONFIG_TAB = intArrayOf(0, 1, 2)
    private val CONFIG_STAB = arrayOf("state", "resource", "setting")
    private val CONFIG_SFRAGMENT = arrayOf(
        PACKAGE_NAME + ".StateFragment",
        PACKAGE_NAME + ".ResourceFragment",
        PACKAGE_NAME + ".SettingFragment"
    )

    private val CONFIG_ACTIVE_DRAWABLE = intArrayOf(
        R.drawable.home_active,
        R.drawable.resource_active,
        R.drawable.set_active)

    private val CONFIG_INACTIVE_DRAWABLE = intArrayOf(
        R.drawable.home_normal,
        R.drawable.resource_normal,
        R.drawable.set_normal)

    fun getTabs(): Array<TabItem?> {
        return mTabs
    }

    /**
     * Filled by initTab at the index taken from CONFIG_TAB; calling initTab again replaces the
     * entries with views from the new activity.
     */
    protected var mTabs: Array<TabItem?> = arrayOfNulls(TAB_NUM)

    protected val configureTab: IntArray
        get() = CONFIG_TAB

    protected val configureSTab: Array<String>
        get() = CONFIG_STAB

    protected val configureSFragment: Array<String>
        get() = CONFIG_SFRAGMENT

    protected val activeDrawable: IntArray
        get() = CONFIG_ACTIVE_DRAWABLE

    protected val inactiveDrawable: IntArray
        get() = CONFIG_INACTIVE_DRAWABLE

    // Resolves ids named like main_activity_tab_<tab>_iv / _tv / _layout
    private fun getViewId(tab: String, clz: Class<*>): Int {
        val sb: StringBuilder = StringBuilder("main_activity_tab_")
        sb.append(tab)
        val simpleName = clz.getSimpleName()
        if ("ImageView" == simpleName) {
            sb.append("_iv")
        } else if ("TextView" == simpleName) {
            sb.append("_tv")
        } else {
            sb.append("_layout")
        }
        // Example: tab "resource" with TextView gives main_activity_tab_resource_tv, and with
        // ViewGroup gives main_activity_tab_resource_layout; getIdentifier returns 0 if no such id
        // exists.
        return BaseApplication.getAppContext().getResources().getIdentifier(sb.toString(), "id", BaseApplication.getAppContext().getPackageName())
    }

    /**
     * Finds the position whose CONFIG_TAB value equals mode, loads that fragment class by name and
     * calls its no-argument newInstance method through reflection. Example: mode 1 loads
     * ResourceFragment. An unknown mode or one of the caught reflection errors gives null, while
     * other exceptions, such as a failed cast, are thrown to the caller.
     */
    fun buildFragment(mode: Int): Fragment? {
        try {
            var i = 0
            while (i < configureSFragment.size) {
                if (configureTab[i] == mode) {
                    val c = Class.forName(configureSFragment[i])
                    // The Class is passed as the receiver, and reflection ignores it when the
                    // method is static.
                    return c.getMethod("newInstance").invoke(c) as Fragment
                }
                i++
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return null
    }

    fun initTab(activity: Activity) {
        // Only MainActivity qualifies, because it is the click listener and maps each layout id
        // back to a tab index.
        if(activity !is MainActivity)
            return
        val configureTab = configureTab
        for(i in configureTab.indices) {
            val tab = configureTab[i]
            val sTab = configureSTab[i]
            val iv = activity.findViewById<ImageView>(getViewId(sTab, ImageView::class.java))
            val tv = activity.findViewById<TextView>(getViewId(sTab, TextView::class.java))
            val activeResId = activeDrawable[i]
            val inactiveResId = inactiveDrawable[i]
            mTabs[tab] = TabItem(activity, iv, tv, activeResId, inactiveResId)
            val viewGroup = activity.findViewById<ViewGroup>(getViewId(sTab, ViewGroup::class.java))
            viewGroup.visibility = View.VISIBLE
            viewGroup.setOnClickListener(activity)
        }
    }

    /**
     * Tags are written out here rather than read from CONFIG_STAB, so the two must stay identical.
     * Every other mode, including -1, gives null, which selectTab and getCurrentFragment depend
     * on.
     */
    fun getTabFragmentString(mode: Int): String? {
        var tab: String? = null
        when(mode) {
            0 -> tab = "state"
            1 -> tab = "resource"
            2 -> tab = "setting"
        }
        return tab
    }
}
