/*
 * Edits the frequently used entries using three four-column grids: frequently used, intranet
 * (system list) and user-defined, each backed by a list owned by ResourceManageViewModel. Tapping
 * an intranet or user-defined item asks the view model to add it to the frequently used list, and
 * tapping a frequently used item removes it. The view model reports each change as a (what, index)
 * pair on one of three LiveData streams, and applyListChange turns each pair into an adapter
 * notification. Done saves and returns result 1010. Results with code 1020 or intents with code
 * 1021 make the view model sync the list, and finish resets it whenever the list is non-empty.
 */
package com.jaltatia.resource.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.resource.R
import com.jaltatia.resource.adapter.ResourceAdapter
import com.jaltatia.resource.adapter.ResourceDragCallback
import com.jaltatia.resource.bean.ResourceCommonInfo
import com.jaltatia.resource.bean.ResourceViewType
import com.jaltatia.resource.databinding.ActivityResourceManageBinding
import com.jaltatia.resource.databinding.FragmentResourceWithContentBinding
import com.jaltatia.resource.util.startEditResourceActivity
import com.jaltatia.resource.util.startUserDefinedResourceDetail
import com.jaltatia.resource.viewmodel.ResourceManageViewModel

class ResourceManageActivity : AppCompatActivity() {

    /**
     * Obtained lazily through ViewModelProvider and scoped to this activity, so its lists outlive
     * configuration changes and are the same objects the adapters hold.
     */
    private var viewModel: ResourceManageViewModel? = null

    private var binding: ActivityResourceManageBinding? = null


    private fun onBackClick(v: View) {
        // 点击取消按钮
        finish()
    }

    private fun onManageClick(it: View) {
        startEditResourceActivity()
    }

    /**
     * Registered last in onCreate, after setupAdapters, so the notifications find adapters already
     * attached to the grids.
     */
    private fun observeViewModel() {
        getViewModel().getFrequentlyUsedResult().observe(this) {
            onFrequentlyUsedChanged(it)
        }
        getViewModel().getSystemResult().observe(this) {
            onIntranetChanged(it)
        }
        getViewModel().getUserDefinedResult().observe(this) {
            onUserDefinedChanged(it)
        }
    }

