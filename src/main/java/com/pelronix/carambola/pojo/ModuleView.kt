package com.pelronix.carambola.pojo

import java.io.Serializable

/**
 * Only passed to a list adapter's constructor; nothing reads a field of it.
 */
class ModuleView : Serializable
