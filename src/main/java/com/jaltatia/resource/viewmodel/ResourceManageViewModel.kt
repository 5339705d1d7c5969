/*
 * Keeps a working list of frequently used resources for an editing screen and reports each change
 * through three LiveData channels: frequently used, system and user-defined. The list is copied
 * from the repository at construction and edited by addCommonUsed and removeCommonUsed through
 * updateCommonUsed. syncFrequentlyUsed merges it with repository state, and saveFrequentlyUsed
 * writes it out. Results are posted with LiveData.setValue, so every mutating method must run on
 * the main thread.
 */
package com.jaltatia.resource.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.resource.bean.ResourceCommonInfo
import com.jaltatia.resource.repository.ResourceDataRepository

class ResourceManageViewModel : BaseViewModel() {
    // Each result holds a change type and the affected position
    private val systemResult = MutableLiveData<Pair<Int, Int>>()
    private val userDefinedResult = MutableLiveData<Pair<Int, Int>>()

    /**
     * Working copy of the frequently used entries. The list itself is separate from the
     * repository's, but its elements are shared, so flag changes made here are visible there at
     * once.
     */
    private val frequentlyUsedList: ArrayList<ResourceCommonInfo>
    private val frequentlyUsedResult = MutableLiveData<Pair<Int, Int>>()

    init {
        val commonUsedInfoList = ResourceDataRepository.getInstance().getCommonUsed()
        frequentlyUsedList = ArrayList<ResourceCommonInfo>().apply {
            commonUsedInfoList.forEach {
                add(it)
            }
        }
    }

    fun getFrequentlyUsedResult(): LiveData<Pair<Int, Int>> = frequentlyUsedResult

    fun getFrequentlyUsedList(): List<ResourceCommonInfo> = frequentlyUsedList

    fun getSystemResult(): LiveData<Pair<Int, Int>> = systemResult

    fun getSystemList(): List<ResourceCommonInfo> = ResourceDataRepository.getInstance().getIntranetResources()

    fun getUserDefinedResult(): LiveData<Pair<Int, Int>> = userDefinedResult

    fun getUserDefinedList(): List<ResourceCommonInfo> = ResourceDataRepository.getInstance().getUserDefinedResources()

    /**
     * Merges repository state into the working list. For example, local [A, B, U1 (user-defined)]
     * and repository [A, C] give: A is matched and dropped from resultList, B is kept, and U1 is
     * removed. C is then appended if it is flagged common-used, giving [A, B, C].
     */
    fun syncFrequentlyUsed() {
        val resultList = ArrayList<ResourceCommonInfo>().apply {
            addAll(ResourceDataRepository.getInstance().getCommonUsed())
        }
        val iterator = frequentlyUsedList.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            if (resultList.contains(it)) {
                resultList.remove(it)
            } else if (it.isUserDefined) {
                iterator.remove()
            }
        }
        resultList.forEach {
            if (it.isCommonUsed) {
                frequentlyUsedList.add(it)
            }
        }
        // Type 4 with position -1 is posted here and whenever no valid index exists, so observers
        // must handle a negative position.
        frequentlyUsedResult.value = Pair(4, -1)
        userDefinedResult.value = Pair(4, -1)
    }

    /**
     * The working list is empty after this, so the view model should not be edited further until
     * syncFrequentlyUsed refills it.
     */
    fun saveFrequentlyUsed() {
        ResourceDataRepository.getInstance().replaceCommonUsed(frequentlyUsedList)
        frequentlyUsedList.clear()
    }

    fun addCommonUsed(resourceCommonInfo: ResourceCommonInfo) {
        val dataPos = updateCommonUsed(true, resourceCommonInfo)
        // The index is read after updateCommonUsed has appended the item, so it is the new last
        // position. With two items before the call, size becomes 3 and position 2 is posted.
        frequentlyUsedResult.value = Pair(1, frequentlyUsedList.size - 1)
        if (resourceCommonInfo.isUserDefined) {
            if (dataPos < 0) {
                userDefinedResult.value = Pair(4, dataPos)
            } else {
                userDefinedResult.value = Pair(0, dataPos)
            }
        } else {
            if (dataPos < 0) {
                systemResult.value = Pair(4, dataPos)
            } else {
                systemResult.value = Pair(0, dataPos)
            }
        }
    }

    fun removeCommonUsed(resourceCommonInfo: ResourceCommonInfo) {
        // The index is taken before removal, so observers get the position the item held. An item
        // not in the list posts type 4 with -1 and leaves its flag and the other channels
        // untouched.
        val listPos = frequentlyUsedList.indexOf(resourceCommonInfo)
        if (listPos < 0) {
            frequentlyUsedResult.value = Pair(4, listPos)
            return
        }
        val dataPos = updateCommonUsed(false, resourceCommonInfo)
        frequentlyUsedResult.value = Pair(3, listPos)
        if (resourceCommonInfo.isUserDefined) {
            if (dataPos < 0) {
                userDefinedResult.value = Pair(4, dataPos)
            } else {
                userDefinedResult.value = Pair(0, dataPos)
            }
        } else {
            if (dataPos < 0) {
                systemResult.value = Pair(4, dataPos)
            } else {
                systemResult.value = Pair(0, dataPos)
            }
        }
    }

    /**
     * Sets the flag, then adds or removes the item in the working list. Returns the item's index
     * in the user-defined or system list by equals, or -1 if it is absent there.
     */
    private fun updateCommonUsed(commonUsed: Boolean, resourceCommonInfo: ResourceCommonInfo): Int {
        resourceCommonInfo.apply {
            isCommonUsed = commonUsed
            if (commonUsed) {
                frequentlyUsedList.add(resourceCommonInfo)
            } else {
                frequentlyUsedList.remove(resourceCommonInfo)
            }
            return if (resourceCommonInfo.isUserDefined) {
                getUserDefinedList().indexOf(resourceCommonInfo)
            } else {
                getSystemList().indexOf(resourceCommonInfo)
            }
        }
    }

    /**
     * Only the repository is changed; the working list and the LiveData channels are left as they
     * are.
     */
    fun reset() {
        ResourceDataRepository.getInstance().markAllCommonUsed()
    }
}
