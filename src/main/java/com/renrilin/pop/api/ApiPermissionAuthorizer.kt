/*
 * Checks a whole set of permissions at once, answering with a Res of Unit.
 */
package com.renrilin.pop.api

import com.renrilin.pop.Res
import com.renrilin.pop.auth.Permission

public interface ApiPermissionAuthorizer {
    public fun verifyHasAllPermissions(permissions: Set<Permission>): Res<Unit>
}
