/*
 * Captures the puzzle on screen as an image, offers it to other apps through a share intent, and
 * then leaves the screen. Once the view is created, a Handler message is posted with a 500 ms
 * delay. When it arrives, an AsyncTask draws the parent layout into a bitmap on the main thread,
 * saves it through FileUtil on a worker thread, and back on the main thread wraps the file in a
 * FileProvider URI for an ACTION_SEND intent. onDestroyView removes the pending message, so no
 * capture starts after the view is gone.
 */
package com.miterix.spellingbee.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.databinding.FragmentPuzzleshareBinding
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.util.FileUtil
import java.io.File
import java.lang.ref.WeakReference

class PuzzleShareFragment : Fragment(){
    private var mQuestion: Question? = null
    private lateinit var binding: FragmentPuzzleshareBinding
    private lateinit var mView : View
    private lateinit var parentView: ConstraintLayout
    val TAG = "PuzzleShareFragment"


    // bitmap data management variable
    private var bmp : Bitmap? = null

    /**
     * Reads the question from the fragment arguments
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mQuestion = it.getParcelable(ARG_PARAM1)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_puzzleshare, container, false)
        mView = binding.root

        // set data binding object
        binding.lifecycleOwner = viewLifecycleOwner
        binding.question = mQuestion

        // initialize UI component
        parentView = mView.findViewById(R.id.clvParent)


        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delay gives the layout time to be measured. Bitmap.createBitmap throws if the view's
        // width or height is still zero.
        screenShotTask.sendEmptyMessageDelayed(0, 500)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a capture still waiting in the queue, so the handler does not reach parentView or
        // the activity after the view is destroyed.
        screenShotTask.removeMessages(0)
    }


    /**
     * Handler that starts saving and sharing the screenshot when its message arrives
     */
     private  var screenShotTask = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Assumes DashboardActivity is the host, since the cast throws for any other activity.
            StoreFileClass(parentView, activity as DashboardActivity).execute()


        }
    }


    class StoreFileClass(view:ConstraintLayout, activity:DashboardActivity) : AsyncTask<Void,Void,File?>(){
        private lateinit var bitmap: Bitmap
        private var parent : View = view
        /**
         * The weak reference keeps the running task from holding the activity alive. If the
         * activity has been collected, onPostExecute does nothing.
         */
        private var reference = WeakReference(activity)

        override fun onPreExecute() {
            super.onPreExecute()
            // Views must be drawn on the main thread, so the bitmap is made here, before
            // doInBackground runs.
            bitmap = convertToBitmap(parent)

        }



        override fun doInBackground(vararg params: Void?): File? {
            // Runs on a worker thread so the file write stays off the main thread. A null result
            // skips sharing and leaves this screen on the back stack.
            return FileUtil.saveScreen(bitmap)
        }

        override fun onPostExecute(result: File?) {
            super.onPostExecute(result)
            val activity = reference.get()
            if(result != null && activity != null) {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    // Lets the receiving app read the content URI without needing its own storage
                    // access.
                    flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            PuzzleApplication.mAppContext,
                            "com.miterix.spellingbee",
                            result
                        )

                    )
                    type = "image/png"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey! It is an interesting puzzle. Checkout at https://play.google.com/store/apps/details?id=com.miterix.spellingbee"
                    )
                }
                // Starts the intent only when some app can handle it, which avoids
                // ActivityNotFoundException.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }

                // after completion remove parent screen from back stack of dashboard...
                activity.supportFragmentManager.popBackStack()
            }

        }

        // draws the view into a new bitmap
        private fun convertToBitmap(view: View): Bitmap {
            // The bitmap matches the view's current pixel size. For example, a 1080 by 1920 view
            // gives a 1080 by 1920 bitmap at four bytes per pixel.
            val returningBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(returningBitmap)
            val background = view.background
            if (background != null) {
                background.draw(canvas)
            } else {
                canvas.drawColor(Color.TRANSPARENT)
            }
            view.draw(canvas)
            return returningBitmap
        }



    }

    companion object {
        // argument Object
        const val ARG_PARAM1 = "param1"

        // fragment code
        const val FRAGMENT_CODE = 123

        /**
         * Generate the object of current fragment
         */
        @JvmStatic
        fun newInstance(param1: Question) =
            PuzzleShareFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                }
            }

    }

}
