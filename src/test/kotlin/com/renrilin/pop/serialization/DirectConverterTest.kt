/*
 * DirectConverter, built over a DomainMap, turns contract message objects into impl objects and
 * back, including bulletins nested in details at every level. As the impl assertion shows,
 * equality on these classes ignores details, so each level of details is compared separately.
 */
package com.renrilin.pop.serialization

import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.DirectConverter
import com.renrilin.pop.schema.DomainMap
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import com.renrilin.pop.runtime_msg.impl.Messages as Impl

class DirectConverterTest {
	/**
	 * An empty schema array is enough, since the runtime_msg messages are resolved without
	 * supplied schemas.
	 */
	private val converter = DirectConverter(DomainMap(arrayOf()))

	@Test
	fun convertsBetweenContractAndImplWithDetails() {
		val contract = Messages.SerializationError("k", "r", "l",
			listOf(Messages.HttpRpcTransportErrorWithExtra("m", 500, "x", listOf(Messages.ValidationFailed("v", "n", "[1]")))))
		val impl = converter.convertToImpl(contract) as Impl.SerializationError1
		assertEquals(Impl.SerializationError1("k", "r", "l"), impl)
		assertEquals(listOf(Impl.HttpRpcTransportErrorWithExtra1("m", 500, "x")), impl.details)
		assertEquals(listOf(Impl.ValidationFailed1("v", "n", "[1]")), impl.details[0].details)
		val back = converter.convertToContract(impl) as Messages.SerializationError
		assertEquals(contract, back)
		assertEquals(contract.details, back.details)
		assertEquals(contract.details[0].details, back.details[0].details)
		// an object already of the target class comes back as is
		assertSame(contract, converter.convertToContract(contract))
	}
}
