/*
 * Base activity whose onCreate builds the view model first, then sets the layout, then calls
 * initData, initView and startObserve in that order, so all three can use viewModel.
 */
package com.jaltatia.base.home

import android.os.Bundle

abstract class BaseVMActivity<VM: BaseViewModel> : BaseActivity() {
    protected lateinit var viewModel: VM
    abstract fun getLayoutResId(): Int

    abstract fun initVM(): VM

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView(savedInstanceState: Bundle?)

    open fun startObserve() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initVM()
        getLayoutResId().let {
            when (it) {
                // A layout id of 0 skips setContentView and leaves the content to the subclass.
                0 ->{

                }
                else ->{
                    setContentView(it)
                }
            }
        }
        initData(savedInstanceState)
        initView(savedInstanceState)
        startObserve()
    }
}
