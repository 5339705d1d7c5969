/*
 * Keeps the logged-in user's resource lists in memory: user-defined entries from the local
 * database, intranet entries fetched through VPNControlContext, and common-used shortcuts drawn
 * from both. It also keeps a shortcut record in preferences in step with those lists. The record
 * is a JSON list of name-and-kind pairs stored under a per-user key. Whichever of
 * loadUserDefinedResources, requestIntranetResources or loadCommonUsed runs first reads it lazily,
 * and the mutating methods then edit it in place. loadCommonUsed resolves records against both
 * source lists, so it should run after they are filled; otherwise unmatched records are dropped
 * and resaved.
 */
package com.jaltatia.resource.repository

import android.net.Uri
import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntity
import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntityDao
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.home.LogUtils
import com.jaltatia.base.home.SingletonHolder
import com.jaltatia.base.util.JsonUtils
import com.jaltatia.base.util.database.DbInitializer
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.resource.StringResourceIds
import com.jaltatia.resource.bean.FrequentlyUsedInfo
import com.jaltatia.resource.bean.ResourceCommonInfo
import com.jaltatia.resource.util.getProtocolCode
import com.jaltatia.resource.util.getResourceDir
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One instance per process, created through the SingletonHolder companion; the getters return the
 * live lists, so callers see later changes.
 */
class ResourceDataRepository private constructor() {
    /**
     * After loadUserDefinedResources succeeds, index 0 holds the add-entry placeholder and the
     * database rows follow it.
     */
    private val userDefinedList = ArrayList<ResourceCommonInfo>()
    private val intranetList = ArrayList<ResourceCommonInfo>()
    /**
     * Holds the same objects as the source lists or as passed in by callers, so flag and field
     * changes show in both places.
     */
    private val commonUsedList = ArrayList<ResourceCommonInfo>()
    /**
     * Null means the record has not been read yet. Null-safe calls below then skip persisting, so
     * edits made before the first load reach only commonUsedList.
     */
    private var frequentlyUsedList: ArrayList<FrequentlyUsedInfo>? = null

    companion object : SingletonHolder<ResourceDataRepository>() {
        private const val TAG = "ResourceDataRepository"

        /**
         * Evaluated once when the companion initialises, so the directory stays tied to the user
         * logged in then; Uri.encode keeps characters such as '/' in the name from creating nested
         * folders.
         */
        private val userDataPath = getResourceDir(BaseApplication.getAppContext()) + File.separator +
                Uri.encode(VPNControlContext.getInstance().userLoginDetailBean.userName)

        fun getBasePath(): String = userDataPath

        override fun createInstance(): ResourceDataRepository {
            // The user's directory, where the resource icons go, is prepared before the repository
            // exists; every DbUtils call uses the one shared database.
            DbInitializer.init(getBasePath())
            return ResourceDataRepository()
        }
    }

    /**
     * Compares by name and kind, so removeCommonUsed drops only the shortcut of the same kind,
     * user-defined or intranet.
     */
    private fun isSameResource(resourceInfo: ResourceCommonInfo, it: FrequentlyUsedInfo) =
        it.resourceName == resourceInfo.resourceName && it.isUserDefined == resourceInfo.isUserDefined

    /**
     * Read on every call, so the key follows the current user; for user "u1" it is
     * frequently_used_resource_u1.
     */
    private fun getStorageKey() =
        "frequently_used_resource_" + VPNControlContext.getInstance().userLoginDetailBean.userName

    private fun hasFrequentlyUsedLoaded() = frequentlyUsedList != null

    /**
     * Appends to the end of both the list and the record without a duplicate check, so adding an
     * entry twice stores two records.
     */
    fun addCommonUsed(resourceInfo: ResourceCommonInfo) {
        commonUsedList.add(resourceInfo)
        val frequentlyUsedList = this.frequentlyUsedList
        if (frequentlyUsedList != null) {
            frequentlyUsedList.add(
                FrequentlyUsedInfo(
                    resourceInfo.resourceName,
                    resourceInfo.isUserDefined
                )
            )
            saveFrequentlyUsed(frequentlyUsedList)
        }
        resourceInfo.isCommonUsed = true
    }

    /**
     * Rebuilds both lists in the given order; the entries' isCommonUsed flags are left as they
     * are.
     */
    fun replaceCommonUsed(frequentlyList: MutableList<ResourceCommonInfo>) {
        commonUsedList.clear()
        frequentlyUsedList?.clear()
        frequentlyList.forEach {
            frequentlyUsedList?.add(
                FrequentlyUsedInfo(it.resourceName, it.isUserDefined)
            )
            commonUsedList.add(it)
        }
        frequentlyUsedList?.apply { saveFrequentlyUsed(this) }
    }

    fun removeCommonUsed(resourceInfo: ResourceCommonInfo) {
        // Removes by equals here, but from the record by name and kind, so every record matching
        // that name and kind goes.
        commonUsedList.remove(resourceInfo)
        val frequentlyUsedList = this.frequentlyUsedList
        if (frequentlyUsedList != null) {
            // 先执行将此元素从list中删除，然后再执行保存方法
            frequentlyUsedList.removeIf { isSameResource(resourceInfo, it) }
            saveFrequentlyUsed(frequentlyUsedList)
        }
        resourceInfo.isCommonUsed = false
    }

