/*
 * View model base giving subclasses the application context through appContext.
 */
package com.jaltatia.base.home

import android.content.Context
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    protected val appContext: Context
        get() = BaseApplication.getAppContext()
}
