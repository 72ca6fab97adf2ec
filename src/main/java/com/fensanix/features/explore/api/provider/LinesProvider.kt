/*
 * Base for the map's lines layer: every default does nothing and reports no lines, and
 * toggleCallback starts as a no-op.
 */
package com.fensanix.features.explore.api.provider

import kotlinx.coroutines.CoroutineScope

/** The lines the map shows; [toggleCallback] says whether the lines layer can be switched on. */
abstract class LinesProvider {
    var toggleCallback: (Boolean) -> Unit = {}

    open fun loadLines(scope: CoroutineScope) {}

    open fun isNotEmpty(): Boolean = false
}
