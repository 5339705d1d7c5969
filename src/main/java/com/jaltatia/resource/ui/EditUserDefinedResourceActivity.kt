/*
 * Shows the user's defined resources in a four-column grid whose adapter shares the list obtained
 * from ResourceDataRepository when the activity is created. Instead of reloading, it re-reads that
 * same list to update the empty hint and notify the adapter. This happens when a screen returns
 * request 103 with result 1030, or when operate code 1021 arrives through onNewIntent. Both paths
 * set result 1020 for whoever started this screen. Tapping an item opens either the detail screen
 * or the modify screen.
 */
package com.jaltatia.resource.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltatia.base.home.BaseActivity
import com.jaltatia.resource.adapter.ResourceAdapter
import com.jaltatia.resource.bean.ResourceCommonInfo
import com.jaltatia.resource.bean.ResourceViewType
import com.jaltatia.resource.databinding.ActivityEditUserDefinedResourceBinding
import com.jaltatia.resource.repository.ResourceDataRepository
import com.jaltatia.resource.util.startAddResource
import com.jaltatia.resource.util.startModifyUserDefinedResource
import com.jaltatia.resource.util.startUserDefinedResourceDetail

class EditUserDefinedResourceActivity : BaseActivity() {

    /**
     * Fetched once when the activity is constructed and handed to ResourceAdapter, so later
     * refreshes only show changes made to this same list object.
     */
    private val resources = ResourceDataRepository.getInstance().getUserDefinedResources()

    private var binding: ActivityEditUserDefinedResourceBinding? = null

    private fun getViewBinding(): ActivityEditUserDefinedResourceBinding {
        return binding ?: ActivityEditUserDefinedResourceBinding.inflate(layoutInflater).also { binding = it }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this exact request and result pair triggers a refresh. The whole grid is redrawn
        // instead of a single position.
        if (requestCode == 103 &&
            resultCode == 1030
        ) {
            getViewBinding().editUserDefinedResourceNoResourceHint.visibility = if (resources.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            getViewBinding().recyclerView.adapter?.notifyDataSetChanged()
            // ResourceManageActivity syncs its frequently used list when it receives result 1020
            // for its request code 102.
            setResult(1020)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getViewBinding().root)
        setupList()
        setupClickListeners()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent gives null through the safe call, and a missing extra gives -1, which
        // matches no branch and does nothing.
        val operateCode =
            intent?.getIntExtra("userDefinedResourceOperateCode", -1)
        if (operateCode == null) {
            return
        }
        if (operateCode == 1021) {
            if (resources.isEmpty()) {
                getViewBinding().editUserDefinedResourceNoResourceHint.visibility = View.VISIBLE
            } else {
                getViewBinding().editUserDefinedResourceNoResourceHint.visibility = View.GONE
                // The new entry is assumed to be appended at the end. For example, a list that
                // grows from 3 to 4 items notifies an insertion at position 3.
                getViewBinding().recyclerView.adapter?.notifyItemInserted(resources.size - 1)
            }
            setResult(1020)
        }
    }

    private fun setupList() {
        // 初始化 RecyclerView
        getViewBinding().editUserDefinedResourceNoResourceHint.visibility = if (resources.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val recyclerView = getViewBinding().recyclerView
        val bridge = ResourceAdapter(
            this,
            resources,
            ResourceViewType.USER_DEFINED_RECYCLER_VIEW,
            false
        )
        bridge.setItemClickListener(::onResourceClicked)
        recyclerView.adapter = bridge
        recyclerView.layoutManager = GridLayoutManager(this, 4)
    }

    private fun onResourceClicked(it: ResourceCommonInfo) {
        // 用户自定义入口点击事件
        if (it.resourceType == 100) {
            startUserDefinedResourceDetail(2)
        } else {
            startModifyUserDefinedResource(it.resourceName)
        }
    }
    private fun setupClickListeners() {
        getViewBinding().titleAddImage.setOnClickListener { onAddClick(it) }
        getViewBinding().titleBackImage.setOnClickListener { onBackClick(it) }
    }

    private fun onAddClick(v: View) {
        startAddResource(this)
    }

    private fun onBackClick(v: View?) {
        finish()
    }

}
