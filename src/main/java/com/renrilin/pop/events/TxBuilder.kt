package com.renrilin.pop.events

interface TxBuilder<CONTRACT_EVENT : AggregateEventData> {
	val streamKey: StreamKey<CONTRACT_EVENT>

	/**
	 * Hands the pending events and the stream version they follow to action.
	 */
	fun commit(action: (List<CONTRACT_EVENT>, Int) -> Unit)

	fun snapshot()
}
