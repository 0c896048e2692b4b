/*
 * Holds one header line as a name and a value, split at the first colon with both sides trimmed. A
 * null line, or one without a colon, leaves both as "". The static lookups read lines in order,
 * skip lines whose name is empty, compare names ignoring case, and return the value of the first
 * match. They stop at the first empty line.
 */
package org.cybergarage.http;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

import org.cybergarage.util.Debug;

/**
 * A single HTTP header field: a case-insensitive name followed by a colon
 * and the field value.
 */
public class HTTPHeader
{
	////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////
	
	private static int maxLength = 1024;	

	////////////////////////////////////////////////
	// Member variables
	////////////////////////////////////////////////

	private String name;
	private String value;
	
	////////////////////////////////////////////////
	// Contstructor
	////////////////////////////////////////////////

	public HTTPHeader(String name, String value)
	{
		setName(name);
		setValue(value);
	}

	public HTTPHeader(String nameValueStr)
	{
		setName("");
		setValue("");
			
		if (nameValueStr == null)
			return;
			
		// Only the first colon splits the line, so "Host: h:80" gives the name "Host" and the
		// value "h:80".
		int colonPos = nameValueStr.indexOf(':');
		if (colonPos < 0)
			return;

		String nameStr = nameValueStr.substring(0, colonPos);
		String valueStr = nameValueStr.substring(colonPos+1);

				
		setName(nameStr.trim()); 
		setValue(valueStr.trim());
	}
		
	////////////////////////////////////////////////
	// Settings
	////////////////////////////////////////////////

	public void setName(String name)
	{
		this.name = name;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	////////////////////////////////////////////////
	// Gettings
	////////////////////////////////////////////////

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	////////////////////////////////////////////////
	// Name check
	////////////////////////////////////////////////
	
	public boolean hasName()
	{
		if ((name == null) || (name.length() <= 0))
			return false;
		return true;
	}
	
	////////////////////////////////////////////////
	// Utility functions
	////////////////////////////////////////////////

	public final static String getValue(LineNumberReader lineReader, String searchName)
	{
		searchName = searchName.toUpperCase();
		
		try {
			String lineStr = lineReader.readLine();
			// An empty line ends the search, so nothing after the blank line that closes a header
			// block is examined. When no name matches, the result is "".
			while (lineStr != null && 0 < lineStr.length()) {
				HTTPHeader header = new HTTPHeader(lineStr);
				if (header.hasName() == false) {
					lineStr = lineReader.readLine();
					continue;
				}
				// Both sides are upper-cased, so "content-type" matches a search for
				// "Content-Type".
				String headerName = header.getName().toUpperCase();
				if (headerName.equals(searchName) == true)
					return header.getValue();
				lineStr = lineReader.readLine();
			}
		}
		catch (IOException e) {Debug.warning(e);}
		
		return "";
	}

	public final static String getValue(String lineBuf, String searchName)
	{
		StringReader sr = new StringReader(lineBuf);
		// Limits the reader's buffer to 1024 characters for long input (at least 1 for empty input).
		LineNumberReader lnr = new LineNumberReader(sr, Math.max(1, Math.min(lineBuf.length(), maxLength)));
		return getValue(lnr, searchName);
	}
	
	public final static String getValue(byte lineBuf[], String searchName)
	{
		// The bytes are decoded with the platform's default charset.
		String lineStr = new String(lineBuf);
		return getValue(lineStr, searchName);
	}
}
