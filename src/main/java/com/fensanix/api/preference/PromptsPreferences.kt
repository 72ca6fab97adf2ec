/*
 * Counts and flags for the one-off prompts, kept in their own preferences file.
 */
package com.fensanix.api.preference

import android.content.Context
import javax.inject.Inject

/** Remembers the one-off prompts: the timetable tip and the departure board's info. */
class PromptsPreferences @Inject constructor(context: Context) {
    private val preferences = context.getSharedPreferences("prompts", Context.MODE_PRIVATE)

    /**
     * Hiding wins over the count; once hidden, the prompt stays hidden.
     */
    fun timetablePromptHidden() = preferences.edit().putBoolean(TIMETABLE_HIDDEN, true).apply()

    fun timetableShown() = preferences.edit().putInt(TIMETABLE_VIEWS, preferences.getInt(TIMETABLE_VIEWS, 0) + 1).apply()

    /** Shown on the first timetables until the user dismisses it. */
    fun shouldShowTimetablePrompt(): Boolean =
        !preferences.getBoolean(TIMETABLE_HIDDEN, false) && preferences.getInt(TIMETABLE_VIEWS, 0) <= TIMETABLE_PROMPT_VIEWS

    /**
     * One showing is enough; after this call the prompt never comes back.
     */
    fun departureBoardPromptShown() = preferences.edit().putBoolean(DEPARTURE_BOARD_SHOWN, true).apply()

    fun shouldShowDepartureBoardPrompt(): Boolean = !preferences.getBoolean(DEPARTURE_BOARD_SHOWN, false)

    companion object {
        private const val TIMETABLE_HIDDEN = "timetable_prompt_hidden"
        private const val TIMETABLE_VIEWS = "timetable_views"
        private const val DEPARTURE_BOARD_SHOWN = "departure_board_prompt_shown"
        // Views are counted up to this value inclusive. After three timetableShown calls the count
        // is 3 and the prompt still shows; the fourth call makes it 4 and hides it.
        private const val TIMETABLE_PROMPT_VIEWS = 3
    }
}
