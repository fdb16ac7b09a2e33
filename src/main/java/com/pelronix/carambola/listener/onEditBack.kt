package com.pelronix.carambola.listener

/**
 * The subgrid adapter keeps its edit form as this type; nothing is called through it.
 */
interface onEditBack
