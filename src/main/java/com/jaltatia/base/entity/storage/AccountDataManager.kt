/*
 * Keeps the signed-in user name in a lazily created process-wide singleton and publishes login
 * outcomes through LiveData. setLoginResult stores the name before building the Triple, so
 * appIsLogin already reflects the new name.
 */
package com.jaltatia.base.entity.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class AccountDataManager private constructor() {
    var currentUserName = ""
        private set

    val appIsLogin: Boolean
        get() = currentUserName.isNotEmpty()

    private val _loginResult = MutableLiveData<Triple<Boolean, String, String>>()
    val loginResult: LiveData<Triple<Boolean, String, String>>
        get() = _loginResult

    val isClearLastUserInfo = MutableLiveData<Boolean>()

    fun setLoginResult(userName: String, stunUrl: String, bizToken: String) {
        currentUserName = userName
        // postValue can be called from any thread. An empty userName gives (false, stunUrl,
        // bizToken).
        _loginResult.postValue(Triple(appIsLogin, stunUrl, bizToken))
    }

    companion object {
        private var instanceBack: AccountDataManager? = null

        @Synchronized
        fun clearInstance() {
            instanceBack = null
        }

        /**
         * After clearInstance, the next read builds a fresh manager whose empty name makes
         * appIsLogin false.
         */
        val instance: AccountDataManager
            get() {
                return instanceBack ?: synchronized(this) {
                    instanceBack ?: AccountDataManager().also { instanceBack = it }
                }
            }
    }

}
