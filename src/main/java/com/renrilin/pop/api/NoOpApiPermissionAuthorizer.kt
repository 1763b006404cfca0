/*
 * Permission check that approves every request, whatever permissions are asked for.
 */
package com.renrilin.pop.api

import com.renrilin.pop.Res
import com.renrilin.pop.auth.Permission

public object NoOpApiPermissionAuthorizer: ApiPermissionAuthorizer {
    override fun verifyHasAllPermissions(permissions: Set<Permission>): Res<Unit> {
        return Res.SUCCESS
    }
}
