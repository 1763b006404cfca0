/*
 * Defines the base for bulletins: domain objects that carry a tree of child bulletins and print it
 * as indented text, one rendered node per line, through a RenderContext.
 */
package com.renrilin.pop.bulletin

import com.renrilin.pop.DomainObject
import com.renrilin.pop.RenderContext
import com.renrilin.pop.RuntimeObject
import com.google.common.collect.ImmutableList

@Suppress("LeakingThis")
abstract class Bulletin protected constructor(details: List<Bulletin>? = null) : DomainObject() {
	/**
	 * A null list gives an empty immutable list.
	 */
	override val details = details?.select__() ?: ImmutableList.of()

	override fun renderDefault(context: RenderContext): String {
		return "${javaClass.simpleName}()"
	}

	fun format(context: RenderContext = RenderContext.DEFAULT): String =
		StringBuilder().also { format(it, "", "  ", context) }.toString()

	/**
	 * Writes the tree depth-first, putting each child on a new line with indentText added to the
	 * indent. For example, the root goes at "", its children at "  " and grandchildren at "    ".
	 * No trailing newline is written.
	 */
	fun format(sb: StringBuilder, indent: String, indentText: String, context: RenderContext) {
		sb.append(indent)
		sb.append(context.render(this))
		details.forEach { detail ->
			sb.append("\n")
			detail.format(sb, indent + indentText, indentText, context)
		}
	}

	open fun aggregateInto(destination: ImmutableList.Builder<Bulletin>) {
		destination.add(this);
	}

	abstract override fun toDto(): Dto

	abstract class Dto : DomainObject.Dto() {
		override abstract fun toDomainObject(): Bulletin
	}
}
