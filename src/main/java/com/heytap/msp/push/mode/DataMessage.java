/*
 * Immutable push message for the app: all five fields are set once by the constructor and only
 * read afterwards.
 */
package com.heytap.msp.push.mode;

/** A message for the app; msgCommand 1 asks to take back the notification it showed. */
public final class DataMessage extends BaseMode {

    private final int msgCommand;
    private final int notifyID;
    private final String taskID;
    private final String statisticsExtra;
    private final String eventId;

    public DataMessage(int msgCommand, int notifyID, String taskID, String statisticsExtra, String eventId) {
        this.msgCommand = msgCommand;
        this.notifyID = notifyID;
        this.taskID = taskID;
        this.statisticsExtra = statisticsExtra;
        this.eventId = eventId;
    }

    @Override
    public int getType() {
        // Differs from CommandMessage's 4105; PushService hands every message to each handler, so
        // this value is what lets a handler pick out its own kind.
        return 4103;
    }

    public int getMsgCommand() {
        return msgCommand;
    }

    public int getNotifyID() {
        return notifyID;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getStatisticsExtra() {
        return statisticsExtra;
    }

    public String getEventId() {
        return eventId;
    }
}
