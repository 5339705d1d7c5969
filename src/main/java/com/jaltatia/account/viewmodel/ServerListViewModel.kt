/*
 * Keeps an in-memory list of every saved server and marks the one whose id equals the
 * "server_info_id" preference. removeServerAt deletes a server from the database and from this
 * list, and resets the preference when that server was selected. Callers display serverInfoList
 * and index into it.
 */
package com.jaltatia.account.viewmodel

import com.jaltatia.base.entity.storage.database.ServerInfoEntity
import com.jaltatia.base.entity.storage.database.ServerInfoEntityDao
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils

class ServerListViewModel : BaseViewModel() {

    var selectedServerId: Long = 0

    val serverInfoList = ArrayList<ServerInfoEntity>()

    fun loadServerList() {
        val serverInfoEntityList =
            DbUtils.loadAll(ServerInfoEntity::class.java)
        serverInfoList.clear()
        // A null or empty query result leaves the list empty.
        serverInfoList.addAll(if (serverInfoEntityList.isNullOrEmpty()) ArrayList() else serverInfoEntityList)

        selectedServerId = PreferenceUtils.getLong("server_info_id")
        serverInfoList.forEach {
            // The selection flag is recomputed on every load, so a stale flag from an earlier load
            // cannot survive.
            it.isSelected = it.serverInfoId == selectedServerId
            // An empty name is replaced by the address and saved, the same fallback
            // ServerConfigViewModel applies.
            if (it.name.isEmpty()) {
                it.name = it.address
                DbUtils.save(it)
            }
        }
    }

    fun removeServerAt(position: Int) {
        val serverInfoEntity = serverInfoList[position]

        DbUtils.deleteByKeys(
            ServerInfoEntity::class.java,
            ServerInfoEntityDao.Properties.ServerInfoId,
            listOf(serverInfoEntity.serverInfoId.toString())
        )

        // Resetting the preference to 0 means the deleted server is no longer treated as selected.
        if (serverInfoEntity.serverInfoId == PreferenceUtils.getLong("server_info_id")) {
            PreferenceUtils.putLong("server_info_id", 0)
        }

        // Removal goes by id rather than by position and stops after the first match.
        val iterator = serverInfoList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().serverInfoId == serverInfoEntity.serverInfoId) {
                iterator.remove()
                break
            }
        }
    }
}
