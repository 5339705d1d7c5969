/*
 * Unbind page of the TOTP flow. Back finishes the host activity, and the help text calls
 * showPage(1, 1) on it. Both actions run only when the host is TotpVerifyActivity. The view model
 * is obtained from the activity scope, as on the other pages, but nothing here reads from it.
 */
package com.jaltatia.account.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.viewmodel.TotpVerifyViewModel
import com.jaltatia.base.home.BaseVMFragment

class TotpUnbindFragment : BaseVMFragment<TotpVerifyViewModel>() {

    override fun initVM(): TotpVerifyViewModel {
        // Falls back to the fragment's own scope if no activity is attached.
        val fragmentActivity = (activity ?: this)
        return ViewModelProvider(fragmentActivity).get(TotpVerifyViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_totp_unbind
    }

    /**
     * No data to load; the page only wires navigation.
     */
    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?) {
            requireView().findViewById<ImageView>(ViewIds.totp_unbind_back_iv)
                    .setOnClickListener {
                        (activity as? TotpVerifyActivity)?.run {
                            finish()
                        }
                    }

        requireView().findViewById<TextView>(ViewIds.totp_unbind_help_tv).setOnClickListener {
            (activity as? TotpVerifyActivity)?.run {
                showPage(1, 1)
            }
        }
    }

    companion object {
        val TAG: String = TotpUnbindFragment::class.java.simpleName

        fun newInstance(): TotpUnbindFragment {
            return TotpUnbindFragment()
        }
    }
}
