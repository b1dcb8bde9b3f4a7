/*
 * Checks OssTokenResult's expiry, AppService.utcToCST and GsonUtils with the default zone set to
 * Asia/Shanghai, eight hours ahead of UTC. Any reading of UTC text as local time would then show
 * as an eight-hour error. The zone is saved per test instance and put back after each test.
 */
package com.obdedex.sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obdedex.sy.net.OssTokenResult;
import com.obdedex.sy.service.AppService;
import com.obdedex.sy.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

/** Time rules the uploads rest on, read in a zone far from UTC, and the JSON helpers. */
public class AppRulesTest {
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void farFromUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds a token holding only the expiration text and asks whether it has expired.
     */
    private static Boolean expiresIn(String expiration) {
        OssTokenResult token = new OssTokenResult();
        token.setExpiration(expiration);
        return token.isExpire();
    }

    /**
     * Formats now plus the given seconds as UTC, with a literal Z.
     */
    private static String utcIn(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)
                .format(Instant.now().plusSeconds(seconds));
    }

    @Test
    public void tokenExpiresUnlessItsUtcExpirationIsMoreThanASecondAway() {
        // Two minutes ahead is still valid. One second ahead already counts as expired, as do
        // past, missing and unreadable times.
        assertFalse(expiresIn(utcIn(120)));
        assertTrue(expiresIn(utcIn(1)));
        assertTrue(expiresIn(utcIn(-120)));
        assertTrue(expiresIn(null));
        assertTrue(expiresIn("tomorrow"));
    }

    @Test
    public void utcToCstReadsTheTextAsUtc() throws Exception {
        // Read as UTC, one second past the epoch is 1000 ms; read as Shanghai local time it would
        // be -28799000.
        assertEquals(1000L, AppService.utcToCST("1970-01-01 00:00:01", "yyyy-MM-dd HH:mm:ss"));
        try {
            AppService.utcToCST("1970/01/01", "yyyy-MM-dd HH:mm:ss");
            fail();
        } catch (ParseException expected) {
            // not in the pattern
        }
    }

    @Test
    public void gsonReadsTheRequestedClassAndTellsJsonKinds() {
        String token = "{\"BucketName\":\"b\"}";
        // Each helper builds OssTokenResult from the BucketName key, whether the token sits in a
        // list, a map or a list of maps.
        assertEquals("b", GsonUtils.jsonToList("[" + token + "]", OssTokenResult.class).get(0).getBucketName());
        assertEquals("b", GsonUtils.toMap("{\"t\":" + token + "}", OssTokenResult.class).get("t").getBucketName());
        assertEquals("b", GsonUtils.toListMap("[{\"t\":" + token + "}]", OssTokenResult.class).get(0).get("t").getBucketName());

        assertTrue(GsonUtils.isJsonObject(token));
        // isJsonObject is false for an array and for text that is not JSON; isJsonArray is false
        // for a cut-off array.
        assertFalse(GsonUtils.isJsonObject("[1]"));
        assertFalse(GsonUtils.isJsonObject("not json at all"));
        assertTrue(GsonUtils.isJsonArray("[1]"));
        assertFalse(GsonUtils.isJsonArray("[1,"));
    }
}
