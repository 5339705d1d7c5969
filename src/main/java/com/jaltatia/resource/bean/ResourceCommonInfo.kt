/*
 * Merges intranet and user-defined resources into one record for display, with type, port, picture
 * and common-use state side by side.
 */
package com.jaltatia.resource.bean

import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntity

class ResourceCommonInfo(
    var resourceName: String,
    var resourceUrl: String,
    var resourcePort: String,
    var resourcePicUrl: String,
    var resourceType: Int,
    var isUserDefined: Boolean,
    var isCommonUsed: Boolean
) {
    /**
     * Intranet entries get an empty port, type -1 and isUserDefined false.
     */
    constructor(intranetInfo: IntranetResourceInfo, isCommonUsed: Boolean):
            this(intranetInfo.resourceName, intranetInfo.resourceUrl, "", intranetInfo.pictureUrl, -1, false, isCommonUsed)

    /**
     * User-defined entries keep their port and type but have no picture.
     */
    constructor(userDefinedInfo: UserDefinedResourceEntity, isCommonUsed: Boolean):
            this(userDefinedInfo.resourceName, userDefinedInfo.resourceUrl, userDefinedInfo.resourcePort, "", userDefinedInfo.resourceType, true, isCommonUsed)
}
