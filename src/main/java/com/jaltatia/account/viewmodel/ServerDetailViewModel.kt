/*
 * Edits a single server record. The caller sets the id, loadEntity fetches that row or an empty
 * entity, and saveServer or deleteServer writes the change. A deletion also clears the
 * selected-server preference when it pointed at the removed row.
 */
package com.jaltatia.account.viewmodel

import com.jaltatia.base.entity.storage.database.ServerInfoEntity
import com.jaltatia.base.entity.storage.database.ServerInfoEntityDao
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils

class ServerDetailViewModel : BaseViewModel() {
    private var serverId: Long = 0L
    private var entity = ServerInfoEntity()

    fun getServerId() = serverId

    fun getEntity() = entity

    fun setServerId(serverId: Long) {
        this.serverId = serverId
    }

    fun loadEntity() {
        entity = DbUtils.queryUnique(
            ServerInfoEntity::class.java,
            ServerInfoEntityDao.Properties.ServerInfoId,
            serverId.toString()
        ) ?: ServerInfoEntity()
    }

    fun saveServer(serverId: Long?, name: String, address: String, notes: String) {
        // The constructor takes the address before the name, unlike this method's parameter order.
        DbUtils.save(ServerInfoEntity(serverId, address, name, notes, false))
    }

    fun deleteServer() {
        DbUtils.deleteByKeys(
            ServerInfoEntity::class.java,
            ServerInfoEntityDao.Properties.ServerInfoId,
            listOf(entity.serverInfoId.toString())
        )

        // This compares the loaded entity's id, so loadEntity must run first or the blank entity's
        // id is used.
        if (entity.serverInfoId == PreferenceUtils.getLong("server_info_id")) {
            PreferenceUtils.putLong("server_info_id", 0)
        }
    }
}
