/*
 * Tests address lookup from local service config. A GrsClient without its config asset returns
 * null. The two parsers read service names from each JSON form and return 0 on success.
 * parserWithService builds a ServiceConfigMap by hand with one service whose only domain group
 * covers CN, so parser.a can be traced country by country. A lookup with no country records the
 * requested service in the CacheCenter's report store.
 */
package com.huawei.hms.framework.network.grs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.huawei.hms.framework.network.grs.cache.CacheCenter;
import com.huawei.hms.framework.network.grs.local.model.DomainConfig;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfig;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfigMap;
import com.huawei.hms.framework.network.grs.local.model.ServiceEndpoint;
import com.huawei.hms.framework.network.grs.parse.GrsLocalConfigLoader;
import com.huawei.hms.framework.network.grs.parse.ServerResponseParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the GRS lookup from the local config. */
@RunWith(RobolectricTestRunner.class)
public class GrsLookupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static GrsBaseInfo info(String serCountry) {
        GrsBaseInfo info = new GrsBaseInfo();
        info.setSerCountry(serCountry);
        return info;
    }

    @Test
    public void clientFindsNothingWithoutItsConfigAsset() {
        assertNull(new GrsClient(context, info("CN")).synGetGrsUrl("svc", "url"));
    }

    @Test
    public void serviceNamesAreReadFromEachConfigForm() {
        ServerResponseParser server = new ServerResponseParser(context, false);
        assertTrue(server.enabled);
        // Returns 0 and collects s1 and s2, the keys of the nested object, as service names.
        assertEquals(0, server.parseAssetFile("{\"\":{\"s1\":{},\"s2\":{}}}"));
        assertEquals(new HashSet<>(Arrays.asList("s1", "s2")), server.serviceNames);

        GrsLocalConfigLoader local = new GrsLocalConfigLoader(context, false);
        // The local form nests arrays, and its single inner value svc becomes the only service
        // name.
        assertEquals(0, local.parseLocalFile("{\"\":[{\"\":[{\"\":\"svc\"}]}]}"));
        assertEquals(Collections.singleton("svc"), local.serviceNames);
        // The cache form with an empty array still parses with result 0.
        assertEquals(0, local.parseCacheFile("{\"\":[]}"));
    }

    private ServerResponseParser parserWithService() {
        ServerResponseParser parser = new ServerResponseParser(context, true);
        ServiceEndpoint endpoint = new ServiceEndpoint();
        // The endpoint key G1 links it to the domain group with id G1 below.
        endpoint.setKey("G1");
        endpoint.setInfo(Collections.singletonMap("url", "https://cn.example"));
        DomainConfig group = new DomainConfig();
        group.setId("G1");
        group.setCountries(Collections.singleton("CN"));
        ServiceConfig service = new ServiceConfig();
        service.setDomain(" ");
        service.addEndpoint("G1", endpoint);
        service.setDomainConfigs(Collections.singletonList(group));
        // Replaces localConfig directly, so lookups read this hand-built map instead of parsed
        // files.
        parser.localConfig = new ServiceConfigMap();
        parser.localConfig.addService("svc", service);
        return parser;
    }

    // The service's route picks the service country, whose group gives the address map.
    @Test
    public void lookupRoutesByServiceCountryToItsGroup() {
        ServerResponseParser parser = parserWithService();

        // CN is in G1's countries, so svc resolves to G1's url value.
        assertEquals("https://cn.example", parser.a(context, null, info("CN"), "svc", "url", true));
        // FR belongs to no group in this map, so the lookup yields null.
        assertNull(parser.a(context, null, info("FR"), "svc", "url", true));
        // An unknown service name yields null, even for CN.
        assertNull(parser.a(context, null, info("CN"), "other", "url", true));
    }

    // Without any country the route asks the GRS server (geo-IP), recording the service it asks for.
    @Test
    public void lookupWithoutCountryAsksTheServer() {
        CacheCenter cacheCenter = new CacheCenter(context);
        // No country is set and a CacheCenter is passed instead of null. The lookup still returns
        // null but writes a record into the CacheCenter's report store.
        assertNull(parserWithService().a(context, cacheCenter, new GrsBaseInfo(), "svc", "url", true));
        assertEquals("{\"\":[\"\"]}", cacheCenter.getReportStore().getString("", ""));
    }
}
