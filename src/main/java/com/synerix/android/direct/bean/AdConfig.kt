/*
 * Holds one ad's display content, click and impression tracking links, source, priority and aspect
 * ratio, and lets it pass between Android components as a Parcelable. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and CREATOR uses that constructor to
 * rebuild instances.
 */
package com.synerix.android.direct.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AdConfig(
    var appId: String? = "",
    val iconUrl: String? = "",
    val title: String? = "",
    val desc: String? = "",
    var imgUrl: String? = "",
    var videoUrl: String? = "",
    val rate: String? = "",
    var clickUrl: String? = "",
    var deepLinkUrl: String? = "",
    var clickTrackUrl: String? = "",
    var extraClickTrackUrl: String? = "",
    var impressionTrackUrl: String? = "",
    var extraImpressionTrackUrl: String? = "",
    var source: String? = "",
    val priority: Int,
    var aspectRatio: Float
) : Parcelable {

    /**
     * Reads fourteen strings, then an Int and a Float; readString can yield null, which the
     * nullable fields accept, and any change in order against writeToParcel shifts values into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readFloat()
    ) {
    }

    /**
     * Writes the fourteen strings first, then priority and aspectRatio, mirroring the parcel
     * constructor's read sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(iconUrl)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(imgUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(rate)
        parcel.writeString(clickUrl)
        parcel.writeString(deepLinkUrl)
        parcel.writeString(clickTrackUrl)
        parcel.writeString(extraClickTrackUrl)
        parcel.writeString(impressionTrackUrl)
        parcel.writeString(extraImpressionTrackUrl)
        parcel.writeString(source)
        parcel.writeInt(priority)
        parcel.writeFloat(aspectRatio)
    }

    /**
     * Returning 0 declares that no file descriptors are contained in the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field the Android framework requires on
     * every Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<AdConfig> {
        override fun createFromParcel(parcel: Parcel): AdConfig {
            return AdConfig(parcel)
        }

        override fun newArray(size: Int): Array<AdConfig?> {
            return arrayOfNulls(size)
        }
    }
}
