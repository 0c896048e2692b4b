package org.cybergarage.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class HttpHelpersTest {

    @Test
    public void formatsHttpDate() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.set(2003, Calendar.MARCH, 27, 21, 3, 5);
        assertEquals("Thu, 27 Mar 2003 21:03:05 GMT", new a_2(cal).b());
    }

    @Test
    public void picksUrlParts() {
        assertEquals("/a/b?x=1", b_2.d("http://h:8080/a/b?x=1"));
        assertEquals("/a/b", b_2.d("http://h/a/b"));
        assertEquals("/a", b_2.a("http://h/a/", false));
        assertEquals("/desc.xml", b_2.d("desc.xml"));
        assertFalse(b_2.a("h/a"));
        assertEquals("h", b_2.b("http://h/a"));
        assertEquals(80, b_2.c("http://h/a"));
        assertEquals(8080, b_2.c("http://h:8080/a"));
        assertEquals("http://h:80/x", b_2.a("http://h/a", "/x"));
    }

    @Test
    public void headerLookupStopsAtBlankLine() {
        String headers = "HOST: h:80\r\ntitle: Ünïcode välue\r\n\r\nServer: after-blank\r\n";
        assertEquals("h:80", c_2.a(headers, "Host"));
        assertEquals("Ünïcode välue", c_2.a(headers, "Title"));
        assertEquals("", c_2.a(headers, "Server"));
        assertEquals("", c_2.a("", "Host"));
    }
}
