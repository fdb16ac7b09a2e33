/*
 * An AsyncTask whose background step returns an empty string.
 */
package com.pelronix.carambola.utils

import android.os.AsyncTask

class TKFileDownloader : AsyncTask<Void, Void, String>() {

    protected override fun doInBackground(vararg params: Void): String {
        var result = ""

        return result
    }

}
