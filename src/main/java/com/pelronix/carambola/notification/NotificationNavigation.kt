package com.pelronix.carambola.notification

import com.pelronix.carambola.helper.TKDbHelper

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mDBHelper: TKDbHelper
