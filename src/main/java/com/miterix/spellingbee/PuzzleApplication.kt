/*
 * Builds app-wide singletons at startup: the database, the application itself and a click sound,
 * kept in companion lateinit fields that stay unset until onCreate runs. It then seeds the
 * starting coins and restores the saved level.
 */
package com.miterix.spellingbee

import android.app.Application
import android.media.MediaPlayer

import com.miterix.spellingbee.controller.GameController
import com.miterix.spellingbee.db.AppDatabase
import com.miterix.spellingbee.util.PreferenceHelper

class PuzzleApplication : Application() {

    companion object {
        lateinit var mInstanceDB:AppDatabase
        lateinit var mAppContext: PuzzleApplication

        lateinit var mMediaPlayer:MediaPlayer
    }


    override fun onCreate() {
        super.onCreate()
        mAppContext=this

        //local db instance
        mInstanceDB = AppDatabase.invoke(this)

        //init
        GameController.init()
        GameController.setGameLevel(PreferenceHelper.getCurrentId())
        mMediaPlayer = MediaPlayer.create(this, R.raw.button_click)

    }

    fun playSound(){
        // Taps during a playing click are dropped rather than restarting it.
        if(!mMediaPlayer.isPlaying && PreferenceHelper.getSound()){
            mMediaPlayer.start()
        }
    }



}
