package com.pelronix.carambola.helper

/**
 * Mapper function that trims whitespace from strings.
 */
internal object TrimmingStringMapper : ((String) -> String) {
  /**
   * Removes leading and trailing whitespace only; inner spaces are kept.
   */
  override fun invoke(value: String) = value.trim()
}
