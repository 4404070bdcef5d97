/*
 * Takes type-26 packets, parses their text into one JSONObject and offers it to each command
 * handler in array order. It returns false for other message types, packets with no content or
 * text that is not valid JSON, and true once every handler has run, whatever the handlers
 * returned.
 */
package com.igexin.push.core.dispatch.handler;

import com.igexin.push.core.dispatch.BaseAction;
import com.igexin.push.core.handler.BindHandler;
import com.igexin.push.core.handler.ConfigUpdateHandler;
import com.igexin.push.core.handler.FeedbackHandler;
import com.igexin.push.core.handler.MessageHandler;
import com.igexin.push.core.handler.UnbindHandler;
import com.igexin.push.message.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

/** Type 26: a JSON command of the server; each command handler takes the ones of its kind. */
public final class Type26Action extends BaseAction {
    /**
     * The fixed order in which every parsed command is offered; each handler gets the raw message
     * and the same JSONObject.
     */
    private final MessageHandler[] handlers = {
            new BindHandler(), new UnbindHandler(), new ConfigUpdateHandler(), new FeedbackHandler()};

    @Override
    public boolean handle(Object message) {
        if (!(message instanceof JsonPacket) || !((JsonPacket) message).hasContent()) {
            return false;
        }
        JSONObject command;
        try {
            // hasContent already ruled out null, and String.valueOf turns the Object content into
            // text.
            command = new JSONObject(String.valueOf(((JsonPacket) message).content));
        } catch (JSONException e) {
            return false;
        }
        for (MessageHandler handler : handlers) {
            handler.handle(message, command);
        }
        return true;
    }

    @Override
    public void init() {
    }

    @Override
    public void reset() {
    }
}
