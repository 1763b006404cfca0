/*
 * Wraps a bulletin in an unchecked exception whose message is the bulletin's formatted tree.
 */
package com.renrilin.pop.bulletin

import com.renrilin.pop.RenderContext

class BulletinException(
	val failure: Bulletin,
	renderContext: RenderContext = RenderContext.DEFAULT
) : RuntimeException(failure.format(renderContext))
