package com.rennovel.framework.util.json;

/** The JSON result type of RennoVelHttpApi's requests. */
public class JSONObject extends org.json.JSONObject {
}
