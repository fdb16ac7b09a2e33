/*
 * Describes one list column as read by Gson. Plain fields are matched to JSON keys of the same
 * name, and each type-specific facet (text, choice, lookup and so on) is read from its own key
 * into an inner class. A facet missing from the input stays null, so a caller can tell the
 * column's kind by which facet is set.
 */
package com.pelronix.carambola.pojo.office365

import com.pelronix.carambola.pojo.ListValue
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class OfficeFieldDetails : Serializable {

    var id: String = ""
    var name: String = ""
    var displayName: String = ""
    var readOnly: Boolean = false
    var required: Boolean = false
    var columnGroup: String = ""
    var description: String = ""
    var hidden: Boolean = false
    var indexed: Boolean = false
    var enforceUniqueValues: String = ""
    /**
     * This has no annotation, so it is matched to the key LookupListValue exactly as spelled, and
     * it stays null when that key is absent.
     */
    var LookupListValue: ArrayList<ListValue>? = null


    /**
     * The annotation lets the JSON key text fill this a-prefixed property, since without it Gson
     * would look for a key named aTextColumn.
     */
    @SerializedName("text")
    var aTextColumn: TextColumn? = null

    @SerializedName("boolean")
    var aBooleanColumn: BooleanColumn? = null

    @SerializedName("defaultValue")
    var aDefaultValue: DefaultValue? = null

    @SerializedName("calculated")
    var aCalculatedColumn: CalculatedColumn? = null

    @SerializedName("lookup")
    var aLookupColumn: LookupColumn? = null

    @SerializedName("choice")
    var aChoiceColumn: ChoiceColumn? = null

    @SerializedName("currency")
    var aCurrencyColumn: CurrencyColumn? = null

    @SerializedName("dateTime")
    var aDateTimeColumn: DateTimeColumn? = null

    @SerializedName("number")
    var aNumberColumn: NumberColumn? = null

    @SerializedName("geolocation")
    var aGeolocationColumn: GeolocationColumn? = null

    @SerializedName("personOrGroup")
    var aPersonOrGroupColumn: PersonOrGroupColumn? = null

    /**
     * Inner classes hold a reference to their enclosing OfficeFieldDetails, so building one by
     * hand needs an instance, as in details.TextColumn().
     */
    inner class TextColumn {
        var allowMultipleLines: Boolean = false
        var appendChangesToExistingText: Boolean = false
        var linesForEditing: Int = 0
        var maxLength: Int = 0
        var textType: String = ""
    }

    /**
     * This has no fields, so a non-null aBooleanColumn only marks the column as boolean.
     */
    inner class BooleanColumn

    inner class DefaultValue {
        var value: String = ""
    }

    inner class CalculatedColumn {
        var format: String = ""
        var formula: String = ""
        var outputType: String = ""
    }

    inner class LookupColumn {
        var allowMultipleValues: Boolean = false
        var allowUnlimitedLength: Boolean = false
        var columnName: String = ""
        var listId: String = ""
        var primaryLookupColumnId: String = ""
    }

    inner class ChoiceColumn {
        var allowTextEntry: Boolean = false
        var choices: ArrayList<String> = ArrayList()
        var displayAs: String = ""
    }

    inner class CurrencyColumn {
        var locale: String = ""
    }

    inner class DateTimeColumn {
        var displayAs: String = ""
        var format: String = ""
    }

    inner class NumberColumn {
        var allowTextEntry: Boolean = false
        /**
         * The zero defaults mean a missing bound reads as 0.0, the same as an explicit zero limit.
         */
        var maximum: Double = 0.0
        var minimum: Double = 0.0
        var choices: ArrayList<String> = ArrayList()
        var decimalPlaces: String = ""
        var displayAs: String = ""
    }

    /**
     * Like BooleanColumn, this carries no data beyond its presence.
     */
    inner class GeolocationColumn

    inner class PersonOrGroupColumn {
        var allowMultipleSelection: Boolean = false
        var displayAs: String = ""
        var chooseFromType: String = ""
    }
}
