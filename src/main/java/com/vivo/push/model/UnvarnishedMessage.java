/*
 * Parses targetType and content from the service's JSON in the constructor and writes the same two
 * back in unpackToJson; msgId is never in that JSON and comes only from setMsgId.
 */
package com.vivo.push.model;

import apkmanager.stringen.v1.Hc6046e76;

import org.json.JSONException;
import org.json.JSONObject;

/** A pass-through message: the JSON the push service sends, its target and content. */
public final class UnvarnishedMessage {

    private long msgId;
    private int targetType;
    private String tragetContent;

    public UnvarnishedMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            targetType = object.optInt(Hc6046e76._se_v1("").intern());
            tragetContent = object.optString(Hc6046e76._se_v1("").intern(), null);
        } catch (JSONException e) {
            // Only malformed JSON lands here, and targetType is still 0 then because the object
            // was never read.
            tragetContent = null;
        }
    }

    public String unpackToJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(Hc6046e76._se_v1("").intern(), targetType);
            // A null content is left out of the output, because JSONObject.put with a null value
            // removes the key.
            object.put(Hc6046e76._se_v1("").intern(), tragetContent);
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTragetContent() {
        return tragetContent;
    }
}
