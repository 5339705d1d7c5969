/*
 * Checks DownloadManager under Robolectric against a local MockWebServer whose first queued answer
 * is a 5000-byte body and second a 500 status. The listener records every event except progress as
 * a string, and awaitEvent waits for the expected last one. The first download must write the
 * exact bytes, ask with a Range header from byte 0 and leave no task ids behind; the second,
 * answered with 500, must end in error -2.
 */
package app.download

import android.os.Looper
import com.jaltatia.base.home.BaseApplication
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DownloadManagerTest {

    private val events = mutableListOf<String>()

    private val listener = object : DownloadManager.DownloadTaskListener {
        override fun onTaskStart(id: Long, progress: Int) { events += "start" }
        override fun onTaskFinish(id: Long) { events += "finish" }
        override fun onTaskStopping(id: Long) { events += "stopping" }
        override fun onTaskPause(id: Long) { events += "pause" }
        override fun onTaskProgress(id: Long, progress: Int) {}
        override fun onTaskError(id: Long, error: Int) { events += "error $error" }
        override fun onTaskWait(id: Long) { events += "wait" }
    }

    /**
     * Idles the main looper every 20 ms so callbacks posted there run, gives up after 10 seconds
     * and then asserts the last event.
     */
    private fun awaitEvent(last: String) {
        val end = System.currentTimeMillis() + 10_000
        while (events.lastOrNull() != last && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(last, events.lastOrNull())
    }

    @Test
    fun downloadsTheFileOrReportsTheServerError() {
        // Byte i holds i cut to a byte, for example 300 becomes 44, so a wrong offset anywhere
        // breaks the comparison.
        val apk = ByteArray(5000) { it.toByte() }
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody(Buffer().write(apk)))
            server.enqueue(MockResponse().setResponseCode(500))
            // Port 0 lets the system choose a free port.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            val manager = DownloadManager.getInstance(BaseApplication.getAppContext())
            manager.setDownloadListener(listener)
            val target = File(BaseApplication.getAppContext().filesDir, "upgrade/app-2.0.apk")

            manager.startDownload(server.url("/app.apk").toString(), target.path)
            awaitEvent("finish")
            assertArrayEquals(apk, target.readBytes())
            // takeRequest returns the earliest request, the one of the first download.
            assertEquals("bytes=0-", server.takeRequest().getHeader("RANGE"))
            assertEquals(emptyList<Long>(), manager.getTaskIds())

            manager.startDownload(server.url("/app.apk").toString(), target.path)
            awaitEvent("error -2")
            manager.stop()
        }
    }
}
