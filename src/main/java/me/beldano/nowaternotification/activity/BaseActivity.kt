/*
 * Base for the app's screens: a subclass supplies its layout, and onCreate inflates it and wires
 * an optional toolbar back button to finish the activity. One ProgressDialog is created on first
 * use and reused by every show, message and dismiss call, so screens can raise a busy indicator
 * and hide it later.
 */
package me.beldano.nowaternotification.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import me.beldano.nowaternotification.R
import org.jetbrains.anko.sdk25.coroutines.onClick

abstract class BaseActivity : AppCompatActivity() {


    abstract @LayoutRes
    fun getLayoutRes(): Int


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initClickListen runs, or findViewById finds no back
        // button.
        setContentView(getLayoutRes())
        initClickListen()
    }

    private fun initClickListen() {
        // The null check lets layouts without toolbarBackButton skip the listener.
        findViewById<ImageView>(R.id.toolbarBackButton)?.onClick {
            finish()
        }
    }

    private var progressDialog: ProgressDialog? = null

    fun showDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setCancelable(true)
            // The back key can cancel the dialog; touches outside cannot.
            progressDialog?.setCanceledOnTouchOutside(false)
        }
        progressDialog?.show()
    }

    fun showDialog(message: String) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setCancelable(true)
            progressDialog?.setCanceledOnTouchOutside(false)
        }
        progressDialog?.setMessage(message)
        progressDialog?.show()
    }

    fun dismissDialog() {
        progressDialog?.dismiss()
    }

    fun setDialogTitle(message: String) {
        // With no dialog yet, this also shows one; an existing but dismissed dialog only gets its
        // message changed.
        if (progressDialog == null) {
            showDialog()
        }
        progressDialog!!.setMessage(message)
    }

    fun dismissDialogDelay(message: String) {
        setDialogTitle(message)
        // The dismiss runs 1000 ms later on this thread's looper, leaving the message visible for
        // a second.
        Handler().postDelayed(Runnable {
            dismissDialog()
        }, 1000)
    }

    fun setBackButton(visible: Boolean) {
        if (visible) {
            findViewById<ImageView>(R.id.toolbarBackButton).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.toolbarBackButton).visibility = View.INVISIBLE
        }
    }

}
