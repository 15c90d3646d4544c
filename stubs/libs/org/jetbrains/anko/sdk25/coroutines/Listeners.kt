// Stand-in for Anko's onClick listener (org.jetbrains.anko), which no registry here serves.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

/** Runs [handler] when the view is clicked. */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener(handler)
}
