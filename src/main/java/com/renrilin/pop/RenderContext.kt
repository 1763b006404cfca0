/*
 * Turns any subject into a string; DEFAULT covers null, strings, scalar values and renderables,
 * and falls back to toString.
 */
package com.renrilin.pop

interface RenderContext {
  fun render(subject: Any?, format: Any? = null): String

  companion object {
    val DEFAULT = object : RenderContext {
      override fun render(subject: Any?, format: Any?): String {
        // Branch order decides precedence: a ScalarValue is unwrapped and its inner value rendered
        // again before any DefaultRenderable check.
        return when (subject) {
          null -> "null"
          is String -> subject
          is ScalarValue<*> -> render(subject.value, format)
          is DefaultRenderable -> subject.renderDefault(this)
          else -> subject.toString()
        }
      }
    }
  }
}
