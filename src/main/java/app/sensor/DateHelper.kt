/*
 * Builds day-based keys and labels from the device clock and default time zone. These are dashed
 * date strings, MMdd issue labels with a suffix, day-of-month indexes counted from 0, and seconds
 * since midnight. Every call reads the clock again through day, so results change across midnight.
 * Locale.US keeps the digits ASCII whatever the device locale is.
 */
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

  /** Yesterday's date key: the day whose steps claim a race reward. */
  @JvmStatic
  fun getRecordDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(-1).time)

  /** The race issues of tomorrow, today and yesterday, e.g. "1216期". */
  @JvmStatic
  fun getAfterDayText(): String = issue(1)

  @JvmStatic
  fun getCurrentDayText(): String = issue(0)

  @JvmStatic
  fun getBeforeDayText(): String = issue(-1)

  /** Day counters of the race estimates: the day of the month, from 0, of today, yesterday, tomorrow. */
  @JvmStatic
  fun getCurrentDayIndex(): Int = day(0).get(Calendar.DAY_OF_MONTH) - 1

  /**
   * On the 1st of a month this gives the previous month's last day minus one, for example 30, and
   * never -1.
   */
  @JvmStatic
  fun getBeforeDayIndex(): Int = day(-1).get(Calendar.DAY_OF_MONTH) - 1

  @JvmStatic
  fun getAfterDayIndex(): Int = day(1).get(Calendar.DAY_OF_MONTH) - 1

  /** Seconds since today's midnight. */
  @JvmStatic
  fun getElapsedSeconds(): Int = day(0).let {
    // For example, 14:05:30 gives 14*3600 + 5*60 + 30 = 50730.
    it.get(Calendar.HOUR_OF_DAY) * 3600 + it.get(Calendar.MINUTE) * 60 + it.get(Calendar.SECOND)
  }

  /**
   * Calendar.add rolls over the month and year, so an offset of -1 on the 1st gives the previous
   * month's last day.
   */
  private fun day(offset: Int): Calendar = Calendar.getInstance().also { it.add(Calendar.DATE, offset) }

  private fun issue(offset: Int): String = SimpleDateFormat("MMdd", Locale.US).format(day(offset).time) + "期"

  /** The home page's day periods and the week its chart shows. */
  object DailyResetHelper {
    /** Ten-minute periods since midnight; the floating gold refills every third one. */
    @JvmStatic
    fun resetCount(): Int {
      val now = Calendar.getInstance()
      // For example, 09:35 gives (540 + 35) / 10 = 57. The result ranges from 0 to 143.
      return (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 10
    }

    /** The seven date keys ending today, oldest first. */
    @JvmStatic
    val dates: List<String>
      get() {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_YEAR, -6)
        // Each key is formatted before the calendar steps forward, so the list runs from six days
        // ago to today.
        return List(7) { format.format(day.time).also { day.add(Calendar.DAY_OF_YEAR, 1) } }
      }

    /** True for a step record's date that lies outside the chart's week, so it may be dropped. */
    @JvmStatic
    fun isOutsideWeek(date: String): Boolean = date !in dates
  }
}
