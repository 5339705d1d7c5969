/*
 * Shows the progress of a credit device application and lets the user reload it or open the
 * application details. The view model publishes two streams. One is an Int load state that
 * switches between a loading spinner, a retry prompt and the result layout. The other is a pair of
 * an error code and the approval steps, which fills the result layout. A request goes out from
 * initData and from either reload control, and each answer reaches the screen only through those
 * two observers.
 */
package com.jaltatia.vpn.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.foundation.TimeFormatter
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyApprovalStatus
import com.jaltatia.vpn.R
import com.jaltatia.vpn.viewmodel.CreditDeviceApplyViewModel
import com.jaltatia.vpn.databinding.ActivityCreditDeviceApplyingBinding

class CreditDeviceApplyingActivity : BaseVMActivity<CreditDeviceApplyViewModel>(), View.OnClickListener {
    // The layout is set by setContentView(id); the binding wraps the view it put into content.
    private val binding by lazy { ActivityCreditDeviceApplyingBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }
    companion object {
        /**
         * Takes no extras, because the screen fetches everything itself through the view model.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CreditDeviceApplyingActivity::class.java))
        }
    }

    override fun getLayoutResId() = R.layout.activity_credit_device_applying

    override fun initData(savedInstanceState: Bundle?) {
        // Only sends the first request; the outcome reaches the views through the observers
        // registered in startObserve.
        requestApplyStatus()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        // This activity is the single listener for the two detail links and both reload controls,
        // and onClick tells them apart by view id.
        ViewUtil.setOnClickListeners(this,
            binding.creditDeviceApplyDetailCheckTv,
            binding.creditDeviceApplySecondStepDetailCheckTv,
            binding.applyingReloadIv,
            binding.applyingFailClickReloadTv
        )
    }

    override fun startObserve() {
        viewModel.getApprovalStatusList().observe(this) {
            onApplyStatusChanged(it)
        }
        viewModel.getApplyState().observe(this) {
            onStateChanged(it)
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            // The Boolean is false for the first detail link and true for the second-step link, so
            // CreditDeviceApplyActivity knows which link opened it.
            R.id.credit_device_apply_detail_check_tv -> CreditDeviceApplyActivity.start(this, false)
            R.id.credit_device_apply_second_step_detail_check_tv -> CreditDeviceApplyActivity.start(this, true)
            // Both reload controls are visible only in the failed state, and they resend the same
            // request as initData.
            R.id.applying_reload_iv, R.id.applying_fail_click_reload_tv -> viewModel.requestCreditDeviceApplyState()
            R.id.title_bar_left_tv -> onBackPressed()
        }
    }

    /**
     * NewInstanceFactory builds the view model through its no-argument constructor, and the
     * provider returns the same instance for this activity while it is retained.
     */
    override fun initVM() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CreditDeviceApplyViewModel::class.java)

    // 0: loading, 1: loaded, -1: failed
    private fun onStateChanged (it: Int?) {
        // Null or any other value leaves the current views unchanged.
        when(it) {
            0 -> showLoading()
            1 -> showApplyResult()
            -1 -> showLoadFailed()
            else -> {}
        }
    }

    private fun onApplyStatusChanged(it: Pair<Int, ArrayList<CreditDeviceApplyApprovalStatus>>) {
        when {
            // A non-empty list fills the result. An empty list switches to the retry controls and
            // shows the error code in first as a toast.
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
        // This method, showLoading and showLoadFailed show the result layout and the loading/retry
        // layout one at a time.
        binding.afterApplyLayout.visibility = View.VISIBLE
        binding.applyingLoadingAndRetryApplyLayout.visibility = View.GONE
    }

    private fun showLoading() {
        binding.afterApplyLayout.visibility = View.GONE
        binding.applyingLoadingAndRetryApplyLayout.visibility = View.VISIBLE
        binding.applyingLoadingRoundProgress.visibility = View.VISIBLE
        binding.applyingReloadIv.visibility = View.GONE
        binding.applyingFailClickReloadTv.visibility = View.GONE
    }

    private fun showLoadFailed() {
        binding.afterApplyLayout.visibility = View.GONE
        binding.applyingLoadingAndRetryApplyLayout.visibility = View.VISIBLE
        binding.applyingLoadingRoundProgress.visibility = View.GONE
        binding.applyingReloadIv.visibility = View.VISIBLE
        binding.applyingFailClickReloadTv.visibility = View.VISIBLE
    }

    private  fun initTitleBar() {
        binding.creditDeviceApplyingTitleBar.apply {
            setTitle(getString(R.string.setting_credit_device_title))
            setLeftBackImage { onBackPressed() }
        }
    }

    private fun requestApplyStatus() {
        viewModel.requestCreditDeviceApplyState()
    }

    private fun showApprovalStatus(statusList: ArrayList<CreditDeviceApplyApprovalStatus>) {
        // Views are filled only when at least two steps arrive. Index 0 gives the submission time,
        // and index 1 gives the second step's text, time and icon. A one-entry list leaves the
        // views as they were.
        if (statusList.size > 1) {
            binding.creditDeviceApplyCommitTimeTv.text = TimeFormatter.formatTime(
                TimeFormatter.toTimeFormat(this.getString(R.string.setting_credit_device_time_format)),
                (statusList[0].time.toLong()).toMillis()
            )
            binding.creditDeviceApplyCommitSecondStepTv.text = viewModel.getApprovalStatusText(statusList[1])
            binding.creditDeviceApplySecondStepTimeTv.text = TimeFormatter.formatTime(
                TimeFormatter.toTimeFormat(this.getString(R.string.setting_credit_device_time_format)),
                (statusList[1].time.toLong()).toMillis()
            )
            // On pass, the success icon and time show and the detail link is hidden. On reject,
            // the error icon, the time and the second-step detail link all show. Any other status
            // shows the waiting icon and hides both the time and the link.
            when (statusList[1].status) {
                "pass" -> {
                    binding.creditDeviceApplyCommitSecondStepIv.setImageResource(R.drawable.success_32_circle_fill)
                    binding.creditDeviceApplySecondStepDetailCheckTv.visibility = View.GONE
                    binding.creditDeviceApplySecondStepTimeTv.visibility = View.VISIBLE
                }
                "reject" -> {
                    binding.creditDeviceApplyCommitSecondStepIv.setImageResource(R.drawable.error_32_circle_fill)
                    binding.creditDeviceApplySecondStepDetailCheckTv.visibility = View.VISIBLE
                    binding.creditDeviceApplySecondStepTimeTv.visibility = View.VISIBLE
                }
                else -> {
                    binding.creditDeviceApplyCommitSecondStepIv.setImageResource(R.drawable.waiting_32_circle_fill)
                    binding.creditDeviceApplySecondStepDetailCheckTv.visibility = View.GONE
                    binding.creditDeviceApplySecondStepTimeTv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Status times are treated as seconds and TimeFormatter is given milliseconds, so 90 becomes
     * 90000.
     */
    private fun Long.toMillis() : Long {
        return this * 1000
    }
}
