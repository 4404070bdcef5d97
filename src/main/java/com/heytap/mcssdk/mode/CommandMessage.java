package com.heytap.mcssdk.mode;

import com.heytap.msp.push.mode.BaseMode;

/** The result of a request the app made: which command, its response code and content. */
public final class CommandMessage extends BaseMode {

    private final int command;
    private final int responseCode;
    private final String content;

    public CommandMessage(int command, int responseCode, String content) {
        this.command = command;
        this.responseCode = responseCode;
        this.content = content;
    }

    @Override
    public int getType() {
        return 4105;
    }

    public int getCommand() {
        return command;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContent() {
        return content;
    }
}
