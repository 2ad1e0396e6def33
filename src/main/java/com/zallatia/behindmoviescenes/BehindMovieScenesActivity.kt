/*
 * Builds Movies from each object's video_title and video_url in the "response" array and gives
 * them to MovieAdapter on movie_recycler_view.
 */
package com.zallatia.behindmoviescenes

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONException

/** "See all": every movie of the "response" extra, under the "title" extra. */
class BehindMovieScenesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_behind_movie_scenes)

        title = intent.getStringExtra("title")

        val moviesList = mutableListOf<Movies>()
        try {
            // A missing extra parses as an empty array, which gives an empty list.
            val jsonarr = JSONArray(intent.getStringExtra("response") ?: "[]")
            for (i in 0 until jsonarr.length()) {
                val obj = jsonarr.getJSONObject(i)
                moviesList.add(Movies(obj.getString("video_title"), obj.getString("video_url")))
            }
        } catch (e: JSONException) {
            // Malformed JSON, or an object lacking either key, ends the loop there, and the movies
            // already added are still shown.
            e.printStackTrace()
        }
        findViewById<RecyclerView>(R.id.movie_recycler_view).adapter = MovieAdapter(this, moviesList)
    }
}
