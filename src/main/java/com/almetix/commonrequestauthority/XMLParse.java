/*
 * Builds registration request XML from an XMLNote and reads server replies back into a flat
 * name-to-value map, using dom4j. A caller gets the shared instance from getXmlParse, sends the
 * string from generateXml, turns the reply into a Document with getDocumentFromString or
 * getDocumentFromFile, and passes that Document to parseXML. Both loaders go through createReader,
 * so every parse handles entities the same way. XMLNote supplies every element name in both
 * directions, so tag names change only there. Build and parse errors are caught and surface as an
 * empty string, a null Document or a partial map rather than as exceptions.
 */
package com.almetix.commonrequestauthority;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 类说明：是一个传送消息和解析收取到的消息的工具类
 */
class XMLParse {
	/**
	 * Single shared instance, created lazily by getXmlParse; the class keeps no other state, so
	 * callers share only this reference.
	 */
	private static XMLParse xmlParse;

	/**
	 * 方法说明:私有构造函数
	 */
	private XMLParse() {

	}
	/**
	 * the only one function you need to get the instance 方法说明:若无此对象就创建一个新的XMLParse对象
	 * @return the XMLParse
	 */
	public static XMLParse getXmlParse() {
		// The instance is created on the first call only; later calls return the same object,
		// because the constructor is private and nothing else assigns this field.
		if (xmlParse == null) {
			xmlParse = new XMLParse();
		}
		return xmlParse;
	}

	/**
	 * 方法说明:通过xmlNote对象生成一个XML文件
	 * @param xmlNote
	 *            要转化为XML对象
	 * @return 封装好的XML文件字符串
	 */
	public String generateXml(XMLNote xmlNote) {

		// Stays empty when any step below throws, for example when xmlNote is null, so callers
		// must treat an empty string as failure.
		String returnString = "";

		try {
			// 创建xml文档设置为UTF-8格式
			Document document = DocumentHelper.createDocument();
			// This encoding is written into the XML declaration that asXML puts at the start of
			// the returned string.
			document.setXMLEncoding("UTF-8");
			// 创建根节点，根据实际填写
			Element rootElement = document
					.addElement(xmlNote.getRootElementName());

			// ****************RegisterParam基本元素*******************************
			// "RegisterParam"基本元素
			Element registrParamElement = rootElement
					.addElement(xmlNote.getRegistrParamName());
			// "Version"节点
			Element versionElement = registrParamElement
					.addElement(xmlNote.getVersionName());
			// Children are appended in call order, so the request always lists its ten fields in
			// this sequence under the one RegisterParam-named element; moving these blocks moves
			// the output.
			versionElement.setText(xmlNote.getVersionValue());
			// "AuthCode"节点
			Element authCodeElement = registrParamElement
					.addElement(xmlNote.getAuthCodeName());
			authCodeElement.setText(xmlNote.getAuthCodeValue());
			// "CompanySn"节点
			Element companySnElement = registrParamElement
					.addElement(xmlNote.getCompanySnName());
			companySnElement.setText(xmlNote.getCompanySnValue());
			// "OSType"节点
			Element osTypeElement = registrParamElement
					.addElement(xmlNote.getOsTypeName());
			osTypeElement.setText(xmlNote.getOsTypeValue());
			// "HardSn"节点
			Element hardSnElement = registrParamElement
					.addElement(xmlNote.getHardSnName());
			hardSnElement.setText(xmlNote.getHardSnValue());
			// "HardInfo"节点
			Element hardInfoElement = registrParamElement
					.addElement(xmlNote.getHardInfoName());
			hardInfoElement.setText(xmlNote.getHardInfoValue());
			// "TransactionId"节点
			Element transactionIdElement = registrParamElement
					.addElement(xmlNote.getTransactionIdName());
			transactionIdElement.setText(xmlNote.getTransactionIdValue());
			// "RegisterProductType"节点
			Element registerProductTypeElement = registrParamElement
					.addElement(xmlNote.getRegisterProductTypeName());
			registerProductTypeElement.setText(xmlNote
					.getRegisterProductTypeValue());
			// "RegisterType"节点
			Element registerTypeElement = registrParamElement
					.addElement(xmlNote.getRegisterTypeName());
			registerTypeElement.setText(xmlNote.getRegisterTypeValue());
			// "ExpireRegister"节点
			Element expireRegisterElement = registrParamElement
					.addElement(xmlNote.getExpireRegisterName());
			expireRegisterElement.setText(xmlNote.getExpireRegisterValue());

			// Serialises the whole tree, root included, into one string; this is the only
			// assignment that makes the result non-empty.
			returnString = document.asXML();
		} catch (Exception e) {
			// The log line and stack trace are the only signs of failure; the method still returns
			// normally.
			Log.e("AppRegister", "generateXml(...):" + e.toString());
			e.printStackTrace();
		}

		return returnString;
	}

