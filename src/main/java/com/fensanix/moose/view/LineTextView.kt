/*
 * A text view that shows a list of lines as their names joined by " / ". On creation it has the
 * lines component inject its fields, except in the layout editor.
 */
package com.fensanix.moose.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.lines.api.Line
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject

/** A line's name, with the names of the lines linked to it. */
class LineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    @Inject
    lateinit var disruptionsRepository: DisruptionsRepository

    init {
        // In the layout editor the shared component has not been set up, so injection is skipped
        // there.
        if (!isInEditMode) context.mooseComponent().linesComponent().inject(this)
    }

    fun setLines(lines: ArrayList<Line>) {
        // Two lines named 1 and 2 show as "1 / 2".
        text = lines.joinToString(" / ") { it.name }
    }
}
