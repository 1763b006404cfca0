/*
 * Base for factories that build aggregate repositories. Each makeRepo call creates an
 * AggregateRepoImpl that shares this factory's services, its optional root stream as the scope,
 * and its optional permission pattern. The caller supplies the transaction factory and the loader.
 */
package com.renrilin.pop.events

abstract class AggregateRepoFactory(
	private val services: AggregateRepoServices,
	private val rootStream: StreamName? = null,
	private val permissionPattern: StreamPattern? = null
) {

	protected fun <CONTRACT_EVENT : AggregateEventData, IMPL_EVENT : AggregateEventData, TX : TxBuilder<CONTRACT_EVENT>>
		makeRepo(
			txFactory: (TxInitData<IMPL_EVENT>) -> TX,
			aggregateLoader: AggregateLoader
	): AggregateRepo<CONTRACT_EVENT, IMPL_EVENT, TX> = AggregateRepoImpl(
		services = services,
		scope = rootStream,
		permissionPattern = permissionPattern,
		txFactory = txFactory,
		aggregateLoader = aggregateLoader
	)
}
