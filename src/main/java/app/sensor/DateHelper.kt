package app.sensor

import java.text.SimpleDateFormat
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
}
