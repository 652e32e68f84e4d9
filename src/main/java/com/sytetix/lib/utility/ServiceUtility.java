/*
 * Holds helpers to load classpath properties into a map, split delimited key/value messages into
 * maps, build POST parameter strings, pick random ints and log long text. The message parsing
 * works in two steps: tokenizeToHashMap splits the message into pairs, then tokenizeToArrayList
 * splits each pair into name and value. Logging is switched on or off by the static showLog flag.
 */
package com.sytetix.lib.utility;

import com.obvarex.mypage.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

public class ServiceUtility {
	
	/**
	 * Read by log(); when false, nothing is logged.
	 */
	static boolean  showLog = true;
	
	public Map readProperties(final String pFilePath) throws IOException {
		 Map  vPropertyMap    = new LinkedHashMap();
		 
		try {
		  Properties vTCProperties  = new Properties();
		  // The path resolves relative to this class's package unless it starts with "/".
		  try (InputStream vStream = ServiceUtility.class.getResourceAsStream(pFilePath)) {
			  vTCProperties.load(vStream);
		  }
		  // The map keeps the Properties key iteration order, which is not the line order of the
		  // file.
		  Set<Object>  vTckey       = vTCProperties.keySet();
		  Iterator vTcPropItr       = vTckey.iterator();
	 
			  while (vTcPropItr.hasNext()) {
				   String vKey      =(String) vTcPropItr.next();
				   vPropertyMap.put(vKey, vTCProperties.get(vKey));
			  }
		} catch (Throwable e) {
			throw e;
		} 
		return vPropertyMap;
	}
	
	
	public static Object chkNull(Object pData) {
		Object lData = "";
		if (pData != null) {
			lData = pData;
		}
		return lData;
	}
	
	public static Map tokenizeToHashMap (String msg, String delimPairValue, String delimKeyPair) throws Exception{
		Map keyPair = new HashMap();
		ArrayList respList = new ArrayList();
		StringTokenizer strTkn = null;
		String part="";
		// The delimiters come back as tokens. For "a=1&&b=" with "&" and "=", the tokens are
		// "a=1", "&", "&" and "b=", which gives a→1 and b→null.
		strTkn = new StringTokenizer(msg, delimPairValue, true);
		while (strTkn.hasMoreTokens())
		{
			part = (String) strTkn.nextElement();
			// A delimiter token reached here marks an empty pair. It is skipped, and the next
			// token is not consumed.
			if (part.equals(delimPairValue))
			{
				part = null;
			}
			else
			{
				respList = tokenizeToArrayList(part, delimKeyPair);
				if (respList.size()==2)
					keyPair.put(respList.get(0), respList.get(1));
				else if (respList.size()==1)
					keyPair.put(respList.get(0), null);
			}
			// After a real pair, this consumes the delimiter token that follows it.
			if (part!=null && strTkn.hasMoreTokens()) 
				strTkn.nextElement();
		}
		// Callers get null, not an empty map, when no pairs were found.
		if (keyPair.size() <= 0)
			keyPair = null;
		return keyPair;
	}

	public static ArrayList tokenizeToArrayList(String msg, String delim) throws Exception 
	{
		String varName = ""; String varVal = null;
		ArrayList respList = new ArrayList();
		// The message splits at the first delimiter, so "k=v=w" gives "k" and "v=w". Without a
		// delimiter, index is -1 and substring throws.
		int index = msg.indexOf(delim);
		varName = msg.substring(0, index);
		if(index+1!=msg.length())
			varVal = msg.substring(index+1, msg.length());
		respList.add(varName);
		respList.add(varVal);
		if (respList.size() <= 0)
			respList = null;
		return respList;
	}
	
	public static String addToPostParams (String paramKey, String paramValue)
	{
		String outputParam = "";
		// The key and value are appended as given, with no encoding. ("id","7") gives "id=7&".
		outputParam = outputParam.concat(paramKey).concat("=").concat(paramValue).concat("&");
		return outputParam;
	}
	
	
	/**
	 * Both bounds are inclusive. For min 1 and max 6, nextInt(6) gives 0..5, and adding 1 gives
	 * 1..6. If max is less than min, the bound is at most 0 and nextInt throws.
	 */
	public static int randInt(int min, int max) {

	    // NOTE: Usually this should be a field rather than a method
	    // variable so that it is not re-seeded every call.
	    Random rand = new Random();

	    // nextInt is normally exclusive of the top value,
	    // so add 1 to make it inclusive
	    int randomNum = rand.nextInt((max - min) + 1) + min;

	    return randomNum;
	}
	
	public static void log(String tag, String value)
	{
		if (showLog) {
			// Long text is sent in 4000-character chunks by recursion. For example, 9000
			// characters log as 4000, 4000 and 1000.
			if (value.length() > 4000) {
				Utils.log(tag, value.substring(0, 4000));
				log(tag, value.substring(4000));
	        } else {
	        	Utils.log(tag, value);
	        }
			
		}
	}
}
