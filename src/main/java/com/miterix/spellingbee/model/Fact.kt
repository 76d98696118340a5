/*
 * Holds a titled piece of text and lets it travel in a Parcel by writing and reading its two
 * strings in one fixed order.
 */
package com.miterix.spellingbee.model

import android.os.Parcel
import android.os.Parcelable

class Fact(var info: String, var title: String) : Parcelable {

    /**
     * Reads info and then title, matching the write order; a null read becomes the text "null"
     * through toString().
     */
    constructor(source: Parcel) : this(

            source.readString().toString(),
            source.readString().toString()

    )

    override fun writeToParcel(dest: Parcel, 
            flags: Int) = with(dest) {
        writeString(info)
        writeString(title)
    }

    override fun describeContents() = 0

    override fun toString() : String = "Fact(info='$info', title='$title')"

    companion object {

        @JvmField
        final val CREATOR: Parcelable.Creator<Fact> = object : Parcelable.Creator<Fact> {

            override fun createFromParcel(source: Parcel): Fact = Fact(source)

            override fun newArray(size: Int): Array<Fact?> = arrayOfNulls(size)
        }
    }
}
