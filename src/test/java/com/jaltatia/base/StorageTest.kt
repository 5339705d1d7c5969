/*
 * Robolectric tests for the app's persistence helpers, run inside BaseApplication so that the
 * helpers find its context. The first test round-trips values through PreferenceUtils. It then
 * drives DbUtils through save, unique and list queries, update, delete by key and loadAll on
 * ServerInfoEntity rows, which land in vpnApp.db. The second test writes a schema-1 SQLite file by
 * hand and opens it through TPSQLiteOpenHelper. It checks that the upgrade keeps the old row and
 * creates the newer tables.
 */
package com.jaltatia.base

import android.database.sqlite.SQLiteDatabase
import com.jaltatia.base.entity.storage.database.DaoMaster
import com.jaltatia.base.entity.storage.database.ServerInfoEntity
import com.jaltatia.base.entity.storage.database.ServerInfoEntityDao
import com.jaltatia.base.entity.storage.database.TPSQLiteOpenHelper
import com.jaltatia.base.entity.upgrade.AppVersionInfo
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StorageTest {

    @Test
    fun preferencesAndDaosKeepWhatIsSaved() {
        PreferenceUtils.putString("uuid", "u-1")
        PreferenceUtils.putBoolean("flow_remind_switch_state", true)
        assertEquals("u-1", PreferenceUtils.getString("uuid"))
        assertTrue(PreferenceUtils.getBoolean("flow_remind_switch_state"))
        // Reading an object that was never stored (a failed update check) leaves the others.
        assertNull(PreferenceUtils.getObject("app_version_info", AppVersionInfo::class.java))
        assertEquals("u-1", PreferenceUtils.getString("uuid"))

        // The two rows have different names and addresses, so later queries by either column match
        // only one of them.
        assertTrue(DbUtils.save(ServerInfoEntity(null, "10.0.0.1:1194", "office", "", true)))
        assertTrue(DbUtils.save(ServerInfoEntity(null, "10.0.0.2:1194", "lab", "", false)))
        assertTrue(BaseApplication.getAppContext().getDatabasePath("vpnApp.db").exists())

        // queryUnique looks the row up by a generated Properties column. The entity it returns is
        // changed and then written back through update, and a query by address reads the change.
        val office = DbUtils.queryUnique(ServerInfoEntity::class.java, ServerInfoEntityDao.Properties.Name, "office")
        office.notes = "main gateway"
        assertTrue(DbUtils.update(office))
        assertEquals("main gateway",
            DbUtils.queryList(ServerInfoEntity::class.java, ServerInfoEntityDao.Properties.Address, "10.0.0.1:1194")[0].notes)

        // deleteByKeys removes every row whose Name is in the list, so only the lab row is left.
        assertTrue(DbUtils.deleteByKeys(ServerInfoEntity::class.java, ServerInfoEntityDao.Properties.Name, listOf("office")))
        assertEquals(listOf("lab"), DbUtils.loadAll(ServerInfoEntity::class.java).map { it.name })
        // A unique query that matches two rows fails and is reported as null.
        DbUtils.save(ServerInfoEntity(null, "10.0.0.3:1194", "lab", "", false))
        assertNull(DbUtils.queryUnique(ServerInfoEntity::class.java, ServerInfoEntityDao.Properties.Name, "lab"))
    }

    @Test
    fun upgradeFromSchemaOneKeepsTheRows() {
        val file = File(BaseApplication.getAppContext().filesDir, "old.db")
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE SERVER_INFO_ENTITY (_id INTEGER PRIMARY KEY AUTOINCREMENT, ADDRESS TEXT NOT NULL, NAME TEXT NOT NULL, NOTES TEXT NOT NULL)")
            db.execSQL("INSERT INTO SERVER_INFO_ENTITY (ADDRESS, NAME, NOTES) VALUES (?, ?, ?)", arrayOf("vpn.example:1194", "home", "n"))
            // A stored user version of 1 is what makes the helper treat this file as an old schema
            // when it opens it.
            db.version = 1
        }

        val helper = TPSQLiteOpenHelper(BaseApplication.getAppContext(), file.path)
        // Requesting writableDb opens the file, so the upgrade has run before any DAO reads from
        // it.
        val session = DaoMaster(helper.writableDb).newSession()
        val rows = session.serverInfoEntityDao.loadAll()
        assertEquals(1, rows.size)
        assertEquals("vpn.example:1194", rows[0].address)
        assertFalse(rows[0].isSelected)
        // The other tables of schema 2 exist and are empty.
        assertTrue(session.userInfoEntityDao.loadAll().isEmpty())
        helper.close()
    }
}
