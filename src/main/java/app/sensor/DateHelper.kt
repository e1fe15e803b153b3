package app.sensor

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day keys: the step service, the home page and the race screen write and read today's records
 * under the same key.
 */
object DateHelper {
  /** Today's date key, e.g. "2026-12-15". */
  @JvmStatic
  fun getToday(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

  /** The home page's day periods and the week its chart shows. */
  object DailyResetHelper {
    /** Ten-minute periods since midnight; the floating gold refills every third one. */
    @JvmStatic
    fun resetCount(): Int {
      val now = Calendar.getInstance()
      return (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 10
    }

    /** The seven date keys ending today, oldest first. */
    @JvmStatic
    val dates: List<String>
      get() {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_YEAR, -6)
        return List(7) { format.format(day.time).also { day.add(Calendar.DAY_OF_YEAR, 1) } }
      }

    /** True for a step record's date that lies outside the chart's week, so it may be dropped. */
    @JvmStatic
    fun hasRecord(date: String): Boolean = date !in dates
  }
}
