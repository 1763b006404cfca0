/*
 * Declares a default string rendering, plus nested renderables exposed as details, empty unless
 * overridden.
 */
package com.renrilin.pop

interface DefaultRenderable {
  fun renderDefault(context: RenderContext = RenderContext.DEFAULT): String
  val details: List<DefaultRenderable> get() = listOf()
}
