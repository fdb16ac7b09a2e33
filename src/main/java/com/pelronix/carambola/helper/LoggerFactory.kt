/*
 * Singleton function object; each invoke call builds and returns a fresh Logger.
 */
package com.pelronix.carambola.helper

import com.pelronix.carambola.utils.Logger

internal object LoggerFactory:()->Logger {

    override fun invoke()=Logger()
}
