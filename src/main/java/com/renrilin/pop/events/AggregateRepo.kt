/*
 * Begins transactions of type TX on a contract-event stream, given the impl event class, and
 * commits one, returning the stream write response as a Res.
 */
package com.renrilin.pop.events

import com.renrilin.pop.Res
import kotlin.reflect.KClass

interface AggregateRepo<
	CONTRACT_EVENT : AggregateEventData,
	IMPL_EVENT : AggregateEventData,
	TX : TxBuilder<CONTRACT_EVENT>
	> {
	fun beginCreateTransactionFor(streamKey: StreamKey<CONTRACT_EVENT>, implClass: KClass<IMPL_EVENT>): TX

	fun beginTransactionFor(streamKey: StreamKey<CONTRACT_EVENT>, implClass: KClass<IMPL_EVENT>): TX

	fun commit(txBuilder: TX): Res<WriteAggregateStreamResponse>
}
