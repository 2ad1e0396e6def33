// Replacement for Fast Android Networking (not served here): its listener.
package com.androidnetworking.interfaces

import com.androidnetworking.error.ANError

interface StringRequestListener {
    fun onResponse(response: String?)

    fun onError(anError: ANError?)
}
