package com.renrilin.pop.schema

import com.renrilin.pop.DomainObject
import com.renrilin.pop.Res
import com.renrilin.pop.api.Message
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

/**
 * Meta-data for types to provide domain information about a domain type.
 *
 * NOTE: There are no instances of this type.  It is purely a structural representation.
 *
 * @param getMessage code to find the API Message this response resides within.
 * @param domainName the name of the domain type.
 * @param name       the name of the type, unique within the domain.
 * @param schema     an integer defining the schema version, to allow differentiation across schema.
 * @param klass      the class of the messageType, typically generated, but can also be handwritten for bootstrapping.
 * @param creator    the function used to create new instances of the domain type.
 * @param isOpen     an assertion that reveals whether the domain type is open to other implementations or not.
 * @param properties the properties of this particular message.
 */
public class ApiResponseType<T : DomainObject, MESSAGE : BASE_MESSAGE, BASE_MESSAGE : Message>
  /**
   * Meta-data for types to provide domain information about a domain type.
   *
   * NOTE: There are no instances of this type.  It is purely a structural representation.
   *
   * @param getMessage code to find the API Message this response resides within.
   * @param domainName the name of the domain type.
   * @param name       the name of the type, unique within the domain.
   * @param schema     an integer defining the schema version, to allow differentiation across schema.
   * @param klass      the class of the messageType, typically generated, but can also be handwritten for bootstrapping.
   * @param creator    the function used to create new instances of the domain type.
   * @param isOpen     an assertion that reveals whether the domain type is open to other implementations or not.
   * @param properties the properties of this particular message.
   */
  public constructor(
    getMessage: () -> ApiMessageType<MESSAGE, BASE_MESSAGE>, 
    domainName: String, 
    name: String, 
    schema: Int, 
    klass: KClass<T>, 
    creator: KFunction<Res<T>>, 
    isOpen: Boolean, 
    properties: List<Property<T, *>>
  ) : PropertyContainerType<T>(domainName, name, schema, klass, creator, isOpen, null, properties)
{
  /**
   * code to find the API Message this response resides within.
   */
  private final val messageProvider: () -> ApiMessageType<MESSAGE, BASE_MESSAGE>
  /**
   * The message this response resides within.
   */
  public final val message: ApiMessageType<MESSAGE, BASE_MESSAGE>
    get() {
      // Nothing is cached, so every read of message calls the provider again.
      return messageProvider.invoke()
    }
  /**
   * This property reads message.messageName, which in turn resolves that message's API through its
   * own provider.
   */
  public override val messageName: String
    get() {
      // Three-part name; for example, "files.list" plus response "result" gives
      // "files.list.result".
      return (message.messageName + '.' + name)
    }
  init {
      // The message takes this response as a finished object in its constructor, so the response
      // can only reach its message later, through this uncalled provider.
      this.messageProvider = getMessage
  }
}
