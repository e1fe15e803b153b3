/*
 * Stores step records in an SQLite table named step, with the date as primary key and both columns
 * as text. The first use of readableDatabase or writableDatabase creates the file and runs
 * onCreate; reads turn rows back into records through record, and writes build column values
 * through values.
 */
package app.step.core.data.store

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.step.core.data.model.StepRecord

/** The step records on this device, one per date. */
class StepDataStore(context: Context) : SQLiteOpenHelper(context, "steps.db", null, 1) {

  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL("CREATE TABLE step (date TEXT PRIMARY KEY, steps TEXT)")
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

  /**
   * Null when no row has this date; columns are read by position, date then steps, in the order
   * onCreate declared them.
   */
  fun findByDate(date: String): StepRecord? {
    readableDatabase.query("step", null, "date = ?", arrayOf(date), null, null, null).use {
      return if (it.moveToFirst()) record(it.getString(0), it.getString(1)) else null
    }
  }

  /**
   * A date already present is not added: the key rejects it, and insert returns -1, which is
   * ignored here; update handles existing dates.
   */
  fun insert(record: StepRecord) {
    writableDatabase.insert("step", null, values(record))
  }

  fun update(record: StepRecord) {
    writableDatabase.update("step", values(record), "date = ?", arrayOf(record.date))
  }

  val allRecords: List<StepRecord>
    get() {
      val records = ArrayList<StepRecord>()
      readableDatabase.query("step", null, null, null, null, null, "date").use {
        while (it.moveToNext()) records.add(record(it.getString(0), it.getString(1)))
      }
      return records
    }

  fun deleteRecord(date: String) {
    writableDatabase.delete("step", "date = ?", arrayOf(date))
  }

  private fun record(date: String, steps: String?) = StepRecord().also {
    it.date = date
    it.steps = steps
  }

  private fun values(record: StepRecord) = ContentValues().also {
    it.put("date", record.date)
    it.put("steps", record.steps)
  }
}
