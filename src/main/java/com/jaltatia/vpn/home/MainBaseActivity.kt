/*
 * Concrete base that supplies a plain BaseViewModel, empty lifecycle hooks and a layout id of 0 to
 * the view-model activity base.
 */
package com.jaltatia.vpn.home

import android.os.Bundle
import com.jaltatia.base.home.BaseViewModel

open class MainBaseActivity: MainBaseVMActivity<BaseViewModel>() {
    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun startObserve() {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun getLayoutResId(): Int {
        return 0
    }
}
