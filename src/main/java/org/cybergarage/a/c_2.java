/*
 * Holds one header line as a name and a value, split at the first colon with both sides trimmed. A
 * null line, or one without a colon, leaves both as "". The static lookups read lines in order,
 * skip lines whose name is empty, compare names ignoring case, and return the value of the first
 * match. They stop at the first empty line.
 */
package org.cybergarage.a;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

/**
 * A single HTTP header field: a case-insensitive name followed by a colon
 * and the field value.
 */
public class c_2
{
	////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////
	
	private static int a = 1024;	

	////////////////////////////////////////////////
	// Member variables
	////////////////////////////////////////////////

	private String b;
	private String c;
	
	////////////////////////////////////////////////
	// Contstructor
	////////////////////////////////////////////////

	public c_2(String name, String value)
	{
		a(name);
		b(value);
	}

	public c_2(String nameValueStr)
	{
		a("");
		b("");
			
		if (nameValueStr == null)
			return;
			
		// Only the first colon splits the line, so "Host: h:80" gives the name "Host" and the
		// value "h:80".
		int colonPos = nameValueStr.indexOf(':');
		if (colonPos < 0)
			return;

		String nameStr = nameValueStr.substring(0, colonPos);
		String valueStr = nameValueStr.substring(colonPos+1);

				
		a(nameStr.trim()); 
		b(valueStr.trim());
	}
		
	////////////////////////////////////////////////
	// Settings
	////////////////////////////////////////////////

	public void a(String name)
	{
		this.b = name;
	}

	public void b(String value)
	{
		this.c = value;
	}

	////////////////////////////////////////////////
	// Gettings
	////////////////////////////////////////////////

	public String a()
	{
		return b;
	}

	public String b()
	{
		return c;
	}

	////////////////////////////////////////////////
	// Name check
	////////////////////////////////////////////////
	
	public boolean c()
	{
		if ((b == null) || (b.length() <= 0))
			return false;
		return true;
	}
	
	////////////////////////////////////////////////
	// Utility functions
	////////////////////////////////////////////////

	public final static String a(LineNumberReader lineReader, String searchName)
	{
		searchName = searchName.toUpperCase();
		
		try {
			String lineStr = lineReader.readLine();
			// An empty line ends the search, so nothing after the blank line that closes a header
			// block is examined. When no name matches, the result is "".
			while (lineStr != null && 0 < lineStr.length()) {
				c_2 header = new c_2(lineStr);
				if (header.c() == false) {
					lineStr = lineReader.readLine();
					continue;
				}
				// Both sides are upper-cased, so "content-type" matches a search for
				// "Content-Type".
				String headerName = header.a().toUpperCase();
				if (headerName.equals(searchName) == true)
					return header.b();
				lineStr = lineReader.readLine();
			}
		}
		catch (IOException e) {org.cybergarage.e.a_2.a(e);}
		
		return "";
	}

	public final static String a(String lineBuf, String searchName)
	{
		StringReader sr = new StringReader(lineBuf);
		// Limits the reader's buffer to 1024 characters for long input (at least 1 for empty input).
		LineNumberReader lnr = new LineNumberReader(sr, Math.max(1, Math.min(lineBuf.length(), a)));
		return a(lnr, searchName);
	}
	
	public final static String a(byte lineBuf[], String searchName)
	{
		// The bytes are decoded with the platform's default charset.
		String lineStr = new String(lineBuf);
		return a(lineStr, searchName);
	}
}
