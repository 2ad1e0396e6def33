/*
 * Keeps the trailer and scene JSON texts in private shared preferences named "bms"; both are saved
 * in one edit, and an unsaved key reads as null.
 */
package com.zallatia.behindmoviescenes

import android.content.Context

/** The last downloaded trailers and scenes (JSON texts). */
class AppPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("bms", Context.MODE_PRIVATE)

    val trailers get() = preferences.getString("trailers", null)

    val scenes get() = preferences.getString("scenes", null)

    fun saveMovieCategories(trailers: String, scenes: String) {
        preferences.edit().putString("trailers", trailers).putString("scenes", scenes).apply()
    }
}
