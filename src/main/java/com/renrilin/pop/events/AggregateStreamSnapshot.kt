/*
 * Empty marker type; CartTx's projectStateOnToSnapshot receives one and leaves it unchanged.
 */
package com.renrilin.pop.events

interface AggregateStreamSnapshot
