/*
 * Holds one TextView in a public Java field and has no behaviour.
 */
package emoji

import android.widget.TextView

class TextViewEmojiHelper(@JvmField val view: TextView)
