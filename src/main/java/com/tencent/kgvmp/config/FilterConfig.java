/*
 * Holds three string lists read from one JSON object under the keys manufacturer, mobile and
 * qimei, copying each JSON array into a fresh String array of the same length.
 */
package com.tencent.kgvmp.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterConfig {
    public String[] manufacturers;
    public String[] mobiles;
    public String[] qimeis;

    /**
     * All three keys are required; a missing key throws JSONException after the arrays loaded
     * before it have already been replaced.
     */
    public void loadFromJson(JSONObject jsonObject) throws JSONException{
        JSONArray jsonArray = jsonObject.getJSONArray("manufacturer");
        manufacturers = new String[jsonArray.length()];
        for(int i = 0; i < jsonArray.length(); i++ ){
            manufacturers[i] = jsonArray.getString(i);
        }
        jsonArray = jsonObject.getJSONArray("mobile");
        mobiles = new String[jsonArray.length()];
        for(int i = 0; i < jsonArray.length(); i++ ){
            mobiles[i] = jsonArray.getString(i);
        }
        jsonArray = jsonObject.getJSONArray("qimei");
        qimeis = new String[jsonArray.length()];
        for(int i = 0; i < jsonArray.length(); i++ ){
            qimeis[i] = jsonArray.getString(i);
        }
    }
}
