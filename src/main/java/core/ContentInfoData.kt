/*
 * Read access to a content info's clip, flags, source and platform object.
 */
package core

import android.content.ClipData
import android.view.ContentInfo

interface ContentInfoData {
    fun getClip(): ClipData

    fun getFlags(): Int

    fun getSource(): Int

    fun getWrapped(): ContentInfo
}
