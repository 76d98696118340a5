/*
 * Reads facts from a raw JSON resource on a background thread, shuffles them and passes the Fact
 * list to the listener. The activity is held only weakly, and no callback is made once it is gone.
 */
package com.miterix.spellingbee.worker

import android.app.Activity
import android.os.AsyncTask
import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Fact
import com.miterix.spellingbee.util.FileUtil
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

class FactLoader(activity: Activity,callback: IFactResultListener) : AsyncTask<Void?, Void?, Void?>() {
    lateinit var mWeakReference: WeakReference<Activity>
    lateinit var mListener: IFactResultListener

    init {
        mWeakReference = WeakReference(activity)
        mListener = callback
    }

    override fun doInBackground(vararg params: Void?): Void? {
        // this method call will be running in
        // the background thread

        val theJSONString = FileUtil.loadJSONFromRaw(PuzzleApplication.mAppContext, R.raw.facts)
        val factsArr = JSONArray(theJSONString)
        val factsList: MutableList<Fact> = ArrayList<Fact>()

        if(mWeakReference.get() != null) {
            var factItems: List<Any> = mutableListOf<Any>()
            // Each plus call builds a new list holding the JSON entries, which is then shuffled to
            // give a random order on each load.
            for (i in 0 until factsArr.length()) {
                factItems = factItems.plus(factsArr.get(i))
            }
            factItems = factItems.shuffled()
            for (obj in factItems) {
                // Elements that are not JSON objects are skipped, and a missing info or title key
                // makes getString throw.
                if (obj != null && obj is JSONObject) {
                    factsList.add(Fact(obj.getString("info"), obj.getString("title")))
                }
            }
           // This runs inside doInBackground, so the listener is called on the background thread.
           mListener.onLoaded(factsList)//pass fact list to the listener
        }
        return null
    }
}
