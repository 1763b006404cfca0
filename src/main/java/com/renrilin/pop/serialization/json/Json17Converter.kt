/*
 * Converts domain values to and from JSON with Gson, guided by each value's schema DomainType from
 * the RuntimeMap. Writing goes from serialize or stream into write. write dispatches on the
 * DomainType to a writer for that kind, which calls back into write for nested values. Reading
 * first parses the whole input into a JsonElement tree, then goes from deserialize into read,
 * which mirrors that dispatch and builds objects through each type's create. Objects whose type is
 * open or not given carry a type$ member naming their runtime type, and readObject uses it to pick
 * the concrete type. Malformed input is thrown as PopJsonSyntaxException by reportUnexpected and
 * becomes a Failure at the entry points, with the shared PropertyStack giving the path where
 * reading stopped.
 */
package com.renrilin.pop.serialization.json

import com.renrilin.pop.Added
import com.renrilin.pop.DomainObject
import com.renrilin.pop.Failure
import com.renrilin.pop.LiteralIndex
import com.renrilin.pop.No
import com.renrilin.pop.Patch
import com.renrilin.pop.Removed
import com.renrilin.pop.RenderContext
import com.renrilin.pop.Res
import com.renrilin.pop.RuntimeObject
import com.renrilin.pop.ScalarValue
import com.renrilin.pop.Success
import com.renrilin.pop.Updated
import com.renrilin.pop.Yes
import com.renrilin.pop.collect
import com.renrilin.pop.bulletin.Bulletin
import com.renrilin.pop.runtime_msg.contract.Messages
import com.renrilin.pop.schema.AnyDomainObjectType
import com.renrilin.pop.schema.BooleanType
import com.renrilin.pop.schema.BulletinType
import com.renrilin.pop.schema.DateType
import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.DomainTypeRef
import com.renrilin.pop.schema.EnumType
import com.renrilin.pop.schema.FloatType
import com.renrilin.pop.schema.GuidType
import com.renrilin.pop.schema.IntType
import com.renrilin.pop.schema.IntrinsicType
import com.renrilin.pop.schema.ListType
import com.renrilin.pop.schema.LongType
import com.renrilin.pop.schema.MapType
import com.renrilin.pop.schema.NameCase
import com.renrilin.pop.schema.NamedTypeRef
import com.renrilin.pop.schema.OptionalType
import com.renrilin.pop.schema.PatchType
import com.renrilin.pop.schema.Property
import com.renrilin.pop.schema.PropertyContainerType
import com.renrilin.pop.schema.RuntimeMap
import com.renrilin.pop.schema.ScalarValueType
import com.renrilin.pop.schema.SetType
import com.renrilin.pop.schema.StringType
import com.renrilin.pop.schema.TimestampType
import com.renrilin.pop.schema.UnknownDomainType
import com.renrilin.pop.serialization.Json17ContentType
import com.renrilin.pop.serialization.PopContentType
import com.renrilin.pop.serialization.PopConverter
import com.renrilin.pop.serialization.PropertyStack
import com.renrilin.pop.serialization.SubjectWriter
import com.renrilin.pop.serialization.UnknownDomainObject
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Reader
import java.io.Writer
import java.nio.charset.Charset
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

/**
 * The charset applies to every writer and reader made here. indent, when above zero, sets that
 * many spaces per nesting level, but only for output made through withJsonWriter, which serialize
 * uses and stream does not.
 */
