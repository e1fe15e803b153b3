/*
 * Hook for the start of a new day whose reset has an empty body, so calling it changes no state.
 */
package app.data.daily

/**
 * Called by MidnightResetScheduler when a new day starts, before it zeroes the step baselines.
 * No other day-bound state is known to need clearing here.
 */
object DailyResetHelper {
    fun reset() {
    }
}
