package com.jaltatia.account.util

import com.jaltatia.base.entity.storage.database.UserInfoEntity
import com.jaltatia.base.util.database.DbUtils

class UserInfoUtils {
    // Returns all stored user entries, sorted; an empty list when none are stored.
    fun getUserInfoList(): ArrayList<UserInfoEntity> {
        val list = DbUtils.loadAll(
            UserInfoEntity::class.java
        )
        if (!list.isNullOrEmpty()) {
            // Sorts a copy, leaving the loaded list as it came; the order comes from
            // UserInfoEntity's own compareTo.
            return ArrayList<UserInfoEntity>(list).apply {
                sort()
            }
        }
        return arrayListOf()
    }
}
