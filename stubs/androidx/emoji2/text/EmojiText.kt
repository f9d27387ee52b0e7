// Stand-in for emoji2's edit text helper and its input content holder before API 25 (obfuscated members).
package androidx.emoji2.text

import android.content.ClipDescription
import android.net.Uri
import android.widget.EditText

class r_2(@JvmField val editText: EditText)

class v(@JvmField val uri: Uri, @JvmField val description: ClipDescription, @JvmField val linkUri: Uri?)
