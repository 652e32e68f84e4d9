/*
 * Reads and writes one text file at storage location/folder/file name, with the three parts set
 * through setters before any file call. The path is rebuilt from those parts on every call, so
 * changing a setter redirects later reads and writes. writeXMLFile creates the folder and file as
 * needed and replaces the file's contents with the given string. readXMLFile returns the file's
 * text as a single string.
 */
package com.bralatix.ashok.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class XMLFileHelper
{
private String xmlFileName;
private String xmlFolder;
private String fileStorageLocation;
private String fullFilePath;
private boolean isXMLFileExists;
private boolean isDirectoryExists;
public String getFileStorageLocation() {
	return fileStorageLocation;
}

public void setFileStorageLocation(String fileStorageLocation) {
	this.fileStorageLocation = fileStorageLocation;
}

public String getXmlFolder() {
	return xmlFolder;
}

public void setXmlFolder(String xmlFolder) {
	this.xmlFolder = xmlFolder;
}

public String getXmlFileName() {
	return xmlFileName;
}

public void setXmlFileName(String xmlFileName) {
	this.xmlFileName = xmlFileName;
}

public String getFullFilePath() {
	// Joins the three parts with "/", e.g. location "/sdcard", folder "data", name "a.xml" gives
	// "/sdcard/data/a.xml"; a part left unset appears as "null".
	return getFileStorageLocation() + "/" + getXmlFolder() + "/" + getXmlFileName();
}
/**
 * Creates the folder with any missing parents, and returns true unless an exception is thrown; the
 * exception is logged and rethrown.
 */
public boolean isDirectoryExists() throws Exception
{
	try 
	{
		File direct = new File(getFileStorageLocation() + "/" + getXmlFolder());
		if(!direct.exists())
		{
			direct.mkdirs();
		}
		return true;
	} 
	catch (Exception e) 
	{
		e.printStackTrace();
		throw e;
	}
	
 
}
/**
 * True when a file or folder exists at location/folder/name.
 */
public boolean isXMLFileExists()
{
	File file=new File(getFileStorageLocation() + "/" + getXmlFolder()+"/",getXmlFileName());
	if (file.exists())
	  {
	  return true;
	  }
	else if(file.isFile())
	{
		return true;
	}
	return false;
}
/**
 * Opening the FileOutputStream truncates any existing file, so the string replaces the old
 * contents rather than adding to them.
 */
public void writeXMLFile(String strXML) throws Exception
{
	OutputStreamWriter xmlOutWriter=null;
	FileOutputStream fOut =null;
	 
	try
	{
		if (isDirectoryExists())
		{
	       	 String xml_file_with_path=getFullFilePath();
	       	 File xmlFile=new File(xml_file_with_path);
	       	 xmlFile.createNewFile();
	       	 
	       	   fOut = new FileOutputStream(xmlFile);
			   xmlOutWriter = new OutputStreamWriter(fOut);
			   xmlOutWriter.append(strXML);
		} 
		
	}
	catch(Exception e)
	{
		e.printStackTrace();
		throw e;
	}
	finally
	{
		try
		{
			// The writer is flushed and closed before the stream beneath it, so characters it
			// still buffers reach the file first.
			if (xmlOutWriter!=null)
			{
				xmlOutWriter.flush();
				xmlOutWriter.close();
			}
			if (fOut!=null)
			{
				fOut.flush();
				fOut.close();
			}
			
		}
		catch(IOException e)
		{
			// The file was not fully written.
			throw e;
		}
		
	}
}
/**
 * Throws IOException, after logging it, when the file is missing or cannot be read.
 */
public String readXMLFile() throws IOException
{
	BufferedReader br=null;
	StringBuffer sb=new StringBuffer();
	String str_xml="";
	try
	{
		br=new BufferedReader(new FileReader(new File(getFullFilePath())));
		String temp;
		while((temp=br.readLine())!=null)
		{
			// readLine strips line endings and none are added back, so "<a>\n<b/>\n</a>" comes
			// back as "<a><b/></a>".
			sb.append(temp);
		}
		str_xml=sb.toString();
	}
	catch(IOException e)
	{
		e.printStackTrace();
		throw e;
	}
	finally
	{
		if (br!=null)
		{
			try
			{
				br.close();
			}
			catch(IOException e)
			{
				// A failure to close is only logged, so text already read is still returned.
				e.printStackTrace();
			}
		}
	}
 	return str_xml;
}
}
