package com.meizu.cloud.pushsdk.logging;

import com.meizu.cloud.pushsdk.executor.ThreadFactoryBuilder;

/** The log writer's thread factory: a {@link ThreadFactoryBuilder} under the name the logger uses. */
public class NamedThreadFactory extends ThreadFactoryBuilder {

    public NamedThreadFactory setName(String name) {
        setNameFormat(name);
        return this;
    }
}
