/*
 * Static helpers that read text from app assets or raw resources, load a drawable from internal
 * storage, check for a non-empty stored file, and write a bitmap as PNG to the app's files
 * directory. Everything lives in the companion object, so callers need no instance, and the
 * screenshot writer takes its context from PuzzleApplication instead of a parameter.
 */
package com.miterix.spellingbee.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.miterix.spellingbee.PuzzleApplication
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter

class FileUtil {

    companion object {

        const val TAG = "FileUtil"

        /**
         * Load JSON file from Assets
         * @param file
         */
        fun loadJSONFromAsset(context: Context, file: String): String {
            var json = ""
            try {
                val inputStream = context.assets.open(file)
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                json = String(buffer, Charsets.UTF_8)
            } catch (ex: IOException) {
                ex.printStackTrace()
                // On any IOException the caller receives the literal string "error" instead of
                // content, so it must check for that before parsing.
                return "error"
            }

            return json
        }



        @Throws(IOException::class)
        fun loadJSONFromRaw(context: Context, fileId: Int): String {
            val inputStream = context.resources.openRawResource(fileId)
            val writer = StringWriter()
            val buffer = CharArray(1024)
            inputStream.use { stream ->
                val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                var n: Int
                // The let stores each read count in n and stops at -1; a 2500-char resource takes
                // reads of 1024, 1024 and 452 characters.
                while (reader.read(buffer).let{n = it; it != -1}) {
                    writer.write(buffer, 0, n)
                }
            }
            return writer.toString()
        }

        @Throws(FileNotFoundException::class)
        fun getImageFromStorage(context: Context, name: String): Drawable? {
            val stream = context.openFileInput(name)
            // use closes the stream once decoding ends, even when decoding throws.
            return stream.use { Drawable.createFromStream(it, null) }
        }
        fun isFileExist(context : Context,name: String) : Boolean{
            val path = context.filesDir.absolutePath + "/" + name
            val file = File(path)
            // A zero-length file counts as absent, so an empty leftover file is not reported as
            // existing.
            return file.exists() && file.length() > 0
        }

        /* save screen shot for share*/
        fun saveScreen(bmp: Bitmap): File? {
            val filePath = PuzzleApplication.mAppContext.filesDir.absolutePath
            var imagefile = File("$filePath/puzzle_share.png")
            // Any earlier screenshot is deleted first, so each call writes to the same fixed name.
            if (imagefile.exists()) {
                imagefile.delete()
                imagefile = File(filePath, "puzzle_share" + ".png")
                LOG.e("file exist", "" + imagefile + ",Bitmap= " + "puzzle_share")
            }
            try {
                val out = FileOutputStream(imagefile)
                // PNG is lossless, so the quality value of 100 has no effect here.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // Returning null tells the caller that no shareable file was written.
                return null
            }
            LOG.e("file", "" + imagefile)
            return imagefile

        }
    }
}
