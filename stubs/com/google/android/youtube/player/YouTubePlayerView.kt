// Stand-in for the YouTube player API (a player, not served here): the view shows the id it plays.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class YouTubeBaseActivity : Activity()

class YouTubeInitializationResult

interface YouTubePlayer {
    fun loadVideo(videoId: String?)

    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider, youTubeInitializationResult: YouTubeInitializationResult)
    }
}

class YouTubePlayerView(context: Context, attrs: AttributeSet?) : TextView(context, attrs), YouTubePlayer.Provider {
    fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        listener.onInitializationSuccess(this, object : YouTubePlayer {
            // Here loadVideo only shows the id as text; the real player loads and plays that
            // video.
            override fun loadVideo(videoId: String?) { text = videoId }
        }, false)
    }
}
