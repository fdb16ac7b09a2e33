/*
 * Dexter listener for a multi-permission request that, whenever a rationale would be due, lets the
 * request carry on to the system prompt without showing any explanation.
 */
package com.pelronix.carambola.activity

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class RequestPermissionListener : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        report.areAllPermissionsGranted()
        report.isAnyPermissionPermanentlyDenied
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
        token.continuePermissionRequest()
    }
}