    /**
     * Recomputes the empty hint from the current list before notifying, so the hint and the grid
     * agree after each change.
     */
    private fun onUserDefinedChanged(pair: Pair<Int, Int>) {
        getBindingInclude().resourceUserDefinedHintTv.visibility = if (getViewModel().getUserDefinedList().isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        applyListChange(getBindingInclude().resourceUserDefinedLinkRecyclerView, pair.first, pair.second)
    }

    private fun onIntranetChanged(pair: Pair<Int, Int>) {
        applyListChange(getBindingInclude().resourceIntranetLinkRecyclerView, pair.first, pair.second)
    }

    private fun onFrequentlyUsedChanged(pair: Pair<Int, Int>) {
        getBindingInclude().resourceFrequentlyUsedHintTv.visibility = if (getViewModel().getFrequentlyUsedList().isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        applyListChange(getBindingInclude().resourceFrequentlyUsedRecyclerView, pair.first, pair.second)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applyListChange(rv: RecyclerView, what: Int, index: Int) {
        when(what) {
            1 -> {
                rv.adapter?.notifyItemInserted(index)
            }
            3 -> {
                rv.adapter?.notifyItemRemoved(index)
            }
            0 -> {
                rv.adapter?.notifyItemChanged(index)
            }
            4 -> {
                rv.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun getViewBinding(): ActivityResourceManageBinding {
        return binding ?: ActivityResourceManageBinding.inflate(layoutInflater).also { binding = it }
    }

    private fun getBindingInclude(): FragmentResourceWithContentBinding {
        return getViewBinding().resourceManageContentInclude
    }

    private fun getViewModel(): ResourceManageViewModel {
        return viewModel ?: ViewModelProvider(this)[ResourceManageViewModel::class.java].also { viewModel = it }
    }

    /**
     * Each adapter holds the view model's list by reference, so notifications only show correctly
     * if the view model has already changed that list.
     */
    private fun setupAdapters() {
        val recyclerView = getBindingInclude().resourceFrequentlyUsedRecyclerView
        val bridge = ResourceAdapter(
            this,
            getViewModel().getFrequentlyUsedList(),
            ResourceViewType.COMMON_USED_RECYCLER_VIEW,
            true
        )
        // In the frequently used grid the add/delete callback removes the item. It is also the
        // only grid with ItemTouchHelper attached, using ResourceDragCallback.
        bridge.setAddDeleteListener(this::onFrequentItemRemove)
        recyclerView.adapter = bridge
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        val dragCallback = ResourceDragCallback(bridge)
        val itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        val bridge2 = ResourceAdapter(
            this,
            getViewModel().getSystemList(),
            ResourceViewType.INTRANET_RECYCLER_VIEW,
            true
        )
        bridge2.setAddDeleteListener(this::onIntranetItemClick)
        getBindingInclude().resourceIntranetLinkRecyclerView.adapter = bridge2
        getBindingInclude().resourceIntranetLinkRecyclerView.layoutManager =
            GridLayoutManager(this, 4)

        val bridge3 = ResourceAdapter(
            this,
            getViewModel().getUserDefinedList(),
            ResourceViewType.USER_DEFINED_RECYCLER_VIEW,
            true
        )
        bridge3.setAddDeleteListener(this::onCommonItemClick)
        // User-defined items also get a plain click listener, but only type 100 acts, opening the
        // detail screen with argument 1.
        bridge3.setItemClickListener(this::onUserDefinedAddClick)
        getBindingInclude().resourceUserDefinedLinkRecyclerView.adapter = bridge3
        getBindingInclude().resourceUserDefinedLinkRecyclerView.layoutManager =
            GridLayoutManager(this, 4)
    }

    private fun onCommonItemClick(chosenItemInfo: ResourceCommonInfo) {
        getViewModel().addCommonUsed(chosenItemInfo)
    }

    private fun onUserDefinedAddClick(it: ResourceCommonInfo) {
        if (it.resourceType == 100) {
            startUserDefinedResourceDetail(1)
        }
    }

    private fun onFrequentItemRemove(chosenItemInfo: ResourceCommonInfo) {
        getViewModel().removeCommonUsed(chosenItemInfo)
    }

    private fun onIntranetItemClick(chosenItemInfo: ResourceCommonInfo) {
        getViewModel().addCommonUsed(chosenItemInfo)
    }

    /**
     * Sets the hint texts and initial hint visibility from the view model lists before creating
     * the adapters. It also shows the link that opens the edit screen.
     */
    private fun initViews() {
        getBindingInclude().resourceUserDefinedHintTv.text =
            getString(R.string.resource_no_user_defined_hint_in_manager)
        getBindingInclude().resourceFrequentlyUsedHintTv.text =
            getString(R.string.resource_no_frequently_used_hint_in_manager)
        getBindingInclude().userDefinedLinkEditText.visibility = View.VISIBLE
        getBindingInclude().resourceFrequentlyUsedHintTv.visibility = if (getViewModel().getFrequentlyUsedList().isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getBindingInclude().resourceIntranetHintTv.visibility = if (getViewModel().getSystemList().isEmpty())
            View.VISIBLE else View.GONE
        getBindingInclude().resourceUserDefinedHintTv.visibility = if (getViewModel().getUserDefinedList().isEmpty())
            View.VISIBLE else View.GONE
        setupAdapters()
    }

    private fun setupClickListeners() {
        getViewBinding().completeText.setOnClickListener { onDoneClick(it) }
        getViewBinding().cancelText.setOnClickListener { onBackClick(it) }
        getBindingInclude().userDefinedLinkEditText.setOnClickListener { onManageClick(it) }
    }

    private fun onDoneClick(v: View) {
        // Saves before finish runs, because the overridden finish calls reset when the frequently
        // used list is non-empty.
        getViewModel().saveFrequentlyUsed()
        setResult(1010)
        finish()
    }

    /**
     * Runs for Done, Cancel and every other finish call, so leaving through Cancel resets the view
     * model without saving.
     */
    override fun finish() {
        if(getViewModel().getFrequentlyUsedList().isNotEmpty()) {
            getViewModel().reset()
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Syncs the list and passes 1010 on to this screen's caller when the edit screen returns
        // 1020 for request 102.
        if (requestCode == 102 &&
            resultCode == 1020) {
            getViewModel().syncFrequentlyUsed()
            setResult(1010)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getViewBinding().root)
        setupEmptyState()
        initViews()
        setupClickListeners()
        observeViewModel()
    }

    private fun setupEmptyState() {
    }

    /**
     * Receives code 1021 from AddResourceNameActivity when it was opened with addResourceFrom 1
     * and this instance was brought back by CLEAR_TOP with SINGLE_TOP.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val operateCode = intent?.getIntExtra("userDefinedResourceOperateCode", -1)
        if (operateCode == null) return

        if (operateCode == 1021) {
            getViewModel().syncFrequentlyUsed()
            setResult(1010)
        }
    }

}
