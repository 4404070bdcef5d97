package com.huawei.hms.framework.network.grs.core;

import com.huawei.hms.framework.network.grs.handler.QueryListener;
import com.huawei.hms.framework.network.grs.handler.ResultHandler;

/**
 * Set on the dispatcher: it watches the queries and takes their successful answers.
 */
public interface GrsListener extends ResultHandler, QueryListener {
}
