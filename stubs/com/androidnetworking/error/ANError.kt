// Replacement for Fast Android Networking (not served here): its error.
package com.androidnetworking.error

class ANError(cause: Throwable) : Exception(cause)
