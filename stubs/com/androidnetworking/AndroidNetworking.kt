// Replacement for Fast Android Networking (not served here): a real HTTP POST, answered on the main thread.
package com.androidnetworking

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import java.net.HttpURLConnection
import java.net.URL

object AndroidNetworking {
    /**
     * Empty here; Fast Android Networking's initialize sets up its networking client.
     */
    fun initialize(context: Context) {}

    fun post(url: String) = PostRequest(url)
}

class PostRequest(val url: String) {
    fun build() = this

    fun getAsString(listener: StringRequestListener) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                main.post { listener.onResponse(body) }
            } catch (e: Exception) {
                main.post { listener.onError(ANError(e)) }
            }
        }.start()
    }
}
