/*
 * Turns a directions response into routes: for each entry in routes it walks every leg and step,
 * decodes each step's encoded polyline through decodePoly, and appends each point, as a map of lat
 * and lng decimal strings, to one flat list for that route.
 */
package com.pelronix.carambola.googlemap.directions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsJSONParser {
    /**
     * Receives a JSONObject and returns a list of lists containing latitude and
     * longitude
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

        // One inner list per route, in response order; a missing routes key throws JSONException,
        // which leaves this empty.
        List<List<HashMap<String, String>>> routes =new ArrayList<List<HashMap<String, String>>>();
        JSONArray jRoutes = null;
        JSONArray jLegs = null;
        JSONArray jSteps = null;

        try {
            jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject)jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject)jLegs.get(j)).getJSONArray("steps");
                    for (int k = 0; k < jSteps.length(); k++) {
                        // Each step must carry polyline.points as a string; a missing key throws
                        // JSONException, and a non-string value fails the cast with
                        // ClassCastException.
                        String polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> pointss = decodePoly(polyline);

                        for(int l = 0; l < pointss.size(); l++) {
                            HashMap<String, String> hm = new HashMap<String, String>();
                            hm.put("lat", Double.toString(( pointss.get(l)).latitude) );
                            hm.put("lng", Double.toString(( pointss.get(l)).longitude) );
                            path.add(hm);
                        }
                    }
                }
                // Added once the points of every leg are in, so each route is one entry.
                routes.add(path);
            }
        } catch (JSONException e) {
            // On either catch the routes finished so far are returned, and the route being built
            // when the error hit is dropped, because it is added only after all its legs.
            e.printStackTrace();
        }catch (Exception e){
        }
        return routes;
    }

    /**
     * Method to decode polyline points
     * */
    private List<LatLng> decodePoly(String encoded) {

        List<LatLng> pointss = new ArrayList<LatLng>();
        // Each coordinate is a delta from the previous point, stored as 5-bit chunks offset by 63,
        // lowest chunk first, with 0x20 set on every chunk but the last.
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Undoes the sign fold: an even result gives result/2 and an odd one gives
            // -(result/2)-1, so 3 gives -2.
            int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Totals are in units of 1E-5 degrees: the chunks of "_p~iF" sum to 7700000, which is
            // even, halves to 3850000 and gives 38.5.
            LatLng p = new LatLng((double) lat / 1E5, (double) lng / 1E5);
            pointss.add(p);
        }
        return pointss;
    }
}
