// Stand-in for AppUpdater (an app store, not served here): it knows no newer version.
package com.github.javiersantos.appupdater

import android.content.Context

class AppUpdater(context: Context) {
    fun setIcon(icon: Int) {}

    fun setButtonDoNotShowAgain(text: String) {}

    fun start() {}
}
