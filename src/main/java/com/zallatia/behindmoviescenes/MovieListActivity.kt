/*
 * Shows the home screen: a collapsing toolbar, an image carousel, two ad slots, and short lists of
 * behind-the-scenes clips and trailers. onCreate sets up the update check, ads and toolbar, then
 * initAppContent binds the views and calls downloadAppContent. That call posts to the backend and
 * stores the returned "trailers" and "scenes" JSON strings in AppPreferences. displayMovieData
 * then reads those stored strings back, so the lists are always built from the preferences cache,
 * and a failed request can fall back to data saved earlier. The two showAll handlers pass the full
 * stored JSON to BehindMovieScenesActivity.
 */
package com.zallatia.behindmoviescenes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.github.javiersantos.appupdater.AppUpdater
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jama.carouselview.CarouselView
import com.jama.carouselview.CarouselViewListener
import com.jama.carouselview.enums.IndicatorAnimationType
import com.jama.carouselview.enums.OffsetType
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.banner.BannerListener
import com.startapp.sdk.ads.banner.Mrec
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MovieListActivity : AppCompatActivity() {

    /**
     * These lateinit views, lists and adapters are assigned in initAppContent. Reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var movieRv: RecyclerView
    /**
     * Handed to movieAdapter when the adapter is created, and filled afterwards by
     * readMovieResponse.
     */
    lateinit var moviesList: MutableList<Movies>
    lateinit var movieAdapter:MovieAdapter

    lateinit var trailerRv: RecyclerView
    lateinit var trailerList: MutableList<Movies>
    lateinit var trailerAdapter:MovieAdapter
    lateinit var trailerPb: ProgressBar
    /**
     * Assigned in onCreate before initAppContent runs, because every network callback below reads
     * and writes it.
     */
    lateinit var appPreferences: AppPreferences

    /**
     * Drawable ids in carousel page order. initiateSlide sizes the carousel from this list and
     * looks up each page by position.
     */
    val items = arrayListOf(R.drawable.bms, R.drawable.slide_one, R.drawable.slide_two)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_list)


        // Starts the app update check with the launcher icon shown in its prompt.
        val updater=AppUpdater(this)
        updater.setIcon(R.drawable.ic_bms_launcher)
        updater.setButtonDoNotShowAgain("")
        updater.start()


        // The SDK is initialised before either ad view below calls loadAd.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)

        // Turn off the start.io splash ad
        StartAppAd.disableSplash()

        StartAppSDK.setUserConsent (this,
            "pas",
            System.currentTimeMillis(),
            true)

        findViewById<Banner>(R.id.startListAppBanner).loadAd()

        findViewById<Banner>(R.id.startListAppBanner).setBannerListener(object : BannerListener {

            // The banner is shown only once an ad has arrived, and hidden again when loading
            // fails.
            override fun onReceiveAd(p0: View?) {
                findViewById<Banner>(R.id.startListAppBanner).showBanner()
            }

            override fun onClick(p0: View?) {

            }

            override fun onImpression(p0: View?) {

            }

            override fun onFailedToReceiveAd(p0: View?) {
                findViewById<Banner>(R.id.startListAppBanner).hideBanner()
            }
        })

        findViewById<Mrec>(R.id.startListMrecAppBanner).loadAd()

        findViewById<Mrec>(R.id.startListMrecAppBanner).setBannerListener(object : BannerListener {

            // Same show-on-receive, hide-on-failure handling as the banner above, applied to the
            // Mrec slot.
            override fun onReceiveAd(p0: View?) {
                findViewById<Mrec>(R.id.startListMrecAppBanner).showBanner()
            }

            override fun onClick(p0: View?) {

            }

            override fun onImpression(p0: View?) {

            }

            override fun onFailedToReceiveAd(p0: View?) {
                findViewById<Mrec>(R.id.startListMrecAppBanner).hideBanner()
            }
        })

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        appPreferences= AppPreferences(this)

        val layout=findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        val appBar=findViewById<AppBarLayout>(R.id.app_bar)



        // Show the title only once the app bar is fully collapsed
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // scrollRange uses -1 to mean "not measured yet". isShow records whether the title was
            // last set to the visible text.
            var isShow = true
            var scrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The total scroll range is read once, on the first offset callback, and reused
                // after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange()
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed. For example, with a range of 300, an offset of -300 gives 0, so the
                // title appears.
                if (scrollRange + verticalOffset == 0) {
                    layout.title = "Movie Entertainment"
                    isShow = true
                } else if (isShow) {
                    layout.title = " "
                    isShow = false
                }
            }
        })

        // Must run before initAppContent, because that method starts the first request.
        AndroidNetworking.initialize(this)

        initAppContent(this)
    }

    /**
     * Views and lists are bound before downloadAppContent, whose callbacks fill the lists and
     * attach the adapters.
     */
    private fun initAppContent(context: Context) {
       progressBar=findViewById(R.id.progress_bar)
        movieRv=findViewById(R.id.movie_recycler_view)
        moviesList= mutableListOf()
        movieAdapter= MovieAdapter(context, moviesList)

        trailerList= mutableListOf()
        trailerRv=findViewById(R.id.movie_trailer_rv)
        trailerAdapter= MovieAdapter(context, trailerList)

        initiateSlide()

        downloadAppContent()
    }

    fun downloadAppContent() {
        progressBar.visibility=View.VISIBLE
        // The POST carries no body. The reply is delivered as a raw string to the listener below.
        AndroidNetworking.post("http://movies-backend.example/BMS/retrieve_bms_data.php")
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    progressBar.visibility=View.GONE
                    try {
                        // Expects a JSON array whose first object holds both keys. An empty array,
                        // a missing key or non-JSON text throws JSONException.
                        val jsonArray: JSONArray = JSONArray(response)
                        val mainObject: JSONObject = jsonArray.getJSONObject(0)

                       // The fresh data is saved first, and displayMovieData then reads it back
                       // from preferences.
                       appPreferences.saveMovieCategories(mainObject.getString("trailers"), mainObject.getString("scenes"))

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // A malformed reply takes the same path as a network failure: it shows
                        // cached data if any exists, otherwise the retry dialog.
                        return onError(null)
                    }
                    displayMovieData()
                }

                override fun onError(anError: ANError?) {
                    progressBar.visibility=View.GONE
                    // The dialog appears only when both cached strings are null or empty.
                    // Otherwise whatever was stored earlier is displayed.
                    if(appPreferences.trailers.isNullOrEmpty() && appPreferences.scenes.isNullOrEmpty()) {
                        val alertDialog = AlertDialog.Builder(this@MovieListActivity)
                        alertDialog.setMessage("Connection Failed! Please Check Your Internet Connection and Try Again")
                        // Retrying starts a completely new request, which can lead back to this
                        // same dialog.
                        alertDialog.setPositiveButton("Try Again") { di, i ->

                            downloadAppContent()
                            di.dismiss()
                        }
                        alertDialog.setNegativeButton("Cancel") { di, i ->
                            di.dismiss()
                            // Cancelling closes the activity, since there is no content to show.
                            finish()
                        }
                        alertDialog.show()
                    } else{
                        displayMovieData()
                    }
                }
            })

    }

    fun displayMovieData(){
        // Each list is parsed only if its string was ever stored. An empty string fails inside the
        // try block and is logged.
        if (appPreferences.scenes != null) readMovieResponse(appPreferences.scenes!!)

        if (appPreferences.trailers != null) readTrailerResponse(appPreferences.trailers!!)
    }

    private fun initiateSlide(){
        val carouselView = findViewById<CarouselView>(R.id.carousel_view)
        carouselView.size = items.size
        carouselView.resource = R.layout.image_carousel_item
        carouselView.autoPlay = true
        carouselView.indicatorAnimationType = IndicatorAnimationType.THIN_WORM
        carouselView.carouselOffset = OffsetType.START
        carouselView.hideIndicator(false)
        // Called for each page: it sets that position's drawable and attaches a click handler that
        // toasts the drawable id.
        carouselView.setCarouselViewListener(CarouselViewListener { view, position ->
            // Example here is setting up a full image carousel
            val imageView=view.findViewById<ImageView>(R.id.imageView)
            imageView.setImageResource(items.get(position))

            imageView.setOnClickListener {
                Toast.makeText(this, ""+ items.get(position), Toast.LENGTH_SHORT).show()
            }
        })

        carouselView.show()
    }

    private fun readTrailerResponse(response:String){

        Log.d("Trailers",response)

        try {
            val jsonarr = JSONArray(response);
            // Only a preview of at most four entries is shown. For example, 10 entries show 4, and
            // 2 entries show 2.
            for (i in 0 until minOf(4, jsonarr.length())){
                val obj = jsonarr.getJSONObject(i);
                trailerList.add(Movies(obj.getString("video_title"), obj.getString("video_url")))
            }

            // Attached only after the loop. If an entry lacks a key, the exception skips this line
            // and the list gets no adapter.
            trailerRv.adapter=trailerAdapter
        } catch (e: JSONException) {
            e.printStackTrace()

        }

    }

    private fun readMovieResponse(response:String){

        Log.d("Trailers",response)

        try {
            val jsonarr = JSONArray(response);
            // Same four-entry preview as the trailers, built from the stored scenes string.
            for (i in 0 until minOf(4, jsonarr.length())){
                val obj = jsonarr.getJSONObject(i);
                moviesList.add(Movies(obj.getString("video_title"), obj.getString("video_url")))
            }

            movieRv.adapter=movieAdapter
        } catch (e: JSONException) {
            e.printStackTrace()

        }

    }

    /**
     * Returning true makes the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_movie_list, menu)
        return true
    }

    /**
     * Share is handled here and returns true. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        when (item.itemId) {
            R.id.share -> {

                // The store link is built from the running package name, so it follows the
                // installed application id.
                val install_url = "https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName()
                val shareBodyText = "you may not believe this!!! These guys have skill. Download the app and find out." + install_url
                val intent = Intent(android.content.Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, "Behind Movie Scenes and Trailers")
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText)
                startActivity(Intent.createChooser(intent, "Share App via:"))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The back event goes to the ad SDK first, then default handling finishes the activity.
     */
    override fun onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * The View parameter matches the signature an android:onClick handler needs. The full stored
     * scenes JSON is passed, not the four-item preview.
     */
    fun showAllMovies(view:View){

        val intent:Intent= Intent(this,
            BehindMovieScenesActivity::class.java)

        intent.putExtra("response", appPreferences.scenes)
        intent.putExtra("title", "Behind Movie Scenes")
        startActivity(intent)

    }

    /**
     * Opens the same screen as showAllMovies, but with the stored trailers JSON and a different
     * title.
     */
    fun showAllTrailers(view:View){
        val intent:Intent= Intent(this,
            BehindMovieScenesActivity::class.java)

        intent.putExtra("response", appPreferences.trailers)
        intent.putExtra("title", "Movie Trailers")
        startActivity(intent)


    }

}
