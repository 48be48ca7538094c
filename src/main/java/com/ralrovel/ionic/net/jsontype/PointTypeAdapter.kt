/*
 * Maps a Point to and from a text of the form "x,y": writing joins the coordinates with a comma,
 * and reading splits on it.
 */
package com.ralrovel.ionic.net.jsontype

import android.graphics.Point
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class PointTypeAdapter : TypeAdapter<Point>() {

    override fun write(out: JsonWriter, value: Point) {
        out.value("${value.x},${value.y}")
    }

    override fun read(reader: JsonReader): Point? {
        // A JSON null reads as a null Point, while "3,-4" reads as Point(3, -4).
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val points = reader.nextString().split(",")
        val x = points[0].toInt()
        val y = points[1].toInt()
        return Point(x, y)
    }
}
