package com.zallatia.behindmoviescenes

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * movies("trailer", 2) gives a JSON array text whose titles are "trailer 0" and "trailer 1"
     * and whose video_url values are "trailer0" and "trailer1", the forms the assertions compare
     * against.
     */
    private fun movies(kind: String, count: Int = 5) =
        "" + JSONArray((0 until count).map { JSONObject().put("video_title", "$kind $it").put("video_url", "$kind$it") })

    private fun launch(saved: Int = 5): MovieListActivity {
        if (saved > 0) AppPreferences(getApplication()).saveMovieCategories(movies("trailer", saved), movies("scene", saved))
        return buildActivity(MovieListActivity::class.java).setup().get().also { awaitLoad(it) }
    }

    private fun launchServing(reply: String): MovieListActivity {
        // The server is stopped in finally only after launch has awaited the load, so it answers
        // during that load and the port is freed even if launch throws.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0)
        server.createContext("/BMS/retrieve_bms_data.php") {
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { body -> body.write(reply.toByteArray()) }
        }
        server.start()
        return try { launch(saved = 0) } finally { server.stop(0) }
    }

    private fun assertShown(activity: Activity, count: Int = 4) {
        assertEquals((0 until count).map { "scene $it" }, shownTitles(activity, R.id.movie_recycler_view))
        assertEquals((0 until count).map { "trailer $it" }, shownTitles(activity, R.id.movie_trailer_rv))
    }

    @Test
    fun loadShowsFirstFourOfEachSavesThemAndHidesBanner() {
        // Each list travels as a JSON string inside the first object, not as a nested array; five
        // of each are served while assertShown expects four rows.
        val activity = launchServing("" + JSONArray().put(JSONObject().put("trailers", movies("trailer")).put("scenes", movies("scene"))))
        assertShown(activity)
        assertEquals(movies("scene"), AppPreferences(activity).scenes)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.startListAppBanner).visibility)
    }

    @Test
    fun emptyReplyOrOfflineWithNothingSavedAsksAgainThenCancelCloses() {
        // By the time the positive button retries, launchServing has stopped the server, so the
        // retry fails too and a different dialog must appear; the negative button must then finish
        // the activity.
        val activity = launchServing("[]")
        val dialog = getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitLoad(activity)
        assertTrue(getLatestDialog() !== dialog && getLatestDialog().isShowing)
        (getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitLoad(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offlineShowsSavedListsEvenShortOnes() {
        assertShown(launch(saved = 3), 3)
        assertEquals(null, getLatestDialog())
    }

    @Test
    fun carouselHoldsThreeSlidesAndToastsOnTap() {
        val carousel = launch().findViewById<RecyclerView>(R.id.carousel_view)
        assertEquals(3, carousel.adapter!!.itemCount)
        carousel.getChildAt(0).performClick()
        assertEquals("${R.drawable.bms}", getTextOfLatestToast())
    }

    @Test
    fun tapOnTrailerPlaysItInPreview() {
        val activity = launch()
        // Child 2 is the third row, so the preview built from the intent it started should read
        // "trailer2", the video_url of that item.
        activity.findViewById<RecyclerView>(R.id.movie_trailer_rv).getChildAt(2).performClick()
        val preview = buildActivity(MoviePreviewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("trailer2", "${preview.findViewById<TextView>(R.id.video_preview).text}")
    }

    @Test
    fun seeAllShowsTitleAndEveryItem() {
        val activity = launch()
        val controls = ArrayList<View>()
        activity.window.decorView.findViewsWithText(controls, "See All", View.FIND_VIEWS_WITH_TEXT)
        controls[1].performClick()
        val all = buildActivity(BehindMovieScenesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("Movie Trailers", all.supportActionBar!!.title)
        assertEquals((0..4).map { "trailer $it" }, shownTitles(all, R.id.movie_recycler_view))
    }

    @Test
    fun shareSendsInstallLink() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.share)
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the text
        // is read from the inner one.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=com.zallatia.behindmoviescenes"))
    }

    @Test
    fun backClosesListAndPreview() {
        for (activity in listOf(launch(), buildActivity(MoviePreviewActivity::class.java, Intent().putExtra("movie_url", "x")).setup().get())) {
            activity.onBackPressed()
            assertTrue(activity.isFinishing)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val name = getApplication().packageManager.queryIntentActivities(intent, 0)[0].activityInfo.name
        val activity = buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
        awaitLoad(activity)
        for (list in listOf(R.id.movie_recycler_view, R.id.movie_trailer_rv)) println(shownTitles(activity, list))
    }
}

/**
 * Runs up to 201 rounds of draining the main looper and sleeping 50 ms, about ten seconds,
 * stopping once progress_bar is GONE; the sleeps let a background request thread post its reply. A
 * timeout returns quietly and leaves failure to the assertions.
 */
fun awaitLoad(activity: Activity) {
    for (i in 0..200) {
        idleMainLooper()
        if (activity.findViewById<View>(R.id.progress_bar).visibility == View.GONE) break
        Thread.sleep(50)
    }
}

/**
 * Only rows the RecyclerView has laid out are read, and each must be a TextView or the cast
 * throws.
 */
fun shownTitles(activity: Activity, list: Int): List<String> {
    val view = activity.findViewById<RecyclerView>(list)
    return (0 until view.childCount).map { "${(view.getChildAt(it) as TextView).text}" }
}
