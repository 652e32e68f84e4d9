/*
 * Checks that XMLFileHelper creates the missing nested folders under the storage location when it
 * writes, and that reading returns the file's lines joined with nothing between.
 */
package com.bralatix.ashok.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLFileHelperTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void writesUnderANewFolderAndReadsTheLinesBackJoined() throws Exception {
		XMLFileHelper helper = new XMLFileHelper();
		helper.setFileStorageLocation(storage.getRoot().getPath());
		helper.setXmlFolder("mypage/xml");
		helper.setXmlFileName("plans.xml");
		assertFalse(helper.isXMLFileExists());

		helper.writeXMLFile("<plans>\n  <plan id=\"1\"/>\n</plans>\n");
		assertTrue(helper.isXMLFileExists());
		// The newlines are dropped, but the two leading spaces of the middle line are kept.
		assertEquals("<plans>  <plan id=\"1\"/></plans>", helper.readXMLFile());
	}
}
