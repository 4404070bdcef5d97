/*
 * A mutable holder filled by NotificationBuilder.fromJson or by its setters, none of which
 * validate. NotificationBuilder.toJson writes every field except msgId, and MessageConvertUtil
 * copies msgId, skipType, skipContent and params into an UPSNotificationMessage.
 */
package com.vivo.push.model;

import java.util.Map;

/** A notification as the push service delivers it: what it shows and what a click does. */
public final class InsideNotificationItem {

    /**
     * Not in the JSON that NotificationBuilder reads or writes, so it stays 0 after fromJson until
     * setMsgId is called.
     */
    private long msgId;
    private int targetType;
    private String tragetContent;
    private int skipType;
    private String skipContent;
    /**
     * Stored and returned by reference, so later changes to the caller's map show here and in any
     * UPSNotificationMessage made from this item; null when the JSON had no params object.
     */
    private Map<String, String> params;
    private String iconUrl;
    private String purePicUrl;
    private String coverUrl;
    /**
     * False by default, which fromJson's optBoolean also gives when the key is absent.
     */
    private boolean showBigPicOnMobileNet;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTragetContent() {
        return tragetContent;
    }

    public void setTragetContent(String tragetContent) {
        this.tragetContent = tragetContent;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPurePicUrl() {
        return purePicUrl;
    }

    public void setPurePicUrl(String purePicUrl) {
        this.purePicUrl = purePicUrl;
    }

    /**
     * Same effect as setPurePicUrl(null); toJson then writes no entry for it.
     */
    public void clearPurePicUrl() {
        this.purePicUrl = null;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void clearCoverUrl() {
        this.coverUrl = null;
    }

    public boolean isShowBigPicOnMobileNet() {
        return showBigPicOnMobileNet;
    }

    public void setShowBigPicOnMobileNet(boolean showBigPicOnMobileNet) {
        this.showBigPicOnMobileNet = showBigPicOnMobileNet;
    }
}
