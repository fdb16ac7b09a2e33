package com.pelronix.carambola.googlemap.directions

import org.json.JSONObject

/**
 * The directions parser MapsDirectionFragment uses: the route points of DirectionsJSONParser plus
 * each leg's distance and duration texts.
 */
class DirectionsJSONParserK : DirectionsJSONParser() {

    /**
     * One list per route, one map per leg with "distance" and "duration" (the texts of the
     * response, e.g. "4.3 km" and "12 mins"). A leg without them is left out.
     */
    fun getDistanceDuration(jObject: JSONObject): List<List<HashMap<String, String>>> {
        val routes = ArrayList<List<HashMap<String, String>>>()
        val jRoutes = jObject.getJSONArray("routes")
        for (i in 0 until jRoutes.length()) {
            val legs = ArrayList<HashMap<String, String>>()
            val jLegs = jRoutes.getJSONObject(i).getJSONArray("legs")
            for (j in 0 until jLegs.length()) {
                val jLeg = jLegs.getJSONObject(j)
                if (jLeg.has("distance") && jLeg.has("duration")) {
                    val hm = HashMap<String, String>()
                    hm["distance"] = jLeg.getJSONObject("distance").getString("text")
                    hm["duration"] = jLeg.getJSONObject("duration").getString("text")
                    legs.add(hm)
                }
            }
            routes.add(legs)
        }
        return routes
    }
}
