/*
 * Carries one message as a type name, a numeric code and a content string. It is built either from
 * a message type plus result code or by parsing a JSON string, and toJson writes it back out with
 * the code as a string, so a parsed and re-serialized message keeps its values.
 */
package com.gg.channel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelMsg {
    private String type; // ChannelMsg type
    private int code; // return status code
    private String content; // return result,JSON config, message

    private ChannelMsg() {

    }

    public static ChannelMsg fromJson(String json) {
        return new ChannelMsg().updateFromJson(json);
    }

    public static ChannelMsg create(IChannelMsgType msgType, ChannelResultCode resultCode, String content) {
        return new ChannelMsg().update(msgType, resultCode, content);
    }

    public static ChannelMsg create(IChannelMsgType msgType, ChannelResultCode resultCode) {
        return new ChannelMsg().update(msgType, resultCode, "");
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    /**
     * A message parsed from JSON without a "code" key gets code 0, so whether it counts as success
     * depends on the id of SUCCESS.
     */
    public boolean isSuccess() {
        return getCode() == ChannelResultCode.SUCCESS.getId();
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            // The code is stored as a string, and updateFromJson reads it back through optString
            // and Integer.parseInt.
            jsonObject.put("code", String.valueOf(code));
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private ChannelMsg updateFromJson(String json) {
        JSONObject jsonObject;
        try {
            // Empty input produces an object with no keys, so the fields fall back to type "",
            // code 0 and content "". A null json throws NullPointerException, and a non-numeric
            // "code" throws NumberFormatException; neither is caught here.
            if (json.isEmpty()) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(json);
            }
            this.type = jsonObject.optString("type", "");
            this.code = Integer.parseInt(jsonObject.optString("code", "0"));
            this.content = jsonObject.optString("content", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    private ChannelMsg update(IChannelMsgType msgType, ChannelResultCode resultCode, String content) {
        this.type = msgType.getName();
        this.code = resultCode.getId();
        this.content = content;
        return this;
    }
}
