/*
 * Plays one YouTube video whose id comes from the launching intent's "movie_url" extra. onCreate
 * starts the Start.io ad SDK with consent, stores the id in videoID, then initializes the player,
 * whose listener reads videoID later, so the id must be stored first.
 */
package com.zallatia.behindmoviescenes

import android.os.Bundle
import android.widget.Toast
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

class MoviePreviewActivity : YouTubeBaseActivity() {

    private lateinit var youTubePlayerView: YouTubePlayerView
    var videoID: String? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_movie_preview)

        //Init Start.io
        StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", false)

        //GDPR Implementation
        StartAppSDK.setUserConsent(this,
            "pas",
            System.currentTimeMillis(),
            true)

        // The double-bang throws if the activity was launched with no extras at all.
        val extras: Bundle = intent.extras!!
        // getString yields null when the key is absent, and that null is what loadVideo later
        // receives.
        videoID = extras.getString("movie_url")

        youTubePlayerView = findViewById(R.id.video_preview)

        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean) {

                // wasRestored is true when the player restored its own state, so loading only on a fresh
                // start avoids restarting playback, for example after rotation.
                if (!wasRestored) {

                    youTubePlayer.loadVideo(videoID)
                }
            }

            // Every failure reason shows the same toast, since the result is not inspected.
            override fun onInitializationFailure(provider: YouTubePlayer.Provider, youTubeInitializationResult: YouTubeInitializationResult) {

                Toast.makeText(this@MoviePreviewActivity, "Youtube Update Required! To PLAY Video", Toast.LENGTH_LONG).show()
            }
        })


    }

    override fun onBackPressed() {
        // The ad SDK sees the back press before the default handling finishes the activity.
        StartAppAd.onBackPressed(this)
        super.onBackPressed()
    }
}
