/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.pelronix.carambola.screens.office365

class OfficeAPICalls {
}
