/*
 * Stores one puzzle question as a row of the Room table "en_puzzle" and lets it travel between
 * Android components as a Parcelable. writeToParcel writes the twelve fields in a fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR is the hook Android calls to
 * rebuild instances.
 */
package com.miterix.spellingbee.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "en_puzzle")
class Question(@PrimaryKey var id: Int,
               var qid: Int,
               @ColumnInfo(name = "qn_title") var qn: String,
               var op1: String,
               var op2: String,
               var op3: String,
               var op4: String,
               @ColumnInfo(name = "qn_answer") var ans: String,
               @ColumnInfo(name = "qn_hint") var hint: String,
               @ColumnInfo(name = "qn_category") var category: String,
               @ColumnInfo(name = "start_count") var starCount: Int,
               @ColumnInfo(name = "qn_image") var imagename: String) :
        Parcelable {

    /**
     * Reads must match the write order in writeToParcel field for field, or values land in the
     * wrong properties; a null string read back becomes the text "null" through toString().
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readString().toString(),
            source.readString().toString(),
            source.readString().toString(),
            source.readString().toString(),
            source.readString().toString(),
            source.readString().toString(),
            source.readString().toString(),
            source.readString().toString(),
            source.readInt(),
            source.readString().toString()
    )

    override fun writeToParcel(dest: Parcel,
                               flags: Int) = with(dest) {
        writeInt(id)
        writeInt(qid)
        writeString(qn)
        writeString(op1)
        writeString(op2)
        writeString(op3)
        writeString(op4)
        writeString(ans)
        writeString(hint)
        writeString(category)
        writeInt(starCount)
        writeString(imagename)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun toString(): String {
        return "Question(id=$id, qid=$qid, qn='$qn', op1='$op1', op2='$op2', op3='$op3', op4='$op4', ans='$ans', hint='$hint', category='$category', starCount=$starCount, imagename='$imagename')"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Question> = object : Parcelable.Creator<Question> {

            override fun createFromParcel(source: Parcel): Question = Question(source)

            // Android calls this to size arrays when reading lists of questions from a parcel.
            override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
        }
    }
}
