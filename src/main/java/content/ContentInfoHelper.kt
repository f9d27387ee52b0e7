/*
 * Static calls onto the platform ContentInfo.Builder, each passing its argument on unchanged.
 */
package content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object ContentInfoHelper {
    /**
     * ContentInfo and its Builder exist only from API 31.
     */
    fun createContentInfoBuilder(clip: ClipData, source: Int): ContentInfo.Builder =
        ContentInfo.Builder(clip, source)

    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    /**
     * The platform builder replaces the whole flag set here and does not add to it.
     */
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }
}