	/*
	 * 遍历XML文档根节点下的各子元素，将识别到的字段名和值放入Map返回
	 */
	public Map<String, String> parseXML(Document document) {
		// A fresh XMLNote serves both as the source of expected element names and as scratch
		// storage for values read; it is not returned, so only the map carries results.
		XMLNote xmlNote = new XMLNote();
		// Keys are the bare XMLNote element names with no parent prefix, so a key read under two
		// parents holds whichever value was stored last.
		Map<String, String> results = new HashMap<String, String>();

		// A null document throws inside this block and is caught, giving an empty map.
		try {
			// 获取根元素
			Element rootElement = document.getRootElement();

			// 遍历根元素下的所有子节点，并保存到一个结点的列表里，便于后面判断是否存在
			List<Element> targetElements = rootElement.elements();
			int targetListSize = targetElements.size();
			// 遍历比较
			for (int i = 0; i < targetListSize; i++) {
				Element tempElement = targetElements.get(i);

				// The name is compared, ignoring case, against the four expected parents below;
				// any other child name is passed over without error.
				String targetName = tempElement.getName();
				@SuppressWarnings("unchecked")
				Iterator<Element> tempIt = rootElement
						.elementIterator(targetName);
				// elementIterator returns every root child with this name, so when a name occurs
				// twice each such element is visited once per occurrence, and the last one in
				// document order sets each key it holds. Example: two Product children with
				// ProductCode A then B leave B in the map.
				while (tempIt.hasNext()) {
					Element fatherElement = tempIt.next();
					// ************************先判断根元素下的子节点信息***********************

					// *******************Basic元素******************************
					if (targetName.equalsIgnoreCase(xmlNote
							.getBasicElementName())) {
						// elementTextTrim gives null for a missing child and an empty string for a
						// blank one; TextUtils.isEmpty skips both, so absent or whitespace-only
						// fields never become keys.
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getVersionName()))) {
							xmlNote.setVersionValue(fatherElement
									.elementTextTrim(xmlNote.getVersionName()));
							// Version, CompanySn, HardSn and OsType are also read from the
							// RegisterParam branch; when both parents are present, the one later
							// in the document wins.
							results.put(xmlNote.getVersionName(),
									xmlNote.getVersionValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getCompanySnName()))) {
							xmlNote.setCompanySnValue(fatherElement
									.elementTextTrim(xmlNote.getCompanySnName()));
							results.put(xmlNote.getCompanySnName(),
									xmlNote.getCompanySnValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getHardSnName()))) {
							xmlNote.setHardSnValue(fatherElement
									.elementTextTrim(xmlNote.getHardSnName()));
							results.put(xmlNote.getHardSnName(),
									xmlNote.getHardSnValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getOsTypeName()))) {
							xmlNote.setOsTypeValue(fatherElement
									.elementTextTrim(xmlNote.getOsTypeName()));
							results.put(xmlNote.getOsTypeName(),
									xmlNote.getOsTypeValue());
						}
					}

					// ********************Product元素***********
					if (targetName.equalsIgnoreCase(xmlNote.getProductName())) {
						// ProductExpireDate is read from the RegisterResult branch too, so both
						// parents share one key and document order decides the final value.
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getProductCodeName()))) {
							xmlNote.setProductCodeValue(fatherElement
									.elementTextTrim(xmlNote
											.getProductCodeName()));
							results.put(xmlNote.getProductCodeName(),
									xmlNote.getProductCodeValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote
										.getProductAuthorityTypeName()))) {
							xmlNote.setProductAuthorityTypeValue(fatherElement
									.elementTextTrim(xmlNote
											.getProductAuthorityTypeName()));
							results.put(xmlNote.getProductAuthorityTypeName(),
									xmlNote.getProductAuthorityTypeValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote
										.getProductExpireDateName()))) {
							xmlNote.setProductExpireDateValue(fatherElement
									.elementTextTrim(xmlNote
											.getProductExpireDateName()));
							results.put(xmlNote.getProductExpireDateName(),
									xmlNote.getProductExpireDateValue());
						}
					}
					// *****************RegisterParam元素****************************
					if (targetName.equalsIgnoreCase(xmlNote
							.getRegistrParamName())) {
						// Reads back the same ten fields generateXml writes, so a request document
						// parsed here yields one entry per non-empty field.
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getVersionName()))) {
							xmlNote.setVersionValue(fatherElement
									.elementTextTrim(xmlNote.getVersionName()));
							results.put(xmlNote.getVersionName(),
									xmlNote.getVersionValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getAuthCodeName()))) {
							xmlNote.setAuthCodeValue(fatherElement
									.elementTextTrim(xmlNote.getAuthCodeName()));
							results.put(xmlNote.getAuthCodeName(),
									xmlNote.getAuthCodeValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getCompanySnName()))) {
							xmlNote.setCompanySnValue(fatherElement
									.elementTextTrim(xmlNote.getCompanySnName()));
							results.put(xmlNote.getCompanySnName(),
									xmlNote.getCompanySnValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getOsTypeName()))) {
							xmlNote.setOsTypeValue(fatherElement
									.elementTextTrim(xmlNote.getOsTypeName()));
							results.put(xmlNote.getOsTypeName(),
									xmlNote.getOsTypeValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getHardSnName()))) {
							xmlNote.setHardSnValue(fatherElement
									.elementTextTrim(xmlNote.getHardSnName()));
							results.put(xmlNote.getHardSnName(),
									xmlNote.getHardSnValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getHardInfoName()))) {
							xmlNote.setHardInfoValue(fatherElement
									.elementTextTrim(xmlNote.getHardInfoName()));
							results.put(xmlNote.getHardInfoName(),
									xmlNote.getHardInfoValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote
										.getTransactionIdName()))) {
							xmlNote.setTransactionIdValue(fatherElement
									.elementTextTrim(xmlNote
											.getTransactionIdName()));
							results.put(xmlNote.getTransactionIdName(),
									xmlNote.getTransactionIdValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote
										.getRegisterProductTypeName()))) {
							xmlNote.setRegisterProductTypeValue(fatherElement
									.elementTextTrim(xmlNote
											.getRegisterProductTypeName()));
							results.put(xmlNote.getRegisterProductTypeName(),
									xmlNote.getRegisterProductTypeValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getRegisterTypeName()))) {
							xmlNote.setRegisterTypeValue(fatherElement
									.elementTextTrim(xmlNote
											.getRegisterTypeName()));
							results.put(xmlNote.getRegisterTypeName(),
									xmlNote.getRegisterTypeValue());
						}
						if (!TextUtils
								.isEmpty(fatherElement
										.elementTextTrim(xmlNote
												.getExpireRegisterName()))) {
							xmlNote.setExpireRegisterValue(fatherElement
									.elementTextTrim(xmlNote
											.getExpireRegisterName()));
							results.put(xmlNote.getExpireRegisterName(),
									xmlNote.getExpireRegisterValue());
						}
					}
					// *****************RegisterResult********************************
					if (targetName
							.equalsIgnoreCase(xmlNote.getRegistrResultName())) {
						// Flag, Error and ErrorType are read only from this parent, so they appear
						// in the map only when the reply carries a RegisterResult element.
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getFlagName()))) {
							xmlNote.setFlagValue(fatherElement
									.elementTextTrim(xmlNote.getFlagName()));
							results.put(xmlNote.getFlagName(),
									xmlNote.getFlagValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getErrorName()))) {
							xmlNote.setErrorValue(fatherElement
									.elementTextTrim(xmlNote.getErrorName()));
							results.put(xmlNote.getErrorName(),
									xmlNote.getErrorValue());
						}
						if (!TextUtils.isEmpty(fatherElement
								.elementTextTrim(xmlNote.getErrorTypeName()))) {
							xmlNote.setErrorTypeValue(fatherElement
									.elementTextTrim(xmlNote.getErrorTypeName()));
							results.put(xmlNote.getErrorTypeName(),
									xmlNote.getErrorTypeValue());
						}
						if (!TextUtils
								.isEmpty(fatherElement
										.elementTextTrim(xmlNote
												.getProductExpireDateName()))) {
							xmlNote.setProductExpireDateValue(fatherElement
									.elementTextTrim(xmlNote
											.getProductExpireDateName()));
							results.put(xmlNote.getProductExpireDateName(),
									xmlNote.getProductExpireDateValue());
						}

					}
				}
			}

		} catch (Exception e) {
			// Only the stack trace is printed; entries added before the exception stay in the
			// returned map.
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * 方法说明:根据一个字符串，返回一个Document对象
	 * @param xmlDataString
	 *            XML字符串
	 * @return document 返回的对象
	 */
	public Document getDocumentFromString(String xmlDataString) {
		// Null means the text was not well-formed XML or could not be read; a null argument makes
		// StringReader throw NullPointerException, which is not caught here.
		Document document = null;
		try {
			// Goes through createReader so external entity references resolve to empty input
			// instead of being fetched.
			document = createReader().read(new StringReader(xmlDataString));
		} catch (DocumentException e) {
			Log.e("AppRegister", e.toString());
		}

		return document;
	}

	/**
	 * 方法说明:根据一个文件路径，返回一个Document对象
	 * @param xmlPathString
	 *            文件地址
	 * @return document 返回的对象
	 */
	public Document getDocumentFromFile(String xmlPathString) {
		Document document = null;
		// The path is not checked first; a missing or unreadable file shows up as a
		// DocumentException, which is dropped without logging, leaving null.
		File tempFile = new File(xmlPathString);
		SAXReader saxReader = createReader();
		try {
			document = saxReader.read(tempFile);
		} catch (DocumentException e) {
		}

		return document;
	}

	/**
	 * 方法说明:创建一个不解析外部实体的SAXReader
	 * @return saxReader
	 */
	private SAXReader createReader() {
		// A new reader per call, so no parser settings or state carry over between documents.
		SAXReader saxReader = new SAXReader();
		// 外部实体一律替换为空内容，不读取外部资源
		saxReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Returned for every public and system id, which also covers an external DTD named
				// in a DOCTYPE, so its declarations are not loaded.
				return new InputSource(new StringReader(""));
			}
		});
		return saxReader;
	}
}
