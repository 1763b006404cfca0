/*
 * Holds a domain name and a name, and derives Names from the name.
 */
package com.renrilin.pop.bulletin

import com.renrilin.pop.schema.Names

class BulletinSetMap(val domainName: String, val name: String) {
	val names = Names(name)
}
