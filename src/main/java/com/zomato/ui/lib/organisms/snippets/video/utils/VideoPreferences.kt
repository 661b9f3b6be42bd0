package com.zomato.ui.lib.organisms.snippets.video.utils

import java.util.Observable

/** The user's video choices kept for the app's whole run (sound on or off), told to observers. */
object VideoPreferences {
    val prefs = Prefs()

    class Prefs {
        private var soundOn = false
        private val observable = object : Observable() {
            fun changed(value: Boolean) {
                setChanged()
                notifyObservers(value)
            }
        }

        fun isSoundOn(): Boolean = soundOn

        fun setSoundOn(on: Boolean) {
            if (soundOn == on) return
            soundOn = on
            observable.changed(on)
        }

        fun observable(): Observable = observable
    }
}
