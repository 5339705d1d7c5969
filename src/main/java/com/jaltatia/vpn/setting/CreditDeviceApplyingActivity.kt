package com.jaltatia.vpn.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.foundation.TimeFormatter
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyApprovalStatus
import com.jaltatia.vpn.R
import com.jaltatia.vpn.viewmodel.CreditDeviceApplyViewModel
import kotlinx.android.synthetic.main.activity_credit_device_applying.*

class CreditDeviceApplyingActivity : BaseVMActivity<CreditDeviceApplyViewModel>(), View.OnClickListener {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CreditDeviceApplyingActivity::class.java))
        }
    }

    override fun getLayoutResId() = R.layout.activity_credit_device_applying

    override fun initData(savedInstanceState: Bundle?) {
        // The result arrives through the LiveData observed in observeViewModel. LiveData hands the
        // latest value to a new observer, so a reply that comes before observation is still shown.
        requestApplyStatus()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        ViewUtil.setOnClickListeners(this,
            credit_device_apply_detail_check_tv,
            credit_device_apply_second_step_detail_check_tv,
            applying_reload_iv,
            applying_fail_click_reload_tv
        )
    }

    override fun startObserve() {
        viewModel.approvalStatusList.observe(this) {
            onApplyStatusChanged(it)
        }
        viewModel.applyState.observe(this) {
            onStateChanged(it)
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            // The two detail links differ only in this flag.
            R.id.credit_device_apply_detail_check_tv -> CreditDeviceApplyActivity.start(this, false)
            R.id.credit_device_apply_second_step_detail_check_tv -> CreditDeviceApplyActivity.start(this, true)
            // Both reload controls repeat the same request that initData makes.
            R.id.applying_reload_iv, R.id.applying_fail_click_reload_tv -> viewModel.requestCreditDeviceApplyState()
            R.id.title_bar_left_tv -> onBackPressed()
        }
    }

    override fun initVM() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CreditDeviceApplyViewModel::class.java)

    // 0: loading, 1: loaded, -1: failed
    private fun onStateChanged (it: Int?) {
        // Null and unknown codes leave the views as they are.
        when(it) {
            0 -> showLoading()
            1 -> showApplyResult()
            -1 -> showLoadFailed()
            else -> {}
        }
    }

    private fun onApplyStatusChanged(it: Pair<Int, ArrayList<CreditDeviceApplyApprovalStatus>>) {
        when {
            // An empty list counts as a failed load. The toast then uses the error code carried in
            // the first value.
            it.second.size > 0 -> showApprovalStatus(it.second)
            else -> {
                showLoadFailed()
                LoadingDialogManager.showToast(
                    ErrorMessages.getMessage(it.first)
                )
            }
        }
    }

    private fun showApplyResult() {
        after_apply_layout.visibility = View.VISIBLE
        applying_loading_and_retry_apply_layout.visibility = View.GONE
    }

    // The failed state below sets the same five views to the opposite visibility. Keep the two in
    // step when adding views.
    private fun showLoading() {
        after_apply_layout.visibility = View.GONE
        applying_loading_and_retry_apply_layout.visibility = View.VISIBLE
        applying_loading_round_progress.visibility = View.VISIBLE
        applying_reload_iv.visibility = View.GONE
        applying_fail_click_reload_tv.visibility = View.GONE
    }

    private fun showLoadFailed() {
        after_apply_layout.visibility = View.GONE
        applying_loading_and_retry_apply_layout.visibility = View.VISIBLE
        applying_loading_round_progress.visibility = View.GONE
        applying_reload_iv.visibility = View.VISIBLE
        applying_fail_click_reload_tv.visibility = View.VISIBLE
    }

    private  fun initTitleBar() {
        credit_device_applying_title_bar.apply {
            setTitle(getString(R.string.setting_credit_device_title))
            setLeftBackImage { onBackPressed() }
        }
    }

    private fun requestApplyStatus() {
        viewModel.requestCreditDeviceApplyState()
    }

    private fun showApprovalStatus(statusList: ArrayList<CreditDeviceApplyApprovalStatus>) {
        // Views change only when there are at least two entries: index 0 is the commit step and
        // index 1 the second step. A single entry leaves the screen as it was.
        if (statusList.size > 1) {
            credit_device_apply_commit_time_tv.text = TimeFormatter.formatTime(
                TimeFormatter.toTimeFormat(this.getString(R.string.setting_credit_device_time_format)),
                (statusList[0].time.toLong()).toMillis()
            )
            credit_device_apply_commit_second_step_tv.text = viewModel.getApprovalStatusText(statusList[1])
            credit_device_apply_second_step_time_tv.text = TimeFormatter.formatTime(
                TimeFormatter.toTimeFormat(this.getString(R.string.setting_credit_device_time_format)),
                (statusList[1].time.toLong()).toMillis()
            )
            // Only "pass" and "reject" are final. Any other status counts as pending, so its time
            // is hidden. The detail link shows only on "reject".
            when (statusList[1].status) {
                "pass" -> {
                    credit_device_apply_commit_second_step_iv.setImageResource(R.drawable.success_32_circle_fill)
                    credit_device_apply_second_step_detail_check_tv.visibility = View.GONE
                    credit_device_apply_second_step_time_tv.visibility = View.VISIBLE
                }
                "reject" -> {
                    credit_device_apply_commit_second_step_iv.setImageResource(R.drawable.error_32_circle_fill)
                    credit_device_apply_second_step_detail_check_tv.visibility = View.VISIBLE
                    credit_device_apply_second_step_time_tv.visibility = View.VISIBLE
                }
                else -> {
                    credit_device_apply_commit_second_step_iv.setImageResource(R.drawable.waiting_32_circle_fill)
                    credit_device_apply_second_step_detail_check_tv.visibility = View.GONE
                    credit_device_apply_second_step_time_tv.visibility = View.GONE
                }
            }
        }
    }

    // Stored times are in seconds, and TimeFormatter is given milliseconds. For example, 90
    // becomes 90000.
    private fun Long.toMillis() : Long {
        return this * 1000
    }
}
