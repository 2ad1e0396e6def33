/*
 * Each row is inflated from movie_item, whose root must be a TextView because binding casts
 * itemView to one; a tap starts MoviePreviewActivity with the movie's URL as the "movie_url"
 * extra.
 */
package com.zallatia.behindmoviescenes

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Shows each movie's title; a tap opens its preview. */
class MovieAdapter(val context: Context, val moviesList: MutableList<Movies>) :
    RecyclerView.Adapter<MovieAdapter.MovieViewHolder>() {

    class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.movie_item, parent, false))

    override fun getItemCount() = moviesList.size

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        val movie = moviesList[position]
        (holder.itemView as TextView).text = movie.movieTitle
        // The listener is set on every bind, so a recycled row opens the movie now at its
        // position, not one it showed before.
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, MoviePreviewActivity::class.java).putExtra("movie_url", movie.movieUrl))
        }
    }
}
