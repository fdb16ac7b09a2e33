package com.pelronix.carambola.adapter.subgrid

/**
 * Top-level and mutable: a single value shared by all code in the process.
 */
var aType: String = ""
