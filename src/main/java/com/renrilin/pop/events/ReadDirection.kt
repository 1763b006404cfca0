/*
 * Read order for EventStoreReader.readStore; FORWARD is its only value.
 */
package com.renrilin.pop.events

enum class ReadDirection { FORWARD }
