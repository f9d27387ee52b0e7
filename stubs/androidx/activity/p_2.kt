// Stand-in for an androidx runnable (obfuscated members): kind 5 shows the soft input for the view.
package androidx.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class p_2(private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        if (kind == 5) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, 0)
        }
    }
}
