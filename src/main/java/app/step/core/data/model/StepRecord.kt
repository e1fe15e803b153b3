/*
 * Plain holder for one row of the step table; both fields may be null.
 */
package app.step.core.data.model

/** The steps walked on one date; steps is kept as text. */
class StepRecord {
  var date: String? = null
  var steps: String? = null
}
