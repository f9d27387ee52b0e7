/*
 * A CompatAdapter over a View, whose view field can later be reassigned.
 */
package core

import android.view.View

import app.compat.CompatAdapter

class ViewCompatAdapter(kind: Int, @JvmField var view: View) : CompatAdapter(kind, view)
