/*
 * Under Robolectric, checks that the integer constants in MipmapIds and ViewIds resolve to
 * resources with the expected entry names in the built app, and that the launcher icon loads as a
 * drawable.
 */
package com.jaltatia.base

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinnedResourcesTest {

    @Test
    fun numbersInTheCodeNameTheirResourcesInTheBuiltApk() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("ic_launcher", resources.getResourceEntryName(MipmapIds.ic_launcher))
        assertNotNull(resources.getDrawable(MipmapIds.ic_launcher, null))
        assertEquals("btn_download_pause", resources.getResourceEntryName(ViewIds.btn_download_pause))
    }
}
