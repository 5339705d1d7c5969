/*
 * Tells apart the common-used, intranet and user-defined resource lists.
 */
package com.jaltatia.resource.bean

enum class ResourceViewType {
    COMMON_USED_RECYCLER_VIEW,
    INTRANET_RECYCLER_VIEW,
    USER_DEFINED_RECYCLER_VIEW
}
