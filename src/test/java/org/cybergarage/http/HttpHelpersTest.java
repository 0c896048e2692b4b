/*
 * Checks org.cybergarage.http helpers: Date's GMT HTTP date string; URL splitting, where a bare
 * name becomes a path with a leading slash and a missing port reads as 80; and
 * HTTPHeader.getValue, which matches names ignoring case, stops at the first blank line and gives
 * "" when nothing matches.
 */
package org.cybergarage.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class HttpHelpersTest {

    @Test
    public void formatsHttpDate() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Calendar months count from zero, hence the MARCH constant; the seconds value 5 prints as
        // :05.
        cal.set(2003, Calendar.MARCH, 27, 21, 3, 5);
        assertEquals("Thu, 27 Mar 2003 21:03:05 GMT", new Date(cal).getDateString());
    }

    @Test
    public void picksUrlParts() {
        assertEquals("/a/b?x=1", HTTP.toRelativeURL("http://h:8080/a/b?x=1"));
        assertEquals("/a/b", HTTP.toRelativeURL("http://h/a/b"));
        // With false as the second argument, the trailing slash of /a/ is absent from the result.
        assertEquals("/a", HTTP.toRelativeURL("http://h/a/", false));
        assertEquals("/desc.xml", HTTP.toRelativeURL("desc.xml"));
        assertFalse(HTTP.isAbsoluteURL("h/a"));
        assertEquals("h", HTTP.getHost("http://h/a"));
        assertEquals(80, HTTP.getPort("http://h/a"));
        assertEquals(8080, HTTP.getPort("http://h:8080/a"));
        // The default port 80 is written out in the joined URL, even though the base URL had none.
        assertEquals("http://h:80/x", HTTP.getAbsoluteURL("http://h/a", "/x"));
    }

    @Test
    public void headerLookupStopsAtBlankLine() {
        String headers = "HOST: h:80\r\ntitle: Ünïcode välue\r\n\r\nServer: after-blank\r\n";
        assertEquals("h:80", HTTPHeader.getValue(headers, "Host"));
        assertEquals("Ünïcode välue", HTTPHeader.getValue(headers, "Title"));
        assertEquals("", HTTPHeader.getValue(headers, "Server"));
        assertEquals("", HTTPHeader.getValue("", "Host"));
    }
}