    /**
     * Overwrites the whole stored JSON array; callers pass the live frequentlyUsedList after
     * editing it.
     */
    fun saveFrequentlyUsed(infoList: MutableList<FrequentlyUsedInfo>) {
        PreferenceUtils.putString(getStorageKey(), JsonUtils.toJson(infoList))
    }

    /**
     * Rebuilds commonUsedList in record order. Example: records [A user-defined, B intranet] with
     * only A loaded leave commonUsedList = [A], and the saved record shrinks to [A].
     */
    fun loadCommonUsed() {
        if (!hasFrequentlyUsedLoaded()) {
            frequentlyUsedList = readFrequentlyUsed()
        }
        val frequentlyList = frequentlyUsedList
        // With no records it returns before clearing, so commonUsedList keeps its current
        // contents.
        if (frequentlyList.isNullOrEmpty()) {
            return
        }

        commonUsedList.clear()
        // An explicit iterator lets unmatched records be removed during the loop without a
        // concurrent-modification error.
        val iterator = frequentlyList.iterator()
        while (iterator.hasNext()) {
            val frequentlyInfo = iterator.next()
            val targetList = if (frequentlyInfo.isUserDefined) userDefinedList else intranetList
            val targetResource = targetList.firstOrNull { it.resourceName == frequentlyInfo.resourceName }
            if (targetResource == null) {
                iterator.remove()
            } else {
                commonUsedList.add(targetResource)
            }
        }
        // 从已有资源列表(内网or用户定义)中查找常用便捷方式，找不到时会移除此记录
        // 所以要再次保存
        saveFrequentlyUsed(frequentlyList)
    }

    fun getCommonUsed(): List<ResourceCommonInfo> {
        return commonUsedList
    }

    /**
     * Does not touch frequentlyUsedList; the load methods assign its result only while that list
     * is still null.
     */
    fun readFrequentlyUsed(): ArrayList<FrequentlyUsedInfo> {
        return JsonUtils.json2List(PreferenceUtils.getStringOrDefault(getStorageKey(), ""), Array<FrequentlyUsedInfo>::class.java)
    }

    fun getIntranetResources(): List<ResourceCommonInfo> {
        return intranetList
    }

    fun getUserDefinedResources(): List<ResourceCommonInfo> {
        return userDefinedList
    }

    /**
     * Only sets flags to true; entries no longer in commonUsedList keep whatever flag they have.
     */
    fun markAllCommonUsed() {
        commonUsedList.forEach { it.isCommonUsed = true }
    }

    suspend fun addUserDefinedResource(
        userInfo: UserDefinedResourceEntity,
        isCommonUsed: Boolean
    ): Pair<Int, String> {
        return withContext(Dispatchers.IO) {
            // The check runs against the in-memory list, which includes the entry added first by
            // loadUserDefinedResources.
            val repeat = userDefinedList.firstOrNull { it.resourceName == userInfo.resourceName }
            // Returns (-1, message) for a duplicate name or a failed save and (0, "") on success;
            // the name check comes first, so a duplicate never reaches the database.
            return@withContext if (repeat != null) Pair(-1, BaseApplication.getAppContext().getString(StringResourceIds.resource_name_repeat_error))
            else if (!DbUtils.save(userInfo)) Pair(-1, BaseApplication.getAppContext().getString(StringResourceIds.resource_save_failed))
            else {
                // The new entry goes to the end of userDefinedList, after the placeholder and the
                // loaded rows.
                val info = ResourceCommonInfo(userInfo, isCommonUsed)
                if (isCommonUsed) {
                    frequentlyUsedList?.add(FrequentlyUsedInfo(userInfo.resourceName, true))
                    commonUsedList.add(info)
                }
                userDefinedList.add(info)
                // Saved even when isCommonUsed is false, which rewrites an unchanged record.
                frequentlyUsedList?.apply {
                    saveFrequentlyUsed(this)
                }
                Pair(0, "")
            }
        }
    }

    suspend fun deleteUserDefinedResource(resourceInfo: ResourceCommonInfo, userName: String): Pair<Int, String> {
        return withContext(Dispatchers.IO) {
            // delCount is 1 whenever the delete runs without throwing and -1 when it throws, which
            // produces the failure pair.
            val delCount = try {
                val queryBuilder = PreferenceUtils.getDaoSession().userDefinedResourceEntityDao.queryBuilder().apply {
                    where(
                        UserDefinedResourceEntityDao.Properties.UserName.eq(userName),
                        UserDefinedResourceEntityDao.Properties.ResourceName.eq(resourceInfo.resourceName)
                    )
                }
                val deleteQuery = queryBuilder.buildDelete()
                // Deletes by user name and resource name directly in the database, leaving any
                // cached entities in the DAO session attached.
                deleteQuery.executeDeleteWithoutDetachingEntities()
                1
            } catch (e: Exception) {
                LogUtils.warn(TAG, "deleteUserDefinedResource", e)
                -1
            }
            return@withContext if (delCount != 1) {
                Pair(-1, BaseApplication.getAppContext().getString(StringResourceIds.resource_delete_failed))
            } else {
                // Only a flagged entry triggers the record lookup; the first user-defined record
                // with that name is removed and the record is saved.
                if (resourceInfo.isCommonUsed) {
                    commonUsedList.remove(resourceInfo)
                    frequentlyUsedList?.apply {
                        val info = firstOrNull { it.resourceName == resourceInfo.resourceName && it.isUserDefined }
                        if (info != null) {
                            remove(info)
                            saveFrequentlyUsed(this)
                        }
                    }
                }
                // Removed by equals, so resourceInfo must be the listed object or equal to it.
                userDefinedList.remove(resourceInfo)
                Pair(0, "")
            }
        }
    }

