package com.renrilin.pop.schema

import com.renrilin.pop.Res
import com.renrilin.pop.api.ApiMap
import com.renrilin.pop.api.Message
import com.renrilin.pop.auth.Permission
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

/**
 * The structural representation of a transportable API message containing an request, processing to plan, and an
 * expected returned entity, with meta-data.
 *
 * NOTE: There are no instances of this type.  It is purely a structural representation.
 *
 * @param getApi     code to find the API this message resides within.
 * @param domainName the name of the domain type.
 * @param name       the name of the type, unique within the domain.
 * @param schema     an integer defining the schema version, to allow differentiation across schema.
 * @param klass      the class of the messageType, typically generated, but can also be handwritten for bootstrapping.
 * @param creator    the function used to create new instances of the domain type.
 * @param isOpen     an assertion that reveals whether the domain type is open to other implementations or not.
 * @param properties the properties of this particular message.
 * @param response   a structural representation of the response returned by this message.
 */
public class ApiMessageType<T : BASE_MESSAGE, BASE_MESSAGE : Message>
  /**
   * The structural representation of a transportable API message containing an request, processing to plan, and an
   * expected returned entity, with meta-data.
   *
   * NOTE: There are no instances of this type.  It is purely a structural representation.
   *
   * @param getApi     code to find the API this message resides within.
   * @param domainName the name of the domain type.
   * @param name       the name of the type, unique within the domain.
   * @param schema     an integer defining the schema version, to allow differentiation across schema.
   * @param klass      the class of the messageType, typically generated, but can also be handwritten for bootstrapping.
   * @param creator    the function used to create new instances of the domain type.
   * @param isOpen     an assertion that reveals whether the domain type is open to other implementations or not.
   * @param properties the properties of this particular message.
   * @param response   a structural representation of the response returned by this message.
   */
  public constructor(
    getApi: () -> ApiMap<BASE_MESSAGE>, 
    domainName: String, 
    name: String, 
    schema: Int, 
    klass: KClass<T>, 
    creator: KFunction<Res<T>>, 
    isOpen: Boolean, 
    properties: List<Property<T, *>>, 
    permissionRequirements: Set<Permission>, 
    response: ApiResponseType<*, T, BASE_MESSAGE>
  ) : PropertyContainerType<T>(domainName, name, schema, klass, creator, isOpen, null, properties)
{
  /**
   * code to find the API this message resides within.
   */
  private final val apiProvider: () -> ApiMap<BASE_MESSAGE>
  /**
   * The API this message resides within.
   */
  public final val api: ApiMap<BASE_MESSAGE>
    get() {
      // Nothing is cached, so every read of api calls the provider again.
      return apiProvider.invoke()
    }
  /**
   * The set of permissions required to use this message
   */
  public final val permissionRequirements: Set<Permission>
  /**
   * The response returned by this message.
   */
  public final val response: ApiResponseType<*, T, BASE_MESSAGE>
  /**
   * This property depends on api, so reading it needs the provider to resolve an ApiMap.
   */
  public override val messageName: String
    get() {
      // Qualified by API name; for example, API "files" and message "list" give "files.list".
      return (api.name + '.' + name)
    }
  /**
   * Unlike the response, the api is kept as a provider and is not held as a value.
   */
  init {
      // The provider is stored without being called, so building this message never needs its API
      // to exist yet.
      this.apiProvider = getApi
      this.permissionRequirements = permissionRequirements
      this.response = response
  }
}
