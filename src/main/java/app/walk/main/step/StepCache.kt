/*
 * Process-wide holder of today's step total; it stays 0 until code writes it.
 */
package app.walk.main.step

/** Today's steps as the home page shows them (the service's count plus the stored offset). */
object StepCache {
  @JvmField
  var todaySteps = 0
}
