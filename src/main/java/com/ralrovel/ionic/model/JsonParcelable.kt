package com.ralrovel.ionic.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcelable written by hand (no parcelize here): the model travels as its Gson JSON, so the
 * nested Data classes go along without being Parcelable themselves.
 */
abstract class JsonParcelable : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))
}

/**
 * The CREATOR of a [JsonParcelable] model: reads back the JSON written by writeToParcel.
 */
inline fun <reified T : JsonParcelable> jsonCreator() = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), T::class.java)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
