package com.pelronix.carambola.utils

import android.util.Log

/**
 * Writes to android.util.Log. The owner (a tag String, a Class, or any object such as a Context
 * or Fragment, whose class name is used) gives the tag of the one-argument forms. The companion
 * is itself a Logger, so `Logger`, `Logger.instance`, `Logger.getInstance()` and
 * `Logger.getLoggerInstance()` all give one shared instance.
 */
open class Logger(owner: Any? = null) {

    private val mTag: String = when (owner) {
        null -> "Logger"
        is String -> owner
        is Class<*> -> owner.simpleName
        else -> owner.javaClass.simpleName
    }

    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }

    fun e(msg: String?) {
        Log.e(mTag, msg.toString())
    }

    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    fun d(msg: String?) {
        Log.d(mTag, msg.toString())
    }

    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    fun v(tag: String?, msg: String?) {
        Log.v(tag, msg.toString())
    }

    companion object : Logger() {

        @JvmField
        val instance: Logger = this

        fun getInstance(): Logger = this

        fun getLoggerInstance(): Logger = this

        fun getLogger(aClass: Class<*>): Logger = Logger(aClass)
    }
}
