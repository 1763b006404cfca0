/*
 * Implements an aggregate repository that opens transactions on event streams and commits them
 * through the store writer. Both begin methods rebuild the contract key for the implementation
 * event class. resolveKey then prefixes the optional scope and checks the permission pattern. A
 * create transaction starts with no events, while beginTransactionFor loads existing state through
 * the AggregateLoader. commit checks permissions again, lets the transaction hand over its pending
 * events and source version, and submits each event with an id and metadata taken from the
 * services.
 */
package com.renrilin.pop.events

import com.renrilin.pop.Failure
import com.renrilin.pop.Res
import com.renrilin.pop.Success
import com.renrilin.pop.runtime_msg.contract.Messages
import kotlin.reflect.KClass

class AggregateRepoImpl<
	CONTRACT_EVENT : AggregateEventData,
	IMPL_EVENT : AggregateEventData,
	TX : TxBuilder<CONTRACT_EVENT>
	>(
	private val services: AggregateRepoServices,
	private val scope: StreamName? = null,
	private val permissionPattern: StreamPattern? = null,
	val txFactory: (TxInitData<IMPL_EVENT>) -> TX,
	private val aggregateLoader: AggregateLoader
) : AggregateRepo<CONTRACT_EVENT, IMPL_EVENT, TX> {

	override fun beginCreateTransactionFor(streamKey: StreamKey<CONTRACT_EVENT>, implClass: KClass<IMPL_EVENT>): TX =
			txFactory(
				resolveKey(StreamKey.from(streamKey.parts, streamKey.absolute, implClass)).let {
					TxInitData(streamKey = it, events = emptyList(), domainMap = services.domainMap)
				}
			)

	override fun beginTransactionFor(streamKey: StreamKey<CONTRACT_EVENT>, implClass: KClass<IMPL_EVENT>): TX =
			txFactory(
				resolveKey(StreamKey.from(streamKey.parts, streamKey.absolute, implClass)).let {
					aggregateLoader.load(
						streamKey = it,
						services = services
					)
				}
			)

	override fun commit(txBuilder: TX): Res<WriteAggregateStreamResponse> {
		val streamKey: StreamKey<CONTRACT_EVENT> = txBuilder.streamKey

		verifyKeyPermissions(streamKey)

		var writeResponse: Res<WriteAggregateStreamResponse>? = null

		// The callback's result is captured in writeResponse. If the transaction never invokes the
		// callback, writeResponse stays null and commit returns an EventStoreWriteFailure.
		txBuilder.commit { events: List<CONTRACT_EVENT>, sourceVersion ->
			writeResponse = if (events.isNotEmpty()) services.writer.writeAggregateStream(
				streamKey = streamKey,
				sourceVersion = sourceVersion,
				events = events.map { event ->
					SubmittedAggregateEvent(
						data = event,
						metadata = services.getActorContext(event),
						eventId = services.getEventId(event)
					)
				}
			)
			else {
				// Nothing to write: report the store's current head position
				val storeInfo = services.reader.readStoreInfo()
				val currentHeadTxPos = storeInfo.value.maxPosition
				Success(
					WriteAggregateStreamResponse(
						resultingPosition = currentHeadTxPos,
						resultingVersion = sourceVersion
					)
				)
			}
		}

		return writeResponse ?: Failure(Messages.EventStoreWriteFailure())
	}

	private fun resolveKey(streamKey: StreamKey<IMPL_EVENT>): StreamKey<IMPL_EVENT> =
		(if (scope != null) {
			// A scoped repo accepts only relative keys, which it appends to the scope; an absolute
			// key throws.
			if (streamKey.absolute) throw Exception("stream key cannot be absolute for a repo with a scope assigned")
			scope + streamKey
		}
		else streamKey).also { verifyKeyPermissions(it) }

	/**
	 * When there is no pattern, every key is allowed.
	 */
	private fun verifyKeyPermissions(streamKey: StreamPattern) {
		if (permissionPattern != null) {
			if (!permissionPattern.contains(streamKey)) throw Exception("Cannot access '$streamKey' from this repo")
		}
	}
}