class Json17Converter(
   runtimeMap: RuntimeMap,
   private val charset: Charset = Json17ContentType.DEFAULT_CHARSET,
   private val indent: Int = 0)
   : PopConverter(runtimeMap)
{
   /**
    * Keyed by the enum constant alone, so a constant's JSON name is computed once, for whichever
    * EnumType asks first. ConcurrentHashMap lets one converter be shared across threads.
    */
   private val enumConstantNames = ConcurrentHashMap<Any, String>()
   /**
    * Filled the first time each property is written; readObject does not use this cache and reads
    * property.names.camelCase directly.
    */
   private val propertyNames = ConcurrentHashMap<Property<*, *>, String>()
   /**
    * Renders a Bulletin's text for the message$ member written by writeObject.
    */
   private val renderContext = RenderContext.DEFAULT

   companion object
   {
      private const val TYPE_KEY = "type\u0024"
      // Holds the rendered Bulletin text. readObject only fills schema properties, so this member
      // is not read back.
      private const val MESSAGE_KEY = "message\u0024"
      // A patch is written as a one-member object keyed by its action, such as {"added": value} or
      // {"updated": value}.
      private const val ADDED_KEY = "added"
      private const val UPDATED_KEY = "updated"
      // Serves both as the bare string "removed", for a removal with no value, and as the member
      // name in {"removed": value}.
      private const val REMOVED_VALUE = "removed"

      // Single point where JSON is read; I/O failures are rethrown as PopJsonSyntaxException.
      fun readJsonElement(reader: Reader): JsonElement
      {
         try
         {
            // use closes the JsonReader, and with it the passed reader, when the block ends either
            // way.
            JsonReader(reader).use { r ->
               val result = Gson().getAdapter(JsonElement::class.java).read(r)
               // fails on content trailing the value
               r.hasNext()
               // The value is returned from inside use, so the trailing-content check runs before
               // the reader is closed.
               return result
            }
         }
         catch (e: IOException)
         {
            // Gson's malformed-input and end-of-input errors are IOException subclasses, so they
            // all reach callers as this single exception type.
            throw PopJsonSyntaxException(e.message ?: "malformed JSON")
         }
      }

      // Parses ISO date text into the Date at the start of that day in UTC. ISO_DATE accepts an
      // offset in the text, but LocalDate.from drops it, so the result is always UTC midnight.
      internal fun String.toPopDate() : Date
      {
         val temporal = DateTimeFormatter.ISO_DATE.parse(this)
         val instant = LocalDate.from(temporal).atStartOfDay(ZoneOffset.UTC).toInstant()
         return Date.from(instant)
      }

      // Inverse of toPopDate: the Date is read as a UTC calendar day and written without time or
      // offset, so any time of day is lost on a round trip.
      private fun Date.toJsonString() : String
      {
         return DateTimeFormatter.ISO_DATE.format(LocalDate.ofInstant(this.toInstant(), ZoneOffset.UTC))
      }

      // Timestamps use ISO_INSTANT in both directions. Formatting always writes UTC with a
      // trailing Z and fraction digits in groups of three, as many as the instant needs.
      internal fun String.toPopTimestamp() : Instant
      {
         return Instant.from(DateTimeFormatter.ISO_INSTANT.parse(this))
      }

      private fun Instant.toJsonString() : String
      {
         return DateTimeFormatter.ISO_INSTANT.format(this)
      }

      // Builds the syntax message and throws; it never returns. The found value is shown by its
      // opening bracket for arrays and objects, as null or N/A, or as its text cut short. For
      // example, expecting "a JSON array" but finding the string hello gives: expected a JSON
      // array but found ["hello"].
      internal fun reportUnexpected(expected: String, actual: JsonElement?) : Nothing
      {
         val actualText = when (actual)
         {
            is JsonArray -> "["
            is JsonObject -> "{"
            is JsonNull -> "null"
            // actual is null when the caller has no element to show, as with map keys and type
            // names.
            null -> "N/A"
            is JsonPrimitive ->
            {
               // Strings are quoted so that the string "5" and the number 5 look different in the
               // message.
               if (actual.isString)
               {
                  "\"" + actual.asString.elided() + "\""
               }
               else
               {
                  actual.asString.elided()
               }
            }
            else -> actual.asString.elided()
         }
         throw PopJsonSyntaxException("expected $expected but found [$actualText]")
      }

      // A 25-character value becomes its first 20 characters followed by "..."; 20 characters or
      // fewer pass unchanged.
      private fun String.elided() : String = if (this.length > 20) this.substring(0, 20) + "..." else this
   }

   override fun getContentType(klass: KClass<out RuntimeObject>): Json17ContentType
   {
      // The generic roots RuntimeObject, DomainObject and Bulletin name no single schema type, so
      // they get a null typeref. Any other class must be in the runtime map, or getTypeOrThrow
      // fails.
      if (klass == RuntimeObject::class || klass == DomainObject::class || klass == Bulletin::class)
      {
         return getContentType(null)
      }

      return getContentType(getTypeOrThrow(klass).typeRef)
   }

   private fun getContentType(typeref: DomainTypeRef?): Json17ContentType
   {
      return Json17ContentType(typeref, charset)
   }

   /**
    * Writes subject and reports the content type of the published type: the typeref's type when
    * one is given, otherwise the subject's runtime type.
    */
   override fun serialize(subject: Any?, typeref: DomainTypeRef?, stream: OutputStream): Res<Json17ContentType>
   {
      // The writers are flushed, never closed, so the caller's stream stays open.
      return OutputStreamWriter(stream, charset).let { writer ->
         withJsonWriter(writer) { jsonWriter ->
            if (subject == null)
            {
               if (typeref == null)
               {
                  throw IllegalArgumentException("When subject is null, type must be specified")
               }

               // A null subject becomes the JSON literal null, and the typeref alone decides the
               // content type.
               jsonWriter.nullValue()

               return@withJsonWriter Success(getContentType(typeref))
            }

            val type = if (typeref == null) null else runtimeMap.get(typeref)
            // typeToPublish only feeds the returned content type; the writing itself uses type, or
            // the any-object fallback when there is none.
            val typeToPublish: DomainType = type
               ?: run {
                  if (subject !is RuntimeObject)
                  {
                     throw IllegalArgumentException("When type is not specified, subject must be a RuntimeObject")
                  }

                  runtimeMap.get(subject::class)
                     ?: reportUnknownDomainObject(subject::class, "subject")
               }

            // With no typeref, the subject is written as AnyDomainObjectType, so writeObject adds
            // the type$ tag at the root. deserialize relies on that tag when it is also called
            // without a type.
            val res = write(jsonWriter, subject, type ?: AnyDomainObjectType)
            // The Failure is rebuilt so the Res carries the content type's type parameter instead
            // of Unit.
            when (res)
            {
               is Success -> Success(getContentType(typeToPublish.typeRef))
               is Failure -> Failure(res.error)
               else -> throw NoWhenBranchMatchedException()
            }
         }
      }
   }

   /**
    * Writes subjectShell as a JSON object, but its subject property is filled by the caller.
    * subjectWriter receives a JsonSubjectWriter and writes list items one at a time into the open
    * array.
    */
   override fun stream(subjectShell: DomainObject, typeref: DomainTypeRef?, stream: OutputStream, subjectWriter: (SubjectWriter) -> Unit) : Res<PopContentType>
   {
      // The shell's runtime class chooses the type; typeref is not consulted here.
      val type : DomainType = runtimeMap.get(subjectShell::class)
         ?: reportUnknownDomainObject(subjectShell::class, "shell")

      if (type !is PropertyContainerType<*>)
      {
         throw Exception("shell type must be a PropertyContainerType")
      }

      // Subjects currently only supported on lists
      val subjectProperty = getSubjectProperty(type)
      // Nothing has been written to the stream yet when this Failure is returned.
      if (subjectProperty == null)
      {
         return Failure(Messages.SerializationError("JSON write",
                                                    "Subject not defined for response=${type.typeRef.messageTypeString}",
                                                    ""))
      }

      // The writer stack is flushed below but never closed, so the bytes reach the caller's stream
      // and the stream stays open.
      val streamWriter = BufferedWriter(OutputStreamWriter(stream, charset))
      val writer = JsonWriter(streamWriter)

      // This calls writeObject directly rather than through withJsonWriter, so the indent setting
      // does not apply to streamed output.
      val writeResult = writeObject(writer, subjectShell, type, subjectWriter)
      // Flushing the JsonWriter also flushes the BufferedWriter and OutputStreamWriter beneath it;
      // without this, output could stay in the buffer.
      writer.flush()

      return when(writeResult)
      {
         is Success -> Success(getContentType(type.typeRef))
         is Failure -> Failure(writeResult.error)
         else -> throw NoWhenBranchMatchedException()
      }
   }

   /**
    * Returns the first property marked isSubject, or null if there is none.
    */
   private fun getSubjectProperty(type : PropertyContainerType<*>) : Property<*, *>?
   {
      return type.allProperties.firstOrNull { it.isSubject }
   }

   /**
    * Parses the whole stream into a tree, then reads it as type, or, when type is null, as the
    * type named by the root's type$ member.
    */
   override fun deserialize(type: DomainTypeRef?, stream: InputStream): Res<Any?>
   {
      return InputStreamReader(stream, charset).use { reader ->
         val stack = PropertyStack()
         // One PropertyStack is shared by every read below, so when a syntax error is thrown it
         // still holds the path to the element being read.
         withJsonElement(reader, stack) { json ->
            try
            {
               val expectedDomainType: DomainType
               if (type != null)
               {
                  expectedDomainType = runtimeMap.get(type)
               }
               else
               {
                  // Without a given type, only an object can carry the type$ tag, so a root that
                  // is an array, a primitive or null fails at path $.
                  if (json !is JsonObject)
                  {
                     return@withJsonElement Failure(Messages.SerializationError("JSON syntax",
                                                                                "Expected a JSON object",
                                                                                "path $"))
                  }

                  // readDomainType defaults to require = true. So a type$ naming a type missing
                  // from the runtime map also returns null here and ends in the untagged-root
                  // failure.
                  val result = readDomainType(json)
                  when (result)
                  {
                     is Success ->
                        expectedDomainType = result.value ?: return@withJsonElement Failure(Messages.SerializationError("JSON syntax",
                                                                                                                        "Root object type was not tagged in the JSON; this is required when the media type does not specify the messageType parameter.",
                                                                                                                        "path $"))
                     is Failure -> return@withJsonElement Failure(result.error)
                     else -> throw NoWhenBranchMatchedException()
                  }
               }

               // Failures returned by read pass through unchanged; only thrown syntax errors go to
               // the catch below.
               read(json, expectedDomainType, stack)
            }
            catch (x: PopJsonSyntaxException)
            {
               // Readers push a step before reading a member and pop it afterwards, and a throw
               // skips the pop. So pathStackAsString here names the member where reading stopped.
               val message = x.message ?: "no message"
               Failure(Messages.SerializationError("JSON syntax", message, stack.pathStackAsString()))
            }
         }
      }
   }

   /**
    * Wraps writer in a JsonWriter, applies the indent, and flushes after fn so the output reaches
    * writer. Because the function is inline, fn's labelled returns end only fn, and their result
    * still goes through the flush.
    */
   private inline fun <T> withJsonWriter(writer: Writer, fn: (JsonWriter) -> Res<T>): Res<T>
   {
      JsonWriter(writer).let { jsonWriter ->
         if (indent > 0)
         {
            jsonWriter.setIndent(" ".repeat(indent))
         }

         return fn(jsonWriter).also { jsonWriter.flush() }
      }
   }

   /**
    * Syntax errors reach this catch from readJsonElement, before anything was pushed, or from fn;
    * either way they become a SerializationError carrying the stack's path.
    */
   private inline fun <T> withJsonElement(reader: Reader, stack: PropertyStack, fn: (JsonElement) -> Res<T>): Res<T>
   {
      return try
      {
         val jsonElement = readJsonElement(reader)
         fn(jsonElement)
      }
      catch (x: PopJsonSyntaxException)
      {
         val message = x.message ?: "no message"
         Failure(Messages.SerializationError("JSON syntax", message, stack.pathStackAsString()))
      }
   }

   /**
    * The JSON name is the constant's name in UPPER_SNAKE_CASE. After the first call for a
    * constant, the cached string is returned and description is not consulted.
    */
   private fun getEnumConstantJson(subject: Any, description: EnumType<*>): String
   {
      // Allocate once, and then hold on to them.
      return enumConstantNames.computeIfAbsent(subject) {
         val nameCase = NameCase.UPPER_SNAKE_CASE
         NameCase.applyCasing(description.getConstantName(subject), nameCase)
      }
   }

   /**
    * The whole string is lowercased before the constant is looked up, so "FOO_BAR", "foo_bar" and
    * "Foo_Bar" resolve alike, while writing always emits the upper-case form.
    */
   private fun getEnumConstantCanonicalName(json: String): String
   {
      return json.toLowerCase()
   }

   /**
    * readObject reads members by the same property.names.camelCase, so written and read member
    * names match.
    */
   private fun getPropertyNameJson(property: Property<*, *>): String =
      propertyNames.computeIfAbsent(property) { property.names.camelCase }

   /**
    * Dispatches on the schema kind. OptionalType adds nothing of its own, because writeObject,
    * writeCollection and writeMap skip null values before they reach here.
    */
   private fun write(writer: JsonWriter, subject: Any?, description: DomainType): Res<Unit>
   {
      return when (description)
      {
         is IntrinsicType<*> -> writeIntrinsic(writer, subject, description)
         is EnumType<*> -> writeEnum(writer, subject, description)
         is PropertyContainerType<*> -> writeObject(writer, subject, description)
         is OptionalType -> write(writer, subject, description.elementType)
         is PatchType -> writePatch(writer, subject, description.elementType)
         is ListType -> writeList(writer, subject, description)
         is SetType -> writeSet(writer, subject, description)
         is MapType -> writeMap(writer, subject, description)
         is ScalarValueType<*, *> -> writeScalarValue(writer, subject, description)
         is AnyDomainObjectType -> writeObject(writer, subject, null)
         is UnknownDomainType -> reportUnexpected("UnknownDomainType to not appear in serialized content", null)
         else ->
         {
            throw NoWhenBranchMatchedException() // All types should be defined above
         }
      }
   }

   /**
    * Casts subject to the Kotlin type for the schema kind, so a mismatched value throws
    * ClassCastException instead of returning a Failure. FloatType needs a Double, not a Float.
    */
   private fun writeIntrinsic(writer: JsonWriter, subject: Any?, description: IntrinsicType<*>): Res<Unit>
   {
      // A GuidType value is written as its toString text: the Long 42 becomes the JSON string
      // "42", which readIntrinsic turns back into 42 with toLong.
      when (description)
      {
         is BooleanType -> writer.value(subject as Boolean)
         is IntType -> writer.value(subject as Int)
         is LongType -> writer.value(subject as Long)
         is FloatType -> writer.value(subject as Double)
         is StringType -> writer.value(subject as String)
         is GuidType -> writer.value(subject.toString())
         is DateType -> writer.value((subject as Date).toJsonString())
         is TimestampType -> writer.value((subject as Instant).toJsonString())
         else ->
         {
            throw NoWhenBranchMatchedException()
         }
      }
      return Res.SUCCESS
   }

   /**
    * The !! makes a null value throw; callers skip nulls before reaching here.
    */
   private fun writeEnum(writer: JsonWriter, subject: Any?, description: EnumType<*>): Res<Unit>
   {
      writer.value(getEnumConstantJson(subject!!, description))
      return Res.SUCCESS
   }

   /**
    * Only wrapped String, Int and Long values are handled, the same three kinds readScalarValue
    * accepts.
    */
   private fun writeScalarValue(writer: JsonWriter, subject: Any?, description: ScalarValueType<*, *>) : Res<Unit>
   {
      if (subject !is ScalarValue<*>)
      {
         throw Exception("Expected '${description.name}' to be a scalar value, but was '${subject!!::class}'")
      }

      val value = subject.value

      // JsonWriter's "value" function only takes explicit types, so each value type is matched here
      when (value)
      {
         is String -> writer.value(value)
         is Int -> writer.value(value)
         is Long -> writer.value(value)
         else -> throw Exception("Unhandled scalar value type '${value!!::class.simpleName}' for scalar '${description.name}'")
      }

      return Res.SUCCESS
   }

   /**
    * Writes one JSON object. A closed description is used as given. An open or missing description
    * is replaced by the subject's runtime type, which is then written in type$ so a reader can
    * recover it.
    */
   private fun writeObject(writer: JsonWriter, subject: Any?, description: PropertyContainerType<*>?, subjectWriter : ((SubjectWriter) -> Unit)? = null): Res<Unit>
   {
      writer.beginObject()

      val effectiveDescription: PropertyContainerType<*>
      // Members come out in this order: type$, message$ for bulletins, the properties, then
      // details, all inside the object opened above.
      if (description != null && !description.isOpen)
      {
         effectiveDescription = description
      }
      else
      {
         // The cast means an open or missing description requires a DomainObject subject, and
         // getTypeOrThrow fails for a class absent from the runtime map.
         val info: DomainType? = getTypeOrThrow((subject as DomainObject)::class)
         effectiveDescription = info as? PropertyContainerType<*> ?: throw Exception("runtime type should be a PropertyContainer")
         writer.name(TYPE_KEY).value(effectiveDescription.typeRef.messageTypeString)
      }

      if (subject is Bulletin)
      {
         writer.name(MESSAGE_KEY).value(renderContext.render(subject))
      }

      for (property in effectiveDescription.allProperties)
      {
         // A property whose value is null is left out entirely; readObject treats a missing member
         // and a JSON null the same way.
         val originalValue = property.getValue(subject)
         if (originalValue == null)
         {
            continue
         }
         // Only stream passes subjectWriter, so ordinary serialization never takes this branch.
         // stream reaches it only when the shell's subject property holds a non-null value, since
         // nulls are skipped just above.
         if (subjectWriter != null && property.isSubject)
         {
            writer.name(getPropertyNameJson(property))
            val list = property.type
            if (list !is ListType)
            {
               throw Exception("Could not write stream into shell, subject is not a list")
            }

            writer.beginArray()
            // Every item the caller writes uses the list's element type and lands between
            // beginArray and endArray.
            subjectWriter(JsonSubjectWriter(this, writer, list.elementType))
            writer.endArray()

            continue
         }
         // Values the property reports as not interesting are left out, just like nulls.
         if (!property.isInterestingValue(originalValue))
         {
            continue
         }

         writer.name(getPropertyNameJson(property))

         // A Failure from a nested value stops the loop and is passed up unchanged.
         val res = write(writer, originalValue, property.type)
         if (res is Failure)
         {
            return res
         }
      }

      // Details are written last, under "details", and only when the list is non-empty, each entry
      // as BulletinType.BASE_TYPE. readObject reads them back through
      // BulletinType.DETAILS_PROPERTY.
      if (subject is Bulletin)
      {
         val details = subject.details
         if (details.isNotEmpty())
         {
            writer.name("details")

            write(writer, subject.details, ListType(BulletinType.BASE_TYPE))
         }
      }

      writer.endObject()
      return Res.SUCCESS
   }

   /**
    * A removal with no value becomes the bare string "removed"; every other patch becomes a
    * one-member object. For example, an Added holding 5 becomes {"added": 5} and a Removed holding
    * 5 becomes {"removed": 5}.
    */
   private fun writePatch(writer: JsonWriter, subject: Any?, elementDescription: DomainType): Res<Unit>
   {
      if (subject !is Patch<*>)
      {
         throw Exception("unexpected")
      }

      when (subject)
      {
         is Removed<*> ->
            if (subject.value == null)
            {
               writer.value(REMOVED_VALUE)
            }
            else
            {
               writePatchValue(writer, REMOVED_VALUE, subject.value, elementDescription)
            }
         is Added<*> ->
            writePatchValue(writer, ADDED_KEY, subject.value, elementDescription)
         is Updated<*> ->
            writePatchValue(writer, UPDATED_KEY, subject.value, elementDescription)
      }

      return Res.SUCCESS
   }

   /**
    * Writes {action: value}; a null value is written as JSON null, as in {"updated": null}.
    */
   private fun writePatchValue(writer: JsonWriter, action: String, subject: Any?, description: DomainType): Res<Unit>
   {
      writer.beginObject()
      writer.name(action)
      if (subject == null)
      {
         writer.nullValue()
      }
      else
      {
         val res = write(writer, subject, description)
         if (res is Failure)
         {
            return res
         }
      }
      writer.endObject()
      return Res.SUCCESS
   }

   private fun writeList(writer: JsonWriter, subject: Any?, description: ListType): Res<Unit>
   {
      if (subject !is List<*>)
      {
         throw Exception("unexpected")
      }
      return writeCollection(writer, subject, description.elementType)
   }

   /**
    * Sets are written like lists, as arrays in the set's iteration order; readSet drops repeated
    * values when reading them back.
    */
   private fun writeSet(writer: JsonWriter, subject: Any?, description: SetType): Res<Unit>
   {
      if (subject !is Set<*>)
      {
         throw Exception("unexpected")
      }
      return writeCollection(writer, subject, description.elementType)
   }

   /**
    * Lists and sets share this writer: each non-null element is written with the element type, and
    * the first Failure is returned at once.
    */
   private fun writeCollection(writer: JsonWriter, subject: Collection<*>, elementDescription: DomainType): Res<Unit>
   {
      writer.beginArray()

      // Null entries are not written; they are filtered out here.
      val items = subject.filterNotNull()

      for (item in items)
      {
         val res = write(writer, item, elementDescription)
         if (res is Failure)
         {
            return res
         }
      }
      writer.endArray()
      return Res.SUCCESS
   }

   /**
    * Writes a JSON object whose member names come from getJsonMapKey; for example, a map from Int
    * 7 to "a" becomes {"7": "a"}. Entries with null values are left out.
    */
   private fun writeMap(writer: JsonWriter, subject: Any?, description: MapType): Res<Unit>
   {
      if (subject !is Map<*, *>)
      {
         throw Exception("unexpected")
      }

      val keyDescription = description.keyType
      val elementDescription = description.elementType
      writer.beginObject()
      for (entry in subject.entries)
      {
         val value = entry.value
         if (value == null)
         {
            // skip null map entries
            continue
         }

         // A null key with a non-null value throws here.
         val key = entry.key!!
         val actualKey = getJsonMapKey(key, keyDescription)
         writer.name(actualKey)
         write(writer, value, elementDescription)
      }

      writer.endObject()
      return Res.SUCCESS
   }

   /**
    * The key's runtime class must match the schema kind, or an exception is thrown rather than a
    * Failure returned; an IntType key of class Long, for example, is rejected. Guid keys are
    * Longs, like GuidType values.
    */
   private fun getJsonMapKey(subject: Any, description: DomainType) : String
   {
      return when (description)
      {
         is IntrinsicType<*> ->
         {
            val typeMatches : Boolean = when (description)
            {
               is BooleanType -> subject is Boolean
               is IntType -> subject is Int
               is LongType -> subject is Long
               is FloatType -> subject is Double
               is StringType -> subject is String
               is GuidType -> subject is Long
               is DateType -> subject is Date
               is TimestampType -> subject is Instant
               else -> throw NoWhenBranchMatchedException()
            }

            if (!typeMatches)
            {
               throw Exception("expected key type was ${description.name} but ${subject::class.simpleName} was found")
            }

            // Keys are written with the value's own toString, a date as its JSON string. For
            // example, Int 7 becomes "7", and readMapKey parses it back.
            if (subject is Date) subject.toJsonString() else subject.toString()
         }
         is EnumType<*> -> getEnumConstantJson(subject, description)
         is ScalarValueType<*, *> -> getScalarMapKey(subject, description)
         else -> throw Exception("Cannot get map key. Unhandled domain type '$description'")
      }
   }

   /**
    * The wrapped value's class must match valueKlass. The member name is then the ScalarValue's
    * own toString, which parseScalarMapKey reads back as a String, Int or Long.
    */
   private fun getScalarMapKey(subject: Any, description: ScalarValueType<*, *>): String
   {
      if (subject !is ScalarValue<*>)
      {
         throw Exception("Expected key to be scalar value, but was ${subject.javaClass.simpleName}")
      }

      val typeMatches = when(description.valueKlass)
      {
         String::class -> subject.value is String
         Int::class -> subject.value is Int
         Long::class -> subject.value is Long
         else -> throw Exception("Unhandled scalar value type '${description.valueKlass.simpleName} for scalar '$description'")
      }

      if (!typeMatches)
      {
         throw Exception("Expected scalar key type was ${description.valueKlass.simpleName} but ${subject::class.simpleName} was found")
      }

      return subject.toString()
   }
   
   /**
    * Mirrors write. Each reader returns Success with the built value, returns a Failure for
    * schema-level problems, or throws PopJsonSyntaxException for malformed JSON. Only OptionalType
    * turns JSON null into null; every other reader rejects a JSON null.
    */
   private fun read(element: JsonElement, description: DomainType, stack: PropertyStack): Res<Any?>
   {
      return when (description)
      {
         is IntrinsicType<*> ->
            readIntrinsic(element, description)
         is EnumType<*> ->
            readEnum(element, description)
         is PropertyContainerType<*> ->
            readObject(element, description, stack)
         is OptionalType ->
            if (element.isJsonNull) Success(null) else read(element, description.elementType, stack)
         is PatchType ->
            readPatch(element, description.elementType, stack)
         is ListType ->
            readList(element, description, stack)
         is SetType ->
            readSet(element, description, stack)
         is MapType ->
            readMap(element, description, stack)
         is ScalarValueType<*, *> ->
            readScalarValue(element, description, stack)
         is AnyDomainObjectType ->
            readObject(element, null, stack)
         is UnknownDomainType ->
            reportUnexpected("UnknownDomainType not to appear in serialized content", element)
         else ->
         {
            throw NoWhenBranchMatchedException() // All types should be defined above
         }
      }
   }

   /**
    * The enum value must be a JSON string. It is lowercased before lookup, and an unknown name is
    * thrown as a syntax error, not returned as a Failure.
    */
   private fun readEnum(element: JsonElement, description: EnumType<*>): Res<Any>
   {
      if (element !is JsonPrimitive || !element.isString)
      {
         reportUnexpected("a JSON string to represent enum type", element)
      }

      val name = element.asString

      val constant = description.getConstantFromName(getEnumConstantCanonicalName(name))
         ?: reportUnexpected("a valid value for enum type ${description.name}", element)

      return Success(constant)
   }

   /**
    * Every kind needs a JSON primitive, and each branch also checks the primitive's form before
    * converting. So a number where a string is expected fails, even when its text would parse.
    */
   private fun readIntrinsic(element: JsonElement, description: IntrinsicType<*>): Res<Any?>
   {
      if (element !is JsonPrimitive)
      {
         reportUnexpected("a JSON primitive", element)
      }

      return try
      {
         val value: Any? =
            when (description)
            {
               is BooleanType ->
               {
                  if (!element.isBoolean)
                  {
                     reportUnexpected("a JSON boolean", element)
                  }

                  // only the literal JSON values true and false are accepted
                  if (!setOf("true", "false").contains(element.toString()))
                  {
                     reportUnexpected("a JSON boolean",
                         element)
                  }

                  element.asBoolean
               }
               is IntType ->
               {
                  if (!isValidInteger(element))
                  {
                     reportUnexpected("property to be a valid int", element)
                  }
                  // isValidInteger has already checked that the text fits an int exactly; "1e3"
                  // passes, and asInt gives 1000.
                  element.asInt
               }
               is LongType ->
               {
                  if (!isValidLong(element))
                  {
                     reportUnexpected("property to be a valid long", element)
                  }
                  element.asLong
               }
               is FloatType ->
               {
                  if (!element.isNumber)
                  {
                     reportUnexpected("a JSON number", element)
                  }
                  // Any JSON number is accepted, so integer text such as 3 is read as 3.0.
                  element.asDouble
               }
               is StringType ->
               {
                  if (!element.isString)
                  {
                     reportUnexpected("property to be a JSON string", element)
                  }
                  element.asString
               }
               is GuidType ->
               {
                  if (!element.isString)
                  {
                     reportUnexpected("property to be a JSON string", element)
                  }

                  // A Guid arrives as a string holding a decimal long; a non-numeric string throws
                  // NumberFormatException, which the catch below turns into a syntax error.
                  element.asString.toLong()
               }
               is DateType ->
               {
                  if (!element.isString)
                  {
                     reportUnexpected("property to be a JSON string", element)
                  }
                  // The date is read as UTC midnight; malformed text throws
                  // DateTimeParseException, which the catch below also handles.
                  element.asString.toPopDate()
               }
               is TimestampType ->
               {
                  if (!element.isString)
                  {
                     reportUnexpected("property to be a JSON string", element)
                  }
                  element.asString.toPopTimestamp()
               }
               else -> throw NoWhenBranchMatchedException()
            }
         Success(value)
      }
      catch (e: Exception)
      {
         // Only number and date parse errors are translated; anything else, including
         // reportUnexpected's own exceptions, leaves unchanged.
         when (e)
         {
            is NumberFormatException -> reportUnexpected("a valid '${description.name}' for property, but could not be converted from JSON. ${e.message}", element)
            is DateTimeParseException -> reportUnexpected("a valid UTC timestamp.", element)
            else -> throw e
         }
      }
   }

   // A number is an integer when written without a decimal point, or in exponent notation, and fits an int
   private fun isValidInteger(primitive: JsonPrimitive): Boolean
   {
      // Gson keeps a number's text as it was read, so asString lets the check see forms such as
      // "1.0" or "1e3".
      val primitiveString : String = primitive.asString
      // Narrowing to int must not change the value, so it is read exactly, as map keys are: 3000000000
      // and 1.5e0 are rejected, while "1e3" is 1000. "1.0" is rejected for its decimal point.
      if(primitive.isNumber && tryStrictFormat(primitiveString) { primitiveString.toBigDecimal().intValueExact() } != null)
         return true

      return false
   }

   // A number is a long when written without a decimal point, or in exponent notation
   private fun isValidLong(primitive: JsonPrimitive): Boolean
   {
      // isNumber is checked first, so a JSON string such as "5" fails even though its text parses.
      val primitiveString : String = primitive.asString
      // Same rule as isValidInteger, read exactly as a long.
      if(primitive.isNumber && tryStrictFormat(primitiveString) { primitiveString.toBigDecimal().longValueExact() } != null)
         return true

      return false
   }

   /**
    * Reads the raw value according to valueKlass, using the same strict int and long rules as
    * intrinsic values, then lets the scalar type validate it through create.
    */
   private fun readScalarValue(element: JsonElement, expectedDomainType: ScalarValueType<out ScalarValue<*>, *>, stack: PropertyStack): Res<ScalarValue<*>>
   {
      if (element !is JsonPrimitive)
      {
         reportUnexpected("a JSON primitive", element)
      }

      val value = when (expectedDomainType.valueKlass)
      {
         String::class ->
         {
            if (!element.isString)
            {
               reportUnexpected("property to be a valid string", element)
            }

            element.asString
         }
         Int::class ->
         {
            if (!isValidInteger(element))
            {
               reportUnexpected("property to be a valid int", element)
            }

            element.asInt
         }
         Long::class ->
         {
            if (!isValidLong(element))
            {
               reportUnexpected("property to be a valid long", element)
            }

            element.asLong
         }
         else -> reportUnexpected("some valid scalar value type", element)
      }

      // A ValidationFailed is rebuilt to name the scalar type followed by " (at " and the path;
      // any other error passes through unchanged.
      return when (val res = expectedDomainType.create(value))
      {
         is Success -> res
         is Failure ->
         {
            val error = res.error
            Failure(if (error is Messages.ValidationFailed)
                    {
                       Messages.ValidationFailed(error.reason, expectedDomainType.typeRef.typeName + " (at ${stack.pathStackAsString()})")
                    }
                    else
                    {
                       error
                    })
         }
         else -> throw NoWhenBranchMatchedException()
      }
   }

   /**
    * Reads a JSON object into a domain object. A closed expected type is used as given. Otherwise
    * type$ picks the type, falling back to the expected type; with no expected type, an untagged
    * object or one from an unknown domain becomes UnknownDomainObject.
    */
   private fun readObject(element: JsonElement, expectedDomainType: PropertyContainerType<*>?, stack: PropertyStack): Res<Any?>
   {
      if (element !is JsonObject)
      {
         val typeName = expectedDomainType?.name ?: "any"
         reportUnexpected("a JSON object to represent '$typeName'", element)
      }

      val effectiveDomainType: PropertyContainerType<*>
      if (expectedDomainType != null && !expectedDomainType.isOpen)
      {
         effectiveDomainType = expectedDomainType
      }
      else
      {
         // require is true only when an expected type exists; then an unknown type$ resolves to
         // null and the expected type is used. A type$ that resolves to a non-container type also
         // falls back to it.
         when (val result = readDomainType(element, expectedDomainType != null))
         {
            is Success ->
                effectiveDomainType = result.value?.let { it as? PropertyContainerType<*> } ?: (expectedDomainType
                   ?: return Success(UnknownDomainObject))
            is Failure ->
                return Failure(result.error)
            else -> throw NoWhenBranchMatchedException()
         }
      }

      // A bulletin also reads the details member through DETAILS_PROPERTY, which is appended last
      // and so takes the last argument slot.
      val properties: List<Property<*, *>> =
         when (effectiveDomainType)
         {
            is BulletinType ->
               effectiveDomainType.allProperties + BulletinType.DETAILS_PROPERTY
            else ->
               effectiveDomainType.allProperties
         }

      // Slot i holds the value for properties[i]; an absent or null member leaves null in its slot
      // for create to handle.
      val arguments = arrayOfNulls<Any>(properties.size)

      val propertyFailures = ArrayList<Res<Any?>>()
      for (index in properties.indices)
      {
         val property = properties[index]
         // Only members named after properties are looked at, so type$, message$ and any unknown
         // member are ignored.
         val value = element.asJsonObject[property.names.camelCase]
         if (value == null || value.isJsonNull)
         {
            continue
         }
         // The property is pushed so that errors in nested values report its path; a thrown syntax
         // error skips the pop and leaves that path for the handler in deserialize.
         stack.push(property)
         when (val res = read(value, property.type, stack))
         {
            is Success -> arguments[index] = res.value
            is Failure -> propertyFailures.add(Failure(res.error))
         }
         stack.pop()
      }

      // Every property is read even after one fails, so all property Failures are gathered; create
      // runs only when none failed.
      if (propertyFailures.isEmpty())
      {
         return effectiveDomainType.create(*arguments)
      }
      val accumulator = propertyFailures[0]
      // The Failures are combined left to right with Res's plus, starting from the first.
      return propertyFailures.drop(1).fold(accumulator) { acc, f -> acc + f }
   }

   /**
    * A missing or null type$ gives Success(null), a non-string one is a syntax error, and a known
    * name gives its type. For an unknown name, require = true gives Success(null), while require =
    * false lets checkUnrequiredTypename decide.
    */
   private fun readDomainType(element: JsonObject, require: Boolean = true): Res<DomainType?>
   {
      val messageType = element[TYPE_KEY]
      @Suppress("SENSELESS_COMPARISON")
      if (messageType == null || messageType is JsonNull)
      {
         return Success(null)
      }

      if (messageType !is JsonPrimitive || !messageType.isString)
      {
         reportUnexpected("a JSON string ", messageType)
      }

      val typename = messageType.asString

      val type = runtimeMap.get(typename)
      if (type == null)
      {
         return if (!require)
            {
               checkUnrequiredTypename(typename)
            }
            else
            {
               // an unresolved type that is required yields null so that the caller can handle it
               Success(null)
            }
      }

      return Success(type)
   }

   /**
    * A parseable named ref whose domain the runtime map lacks gives Success(null), which
    * readObject turns into UnknownDomainObject. A known domain that lacks the type, a ref that is
    * not named, or an unparsable name is thrown as a syntax error.
    */
   private fun checkUnrequiredTypename(typename: String): Res<DomainType?>
   {
      val res = DomainTypeRef.from(typename)
      when (res)
      {
         is Yes ->
         {
            val ref = res.value as? NamedTypeRef ?: reportUnexpected("required a named type ref but found '$typename'", null)
            if (!runtimeMap.containsDomain(ref.typeDomain))
            {
               return Success(null)
            }

            reportUnexpected("runtime schema for domain '${ref.typeDomain}' does not contain '$typename'", null)
         }
         is No -> reportUnexpected("to resolve type '$typename'", null)
         else ->
         {
            throw NoWhenBranchMatchedException()
         }
      }
   }

   /**
    * Accepts the forms writePatch produces: the bare string "removed", or an object with an added,
    * updated or removed member.
    */
   private fun readPatch(element: JsonElement, elementType: DomainType, stack: PropertyStack): Res<Patch<Any?>>
   {
      if (element is JsonPrimitive && element.isString && element.asString == REMOVED_VALUE)
      {
         return Success(Removed())
      }

      if (element !is JsonObject)
      {
         reportUnexpected("a JSON object or the string '$REMOVED_VALUE'", element)
      }

      val added = element[ADDED_KEY]
      val updated = element[UPDATED_KEY]
      val removed = element[REMOVED_VALUE]

      // When several members are present, updated wins over added and added wins over removed, so
      // {"added": 1, "updated": 2} reads as an update holding 2. A member set to JSON null is not
      // Kotlin null, so it still selects its branch.
      return when
      {
         updated != null ->
            when (val res = read(updated, elementType, stack))
            {
               is Success -> Success<Patch<Any?>>(Updated(res.value))
               is Failure -> Failure(res.error)
               else -> throw NoWhenBranchMatchedException()
            }
         added != null ->
            when (val res = read(added, elementType, stack))
            {
               is Success -> Success<Patch<Any?>>(Added(res.value))
               is Failure -> Failure(res.error)
               else -> throw NoWhenBranchMatchedException()
            }
         removed != null ->
            when (val res = read(removed, elementType, stack))
            {
               is Success -> Success<Patch<Any?>>(Removed(res.value))
               is Failure -> Failure(res.error)
               else -> throw NoWhenBranchMatchedException()
            }
         else -> reportUnexpected("a member named '$ADDED_KEY' or '$UPDATED_KEY'", element)
      }
   }

   /**
    * Each item is read with its index pushed, so an error inside the third item shows index 2 in
    * the path. All items are read before collect combines their results into one Res.
    */
   private fun readList(element: JsonElement, description: ListType, stack: PropertyStack): Res<List<Any?>>
   {
      if (element !is JsonArray)
      {
         reportUnexpected("a JSON array", element)
      }

      val elementDescription = description.elementType
      val destination = mutableListOf<Res<*>>()

      element.forEachIndexed { i, item ->
         stack.push(LiteralIndex(i.toString()))
         destination.add(read(item, elementDescription, stack))
         stack.pop()
      }

      // The list is returned as an immutable Guava copy.
      return when (val res = destination.collect())
      {
         is Success -> (Success(ImmutableList.copyOf(res.value)))
         is Failure -> Failure(res.error)
         else -> throw NoWhenBranchMatchedException()
      }
   }

   /**
    * Like readList, but ImmutableSet.copyOf drops repeated values, so [1, 1, 2] read as a set of
    * ints gives two entries.
    */
   private fun readSet(element: JsonElement, description: SetType, stack: PropertyStack): Res<Set<Any?>>
   {
      if (element !is JsonArray)
      {
         reportUnexpected("a JSON array", element)
      }

      val elementDescription = description.elementType
      val destination = mutableListOf<Res<*>>()

      element.forEachIndexed { i, item ->
         stack.push(LiteralIndex(i.toString()))
         destination.add(read(item, elementDescription, stack))
         stack.pop()
      }

      return when (val res = destination.collect())
      {
         is Success -> (Success(ImmutableSet.copyOf(res.value)))
         is Failure -> Failure(res.error)
         else -> throw NoWhenBranchMatchedException()
      }
   }

   private fun readMap(element: JsonElement, description: MapType, stack: PropertyStack): Res<Map<Any?, Any?>>
   {
      if (element !is JsonObject)
      {
         reportUnexpected("a JSON object representing a map", element)
      }

      val keyDescription = description.keyType
      val elementDescription = description.elementType
      val destination = mutableListOf<Res<*>>()

      // Each member becomes one entry: readMapKey parses the name and read parses the value, with
      // the name pushed on the stack meanwhile.
      element.entrySet().forEach { (keyString, valueElement) ->

         stack.push(LiteralIndex(keyString))

         // A key returned as a Failure skips reading its value, though most malformed keys throw
         // through keyFailure instead.
         val pair = when(val mapKeyResponse = readMapKey(keyString, keyDescription))
         {
            is Success ->
               when(val valueResponse = read(valueElement, elementDescription, stack))
               {
                  is Success ->
                     Success(Pair(mapKeyResponse.value, valueResponse.value))
                  is Failure -> Failure(valueResponse.error)
                  else -> throw NoWhenBranchMatchedException()
               }
            is Failure -> Failure(mapKeyResponse.error)
            else -> throw NoWhenBranchMatchedException()
         }

         stack.pop()

         destination.add(pair)

      }

      // associate keeps the last pair for equal keys, so for an Int key the names "10" and "1e1"
      // both parse to 10 and only the later entry is kept.
      return when(val res = destination.collect())
      {
         is Success -> Success(ImmutableMap.copyOf(res.value.associate { it as Pair<Any?, Any?> }))
         is Failure -> Failure(res.error)
         else -> throw NoWhenBranchMatchedException()
      }
   }

   private fun readMapKey(element: String, description: DomainType): Res<Any?>
   {
      val result: Any?
      result = when (description)
      {
         is IntrinsicType<*> ->
         {
            when (description)
            {
               is BooleanType ->
               {
                  // Only the exact lowercase words are accepted, so "TRUE" fails although
                  // parseBoolean would take it.
                  if ("true" == element || "false" == element)
                  {
                     // Let JVM determine parsing of boolean
                     java.lang.Boolean.parseBoolean(element)
                  }
                  else
                  {
                     keyFailure("boolean")
                  }
               }
               is IntType -> tryStrictFormat(element) { element.toBigDecimal().intValueExact() } ?: keyFailure("int")
               is LongType -> tryStrictFormat(element) { element.toBigDecimal().longValueExact() } ?: keyFailure("long")
               is FloatType -> tryNumberFormat { element.toDouble() } ?: keyFailure("float")
               is StringType -> element
               is GuidType -> tryNumberFormat { element.toLong() } ?: keyFailure("guid")
               is DateType ->
               {
                  // Date keys use the same UTC-midnight reading as date values, and a
                  // DateTimeParseException becomes a key failure.
                  tryCatch(arrayOf(DateTimeParseException::class)) { element.toPopDate() } ?: keyFailure("date")
               }
               is TimestampType ->
               {
                  tryCatch(arrayOf(DateTimeParseException::class)) { element.toPopTimestamp() } ?: keyFailure("timestamp")
               }
               else ->
               {
                  throw NoWhenBranchMatchedException()
               }
            }
         }
         is EnumType<*> -> description.getConstantFromName(getEnumConstantCanonicalName(element)) ?: keyFailure("enum")
         is ScalarValueType<*, *> -> return parseScalarMapKey(element, description)
         else -> throw UnsupportedOperationException("Unsupported map key type '${description.javaClass.simpleName}'")
      }
      return Success(result)
   }

   /**
    * Key errors are thrown, not returned; the found value shows as N/A because the key text is not
    * a JsonElement.
    */
   private fun keyFailure(keyType: String): Nothing =
      reportUnexpected("correct map key type $keyType", null)

   /**
    * For String, Int and Long value classes, the text is converted and passed to create, which may
    * return a validation Failure; any other value class gives a SerializationError Failure.
    */
   private fun parseScalarMapKey(element: String, description: ScalarValueType<*, *>): Res<Any?>
   {
      val value: Any? =
         when (description.valueKlass)
         {
            String::class -> element
            Int::class -> tryStrictFormat(element) { element.toBigDecimal().intValueExact() } ?: keyFailure("int")
            Long::class -> tryStrictFormat(element) { element.toBigDecimal().longValueExact() } ?: keyFailure("long")
            else -> null
         }

      // value is null only when valueKlass is not String, Int or Long; a bad number key fails above.
      return if (value != null)
      {
         description.create(value)
      }
      else
      {
         Failure(Messages.SerializationError("Scalar map key deserialization",
                                             "Value class not expected: ${description.valueKlass.simpleName}",
                                             ""))
      }
   }

   // Do a strict check of different number formats
   private fun <T> tryStrictFormat(numberString: String, numberFormatAction: () -> T) : T?
   {
      // The number parsers accept a leading '+', so it is rejected separately. For example,
      // "5" gives 5, while "+5" and "1.0" give null.
      val convertedNumber = tryNumberFormat { numberFormatAction() } ?: return null

      // Numbers with a leading '+' are rejected.
      if (numberString.startsWith('+'))
      {
         return null
      }
      // A decimal point is only accepted as part of exponent notation.
      if (!numberString.contains('.') || numberString.contains('e', true))
      {
         // "1.0e0" passes: BigDecimal reads it as 1.0, intValueExact gives 1, and the 'e' allows
         // the decimal point.
         return convertedNumber
      }

      return null
   }

   /**
    * ArithmeticException is caught too, because intValueExact and longValueExact throw it for a
    * fraction or an overflow, as with "3000000000" read as an int.
    */
   private fun <T> tryNumberFormat(numberFormatAction: () -> T): T? =
      tryCatch(arrayOf(NumberFormatException::class, ArithmeticException::class)) { numberFormatAction() }

   // Runs the action, returning null when it throws one of the acceptable exceptions
   private fun <T> tryCatch(acceptableExceptions: Array<KClass<out Exception>>, action: () -> T): T? =
      try
      {
         action()
      }
      catch (e: Exception)
      {
         // isSubclassOf matches the listed class itself or any subclass of it.
         if (acceptableExceptions.any { e::class.isSubclassOf(it) })
         {
            null
         }
         else
         {
            // !!! Any unexpected exception should be thrown
            throw e
         }
      }

   /**
    * Given to the caller of stream, each write call emits one array item through the converter's
    * own write with the list's element type. SubjectWriter.write has no result, so a Failure from
    * write is passed to valueOrThrow.
    */
   private class JsonSubjectWriter(
      private val converter: Json17Converter,
      private val jsonWriter: JsonWriter,
      private val type: DomainType): SubjectWriter
   {
      override fun write(item: DomainObject)
      {
         converter.write(jsonWriter, item, type)
            .valueOrThrow("Could not serialize item to JSON")
      }
   }
}
