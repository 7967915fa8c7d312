/*
 * Holds the settings for one local notification and converts it to bytes or to a string through
 * Java object serialization. to and from are a matched pair: to serializes and maps each byte to
 * one ISO-8859-1 character, and from maps those characters back to the same bytes before
 * deserializing. This lets a notification be kept as plain text and restored unchanged.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush

import android.app.Activity
import com.dravitia.sdk.isdkplugin.localpush.params.NotifyTemplate
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.nio.charset.Charset

class NotifyObject : Serializable {
    var identifier = "0"
    var notifyId = 0
    var title = ""
    var subText: String? = null
    var content = ""
    var param: String? = null
    var ticker: String? = null
    var icon = 0
    /**
     * A Class object is serializable, so the target activity survives a round trip through to and
     * from.
     */
    var activityClass: Class<out Activity>? = null
    var firstTime: Long? = null
    var times = LongArray(0)
    var isBigText = true
    /**
     * Holds bit flags built from the NotifyTemplate.AvailableStage codes and defaults to
     * background only.
     */
    var availableStage = NotifyTemplate.AvailableStage.BACKGROUND.code
    /**
     * Infix and binds tighter than ==, so the mask is applied first; the result is true only when
     * every bit of the FOREGROUND code is set.
     */
    val isAvailableForeground: Boolean
        get() = availableStage and NotifyTemplate.AvailableStage.FOREGROUND.code == NotifyTemplate.AvailableStage.FOREGROUND.code
    val isAvailableBackground: Boolean
        get() = availableStage and NotifyTemplate.AvailableStage.BACKGROUND.code == NotifyTemplate.AvailableStage.BACKGROUND.code
    var enableSoundTip = true
    var enableVibrateTip = false
    var enableLightTip = false

    companion object {
        @Throws(IOException::class)
        fun toBytes(obj: NotifyObject): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(obj)
            // Closing flushes the object stream's buffered data into the byte buffer, so
            // toByteArray must come after it or the bytes could be incomplete.
            objectOutputStream.close()
            val bytes = byteArrayOutputStream.toByteArray()
            byteArrayOutputStream.close()
            return bytes
        }

        @Throws(IOException::class, ClassNotFoundException::class)
        fun from(content: String): NotifyObject? {
            // Each char from 0 to 255 maps back to exactly one byte here, which reverses to; a
            // char above 255 would not map back to its original byte.
            val charset = Charset.forName("ISO-8859-1")
            val bytes = content.toByteArray(charset)
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            // Throws ClassCastException if the stream holds some other type; a serialized null
            // yields null.
            val notifyObject = objectInputStream.readObject() as NotifyObject?
            objectInputStream.close()
            byteArrayInputStream.close()
            return notifyObject
        }

        @Throws(IOException::class)
        fun to(obj: NotifyObject): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(obj)
            objectOutputStream.close()
            val bytes = byteArrayOutputStream.toByteArray()
            val charset = Charset.forName("ISO-8859-1")
            val result = String(bytes, charset)
            byteArrayOutputStream.close()
            return result
        }
    }
}
