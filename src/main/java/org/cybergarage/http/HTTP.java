/*
 * Picks URL strings apart into the pieces used to reach an HTTP host: whether the string is valid,
 * the host, the port, and the path with an optional query. It also joins a base URL with a path.
 * Every helper parses with java.net.URL and turns a parse failure into a fallback (false, "", port
 * 80, or the input unchanged) instead of throwing. toRelativeURL(String) and getAbsoluteURL both
 * rely on the path helper, and getBufferSize() exposes a fixed buffer size of 512 KiB.
 */
package org.cybergarage.http;

import java.net.URL;

public class HTTP
{
    ////////////////////////////////////////////////
    // Buffer Size
    ////////////////////////////////////////////////

	private static int bufferSize = 512 * 1024;

    ////////////////////////////////////////////////
    // URL check
    ////////////////////////////////////////////////
	
	public final static boolean isAbsoluteURL(String url)
	{
        try {
        	// Only whether the constructor throws matters. A string with no known protocol, such
        	// as "host/path", returns false.
        	URL urlStd = new URL(url);
        }
        catch (Exception e) {
        	return false;
        }
        
        return true;
	}

    ////////////////////////////////////////////////
    // Host
    ////////////////////////////////////////////////
	
	public final static String getHost(String url)
	{
        try {
        	URL urlStd = new URL(url);
            return urlStd.getHost();
        }
        catch (Exception e) {}
        return "";
	}

    ////////////////////////////////////////////////
    // Port
    ////////////////////////////////////////////////

	public final static int getPort(String url)
	{
		final int defaultPort = 80;
        try {
        	URL urlStd = new URL(url);
            int port = urlStd.getPort();
            if (port <= 0)
            	port = defaultPort;
            return port;
        }
        catch (Exception e) {}
        return defaultPort;
	}

    ////////////////////////////////////////////////
    // HTTP URL from host and port
    ////////////////////////////////////////////////
	
	public final static String getRequestHostURL(String host, int port)
	{
		return "http://" + host + ":" + port;
	}
    
    ////////////////////////////////////////////////
    // Path extraction
    ////////////////////////////////////////////////
	
	public final static String toRelativeURL(String linkStr, boolean isQueryPaht)
	{
		// A string that is not a URL is treated as a path and given a leading slash, so "desc.xml"
		// becomes "/desc.xml", while "" stays "".
		if (!isAbsoluteURL(linkStr)) {
			if (linkStr.length() > 0 && linkStr.charAt(0) != '/')
				linkStr = '/' + linkStr;
			return linkStr;
		}
			
        try {
        	URL link = new URL(linkStr);
        	String linkPath = link.getPath();
        	if (isQueryPaht) {
        		// A missing query leaves the bare path
        		try {
        			// A URL with no query returns null here, and the resulting exception returns
        			// the path as it is, without trimming a trailing slash.
        			String query = link.getQuery();
        			if (!query.equals(""))
        				linkPath += "?" + query;
        		}
        		catch (Exception e) {
        			return linkPath;
        		}
        	}   
        	if (linkPath.endsWith("/") == true) {
        		linkPath = linkPath.substring(0, linkPath.length()-1);
        	}

        	return linkPath;
        }
        catch (Exception e) {}

        return linkStr;
	}
    
	public final static String toRelativeURL(String linkStr)
	{
		return toRelativeURL(linkStr, true);
	}
    
    ////////////////////////////////////////////////
    // Absolute URL
    ////////////////////////////////////////////////

	public final static String getAbsoluteURL(String urlBase, String urlStr)
	{
        try {
        	URL baseUrl = new URL(urlBase);
            return baseUrl.getProtocol() + "://" + baseUrl.getHost() + ":" + getPort(urlBase) + toRelativeURL(urlStr);
        }
        catch (Exception e) {}
        return "";
	}
    
    ////////////////////////////////////////////////
    // Buffer size
    ////////////////////////////////////////////////
	
	public final static int getBufferSize()
	{
		return bufferSize;
	}

}
