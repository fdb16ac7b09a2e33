package com.pelronix.carambola.screens

/**
 * The linked subgrid list keeps its filter listener as this type; nothing is called through it.
 */
interface onLinkedSubgridFilterListener
