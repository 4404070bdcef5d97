/*
 * Maps string keys to bean classes in a static registry filled once at class load, and builds a
 * fresh instance of the registered class, cast to d, on each request.
 */
package com.huawei.updatesdk.beans;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.updatesdk.a.b.c.c.d;
import com.huawei.updatesdk.service.appmgr.bean.AppInfoBean;
import com.huawei.updatesdk.service.appmgr.bean.b;

import java.util.HashMap;
import java.util.Map;

public class BeanFactory {
    private static final Map<String, Class> registry = new HashMap<>();

    /**
     * An unknown key raises InstantiationException with the key appended to the message, and
     * newInstance needs an accessible no-argument constructor.
     */
    public static d createBean(String key) throws IllegalAccessException, InstantiationException {
        Class beanClass = registry.get(key);
        if (beanClass == null) {
            throw new InstantiationException(Hc6046e76._se_v1("").intern() + key);
        }
        return (d) beanClass.newInstance();
    }

    static {
        registry.put(Hc6046e76._se_v1("").intern(), AppInfoBean.class);
        registry.put(Hc6046e76._se_v1("").intern(), b.class);
    }
}
