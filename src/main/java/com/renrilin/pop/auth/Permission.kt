/*
 * A marker interface with no members; Shop.EditCart is one such object.
 */
package com.renrilin.pop.auth

interface Permission
