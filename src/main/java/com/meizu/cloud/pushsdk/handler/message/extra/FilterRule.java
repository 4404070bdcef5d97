/*
 * Decides whether a push message is matched by a filter rule given as a JSON string: matches
 * parses the rule with fromJson, then runs its checks in order and returns false at the first one
 * that fails. extractParameter separately pulls one string out of the message's notification JSON,
 * trying a nested path first and then the top level. Extra is an independent name, value and type
 * holder parsed from its own JSON string. Parsing errors in this file are logged rather than
 * thrown.
 */
package com.meizu.cloud.pushsdk.handler.message.extra;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterRule {
    // 过滤规则过期时间
    private int expireTime;
    // 过滤的推送消息taskId
    private String taskId = String.valueOf(-1);
    // 过滤的推送消息title
    private String title = "";
    // 过滤的推送消息content
    private String content = "";
    // 根据规则类型过滤的内容
    private int type = -1;
    // 过滤内容匹配关键字
    private String keyword = "";

    public static class Extra {
        public String name;
        public String value;
        public String type;

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * TextUtils.isEmpty covers both null and "", and in that case nothing is parsed, so all
         * three fields stay null.
         */
        public Extra(String extra) {
            String TYPE = Hc6046e76._se_v1("").intern();
            String VALUE = Hc6046e76._se_v1("").intern();
            String NAME = Hc6046e76._se_v1("").intern();
            try {
                if (!TextUtils.isEmpty(extra)) {
                    JSONObject jsonObject = new JSONObject(extra);
                    if (!jsonObject.isNull(NAME)) {
                        setName(jsonObject.getString(NAME));
                    }
                    if (!jsonObject.isNull(VALUE)) {
                        setValue(jsonObject.getString(VALUE));
                    }
                    if (!jsonObject.isNull(TYPE)) {
                        setType(jsonObject.getString(TYPE));
                    }
                }
            } catch (JSONException e) {
                DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
            }

        }

        @Override
        public String toString() {
            return Hc6046e76._se_v1("").intern() + name + Hc6046e76._se_v1("").intern() + value + Hc6046e76._se_v1("").intern() + type;
        }
    }

    /**
     * Returns null when the notification is empty; otherwise it reads the VALUE field of the KEY
     * object inside a nested object, then falls back to a top-level VALUE.
     */
    public static String extractParameter(MessageV3 messageV3) {
        String KEY = Hc6046e76._se_v1("").intern();
        String VALUE = Hc6046e76._se_v1("").intern();
        String parameter = null;
        String notification = messageV3.getNotificationMessage();
        if (!TextUtils.isEmpty(notification)) {
            try {
                JSONObject all = new JSONObject(notification);
                // getJSONObject throws when this key is missing, so a notification without the
                // nested object goes straight to the catch and then to the fallback.
                JSONObject extraData = all.getJSONObject(Hc6046e76._se_v1("").intern());
                if (!extraData.isNull(KEY)) {
                    JSONObject info = extraData.getJSONObject(KEY);
                    if (!info.isNull(VALUE)) {
                        parameter = info.getString(VALUE);
                    }
                }
            }catch (JSONException e){
                DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
            }finally {
                // Running in finally, this fallback covers both a failed nested lookup and one
                // that succeeded with an empty value; its own failures are ignored and parameter
                // keeps what it had.
                if (TextUtils.isEmpty(parameter)) {
                    try {
                        JSONObject object = new JSONObject(notification);
                        parameter = object.getString(VALUE);
                    } catch (Exception e) {
                        // 解析失败时忽略
                    }
                }
            }
        }
        DebugLogger.i(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + parameter);
        return parameter;
    }

    /**
     * Title and content are substring tests, so a rule that leaves them at their default empty
     * strings matches any message on those two checks.
     */
    public static boolean matches(String rule, MessageV3 messageV3) {
        FilterRule filterRule = FilterRule.fromJson(rule);
        DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + filterRule);
        String message;
        // Expire time is compared in seconds since the epoch: with expireTime 1000 and now at 1001
        // seconds the message is rejected. A rule whose expire time was never set keeps 0 and is
        // always rejected here.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime > filterRule.getExpireTime()) {
            message = Hc6046e76._se_v1("").intern();
            DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
            return false;
        }
        if(!messageV3.getTitle().contains(filterRule.getTitle())) {
            message = Hc6046e76._se_v1("").intern();
            DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
            return false;
        }

        if(!messageV3.getContent().contains(filterRule.getContent())) {
            message = Hc6046e76._se_v1("").intern();
            DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
            return false;
        }

        // A task id of "-1", which is also the default, accepts any task; any other value must
        // equal the message's task id exactly.
        if(!String.valueOf(-1).equals(filterRule.getTaskId()) && !filterRule.getTaskId().equals(messageV3.getTaskId())) {
            message = Hc6046e76._se_v1("").intern();
            DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
            return false;
        }
        // Type 1 tests the keyword against the activity, 2 against the web URL and 3 against the
        // self-defined content string; other values other than -1 pass with no keyword check. With
        // the default empty keyword, types 1 to 3 match any message.
        if(filterRule.getType() != -1) {
            switch (filterRule.getType()) {
                case 1:
                    if (!messageV3.getActivity().contains(filterRule.getKeyword())) {
                        message = Hc6046e76._se_v1("").intern();
                        DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
                        return false;
                    }
                    break;
                case 2:
                    if (!messageV3.getWebUrl().contains(filterRule.getKeyword())) {
                        message = Hc6046e76._se_v1("").intern();
                        DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
                        return false;
                    }
                    break;
                case 3:
                    if (!MzPushMessage.fromMessageV3(messageV3).getSelfDefineContentString().contains(filterRule.getKeyword())) {
                        message = Hc6046e76._se_v1("").intern();
                        DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
                        return false;
                    }
                    break;
                default:
                    // 其他类型不做内容匹配
                    break;
            }
        }else{
            // A rule whose type is still -1, the default when the key is absent or parsing stopped
            // early, rejects every message.
            message = Hc6046e76._se_v1("").intern();
            DebugLogger.e(Hc6046e76._se_v1("").intern(), message);
            return false;
        }
        return true;
    }

    /**
     * Keys are read in a fixed order (expire time, task id, title, content, type, keyword);
     * because any exception is caught, a failure part-way, such as a type that is not an integer,
     * leaves the later fields at their defaults and the partly filled rule is still returned.
     */
    private static FilterRule fromJson(String rule) {
        String CONTENT = Hc6046e76._se_v1("").intern();
        String KEYWORD = Hc6046e76._se_v1("").intern();
        String TYPE = Hc6046e76._se_v1("").intern();
        String TITLE = Hc6046e76._se_v1("").intern();
        String TASK_ID = Hc6046e76._se_v1("").intern();
        String EXPIRETIME = Hc6046e76._se_v1("").intern();
        FilterRule filterRule = new FilterRule();
        try {
            JSONObject jsonObject = new JSONObject(rule);
            if (!jsonObject.isNull(EXPIRETIME)) {
                filterRule.setExpireTime(jsonObject.getInt(EXPIRETIME));
            }
            if (!jsonObject.isNull(TASK_ID)) {
                filterRule.setTaskId(jsonObject.getString(TASK_ID));
            }
            if (!jsonObject.isNull(TITLE)) {
                filterRule.setTitle(jsonObject.getString(TITLE));
            }
            if (!jsonObject.isNull(CONTENT)) {
                filterRule.setContent(jsonObject.getString(CONTENT));
            }
            if (!jsonObject.isNull(TYPE)) {
                filterRule.setType(jsonObject.getInt(TYPE));
            }
            if (!jsonObject.isNull(KEYWORD)) {
                filterRule.setKeyword(jsonObject.getString(KEYWORD));
            }
        } catch (Exception e) {
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
        }
        return filterRule;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        String result = "";
        result += Hc6046e76._se_v1("").intern() + expireTime + Hc6046e76._se_v1("").intern() + taskId + "" + Hc6046e76._se_v1("").intern() + title + "" +
                Hc6046e76._se_v1("").intern() + content + "" +
                Hc6046e76._se_v1("").intern() + type + Hc6046e76._se_v1("").intern() + keyword + "";
        return result;
    }
}