    /**
     * Returns false and leaves userDefinedList untouched when the query gives null; otherwise
     * rebuilds the list and flags entries named among the user-defined records.
     */
    suspend fun loadUserDefinedResources(userName: String): Boolean {
        if (!hasFrequentlyUsedLoaded()) {
            frequentlyUsedList = readFrequentlyUsed()
        }
        val queryRes = withContext(Dispatchers.IO) {
            return@withContext DbUtils.queryList(UserDefinedResourceEntity::class.java, UserDefinedResourceEntityDao.Properties.UserName, userName)
        }
        if (queryRes == null) {
            return false
        }
        userDefinedList.clear()
        // Only user-defined names go in the set, so an intranet record with the same name does not
        // flag a user-defined entry.
        val frequentlyNameSet = HashSet<String>()
        frequentlyUsedList?.forEach {
            if (it.isUserDefined) {
                frequentlyNameSet.add(it.resourceName)
            }
        }

        // 列表首项为添加入口
        userDefinedList.add(
            ResourceCommonInfo(
                "\u6dfb\u52a0",
                "",
                "",
                "",
                100,
                true,
                false
            )
        )
        // Database rows follow the placeholder in query order.
        queryRes.forEach {
            userDefinedList.add(
                ResourceCommonInfo(
                    userDefinedInfo = it,
                    isCommonUsed = frequentlyNameSet.contains(it.resourceName)
                )
            )
        }
        return true
    }

    suspend fun modifyUserDefinedResource(resourceInfo: ResourceCommonInfo, userEntity: UserDefinedResourceEntity): Pair<Int, String> {
        return withContext(Dispatchers.IO) {
            // Excludes the entry being edited, so keeping its current name is not a conflict.
            val repeat = userDefinedList.firstOrNull { it != resourceInfo && it.resourceName == userEntity.resourceName }
            if (repeat != null) {
                return@withContext Pair(-1, BaseApplication.getAppContext().getString(StringResourceIds.resource_name_repeat_error))
            }
            // Looks the row up by the old name and then filters by user; if none matches, the
            // entity is inserted instead of updated.
            val t = DbUtils.queryList(UserDefinedResourceEntity::class.java, UserDefinedResourceEntityDao.Properties.ResourceName, resourceInfo.resourceName)
            val exist = t?.firstOrNull { it.userName == userEntity.userName }
            if (null == exist) {
                DbUtils.save(userEntity)
            } else {
                // Copying the key makes update target the existing row.
                userEntity.resourceId = exist.resourceId
                DbUtils.update(userEntity)
            }
            // The matching record is renamed in place, keeping its position; the list is saved
            // even when nothing matched.
            frequentlyUsedList?.apply {
                val info = firstOrNull { it.resourceName == resourceInfo.resourceName && it.isUserDefined }
                if (info != null) {
                    info.resourceName = userEntity.resourceName
                }
                saveFrequentlyUsed(this)
            }
            // Mutating the shared object also changes any list that holds the same instance,
            // commonUsedList included.
            resourceInfo.apply {
                resourceName = userEntity.resourceName
                resourceUrl = userEntity.resourceUrl
                resourceType = userEntity.resourceType
                resourcePort = userEntity.resourcePort
            }
            return@withContext Pair(0, "")
        }
    }

    /**
     * Returns the request's status code; only 0 replaces intranetList, and any other code keeps
     * the previous entries.
     */
    suspend fun requestIntranetResources(userName: String, token: String): Int {
        if (!hasFrequentlyUsedLoaded()) {
            frequentlyUsedList = readFrequentlyUsed()
        }
        val pair = VPNControlContext.getInstance().susReqGetUserResource(userName, token)
        if (pair.first == 0) {
            intranetList.clear()
            val frequentlyNameSet = HashSet<String>()
            frequentlyUsedList?.forEach {
                if (!it.isUserDefined) {
                    frequentlyNameSet.add(it.resourceName)
                }
            }
            pair.second.forEach {
                // The last argument flags entries whose name appears among the intranet records.
                intranetList.add(ResourceCommonInfo(
                    it.resourceName,
                    it.resourceUrl,
                    it.resourcePort,
                    it.pictureUrl,
                    getProtocolCode(it.resourceType),
                    false,
                    frequentlyNameSet.contains(it.resourceName)
                ))
            }
        }
        return pair.first
    }
}
