/*
 * Loads no lines of its own: loading only invokes the inherited toggle callback with true, and the
 * provider always reports itself as non-empty.
 */
package com.fensanix.overrides

import com.fensanix.features.explore.api.provider.LinesProvider
import com.fensanix.features.lines.api.helper.LineHelper
import com.fensanix.framework.di.FeatureScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

@FeatureScope
class AllLinesProvider @Inject constructor(
        val linesHelper: LineHelper
) : LinesProvider() {
    override fun loadLines(scope: CoroutineScope) {
        toggleCallback.invoke(true)
    }

    override fun isNotEmpty() = true
}
