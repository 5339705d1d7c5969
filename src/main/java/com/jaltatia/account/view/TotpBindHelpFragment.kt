/*
 * Shows the TOTP binding help page: a QR code and the same secret as text, fetched through a view
 * model scoped to the host activity so the other pages in the flow share it. The step argument
 * chooses the navigation. Step 1 shows the confirm button, and back removes this fragment and
 * shows page 0. Step 2 hides that button, and back shows page 2. Each secret request is answered
 * through secretKeyResult. Code 0 draws the QR code, and any other code shows the failure state
 * with a refresh button and an error toast.
 */
package com.jaltatia.account.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.viewmodel.TotpVerifyViewModel
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMFragment
import com.jaltatia.base.util.DisplayUtils
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.QrCodeUtils
import com.jaltatia.foundation.ViewUtil

open class TotpBindHelpFragment : BaseVMFragment<TotpVerifyViewModel>() {
    /**
     * Defaults to 1 and is replaced in initData from the fragment arguments.
     */
    var step = 1

    override fun initVM(): TotpVerifyViewModel {
        // Falls back to the fragment's own scope when no activity is attached, which would not
        // share state with the other pages.
        val fragmentActivity = (activity ?: this)
        return ViewModelProvider(fragmentActivity).get(TotpVerifyViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_totp_bind_help
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no arguments, or no value stored, the fragment behaves as step 1.
        step = arguments?.getInt("extra_step") ?: 1
        viewModel.getTotpSecretKey()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(ViewIds.totp_bind_help_confirm_iv).visibility =
            if (step == 1) View.VISIBLE else View.GONE
        // Starts in the loading state, because the secret requested in initData may not have
        // arrived yet.
        updateScanState(false, false)
        bindListeners()
    }

    private fun bindListeners() {
        requireView().findViewById<ImageView>(ViewIds.totp_bind_help_back_iv)
            .setOnClickListener {
                (activity as? TotpVerifyActivity)?.apply {
                    // Steps other than 1 and 2 do nothing, and so does any host that is not
                    // TotpVerifyActivity.
                    when (step){
                        1-> {
                            // Step 1 takes this fragment out of the activity before switching to
                            // page 0. Step 2 leaves it attached and only moves to page 2.
                            supportFragmentManager.beginTransaction().remove(this@TotpBindHelpFragment).commit()
                            showPage(0)
                        }

                        2->{
                            showPage(2)
                        }
                    }
                }
            }
        requireView().findViewById<TextView>(ViewIds.totp_bind_help_confirm_iv)
            .setOnClickListener{
                (activity as? TotpVerifyActivity)?.apply {
                    showPage(2)
                }
            }
        requireView().findViewById<ImageView>(ViewIds.totp_bind_help_scan_refresh_iv)
            .setOnClickListener{
                // Switches back to the loading state and asks again. The answer arrives through
                // the observer in startObserve.
                updateScanState(false, false)
                viewModel.getTotpSecretKey()
            }
    }

    override fun startObserve() {
        super.startObserve()
        // A result of 0 means the secret is ready. Any other value is an error code, which
        // ErrorMessages turns into toast text.
        viewModel.secretKeyResult.observe(this) {
            if (it == 0) {
                // Drawn as a 120dp square from the view model's qrCodeContent.
                val bitmap = QrCodeUtils.generateQrCode(
                    viewModel.qrCodeContent,
                    DisplayUtils.dpToPx(120f),
                    DisplayUtils.dpToPx(120f),
                    0
                )
                requireView().findViewById<ImageView>(ViewIds.totp_bind_help_scan_content_iv).setImageBitmap(
                    bitmap
                )
                // The same secret as text, for an authenticator that cannot scan.
                requireView().findViewById<TextView>(ViewIds.totp_bind_help_scan_content_tv).text = viewModel.getSecretKey()
                updateScanState(true, false)
            } else {
                updateScanState(false, true)
                LoadingDialogManager.showToast(ErrorMessages.getMessage(it))
            }
        }
    }

    /**
     * Drives three states. With showQrCode true, the QR image is visible and the overlay, progress
     * bar, refresh button and failure text are hidden; showRefreshBtn is then ignored. Loading
     * (false, false) shows the overlay and progress bar. Failure (false, true) shows the overlay,
     * refresh button and failure text.
     */
    private fun updateScanState(showQrCode: Boolean, showRefreshBtn: Boolean) {
        if (showQrCode) {
            requireView().findViewById<ImageView>(ViewIds.totp_bind_help_scan_content_iv).visibility =
                View.VISIBLE
            ViewUtil.setVisibility(
                View.GONE,
                requireView().findViewById(ViewIds.totp_bind_help_scan_common_background),
                requireView().findViewById(ViewIds.totp_bind_help_scan_progress_bar),
                requireView().findViewById(ViewIds.totp_bind_help_scan_refresh_iv),
                requireView().findViewById(ViewIds.totp_bind_help_scan_fail_tv)
            )
        } else {
            // INVISIBLE rather than GONE, so the image keeps its place in the layout while the
            // overlay covers it.
            requireView().findViewById<ImageView>(ViewIds.totp_bind_help_scan_content_iv).visibility =
                View.INVISIBLE
            requireView().findViewById<View>(ViewIds.totp_bind_help_scan_common_background).visibility =
                View.VISIBLE
            if(showRefreshBtn){
                requireView().findViewById<View>(ViewIds.totp_bind_help_scan_progress_bar).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.totp_bind_help_scan_refresh_iv).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.totp_bind_help_scan_fail_tv).visibility =
                    View.VISIBLE
            }else{
                requireView().findViewById<View>(ViewIds.totp_bind_help_scan_progress_bar).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.totp_bind_help_scan_refresh_iv).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.totp_bind_help_scan_fail_tv).visibility =
                    View.GONE
            }
        }
    }

    companion object {
        val TAG: String = TotpBindHelpFragment::class.java.simpleName
        /**
         * Stores step under "extra_step", the key that initData reads it back from.
         */
        fun newInstance(step: Int): TotpBindHelpFragment {
            val args = Bundle()
            args.putInt("extra_step", step)
            val fragment = TotpBindHelpFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
