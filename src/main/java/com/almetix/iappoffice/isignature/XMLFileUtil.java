/*
 * Converts seal information between a SealInfo object and a GBK-declared XML string with the root
 * iSignature. createXML copies SealInfo values into a WORDiSignature section, adds an empty
 * WPSiSignature skeleton, and hands the tree to formatXML for pretty-printed text. parseXml goes
 * the other way, reading WORDiSignature children back into a caller-supplied SealInfo through
 * setters. The element-name fields are shared by both directions, so renaming one changes both the
 * written tag and the tag that is looked up.
 */
package com.almetix.iappoffice.isignature;

import android.util.Log;

import com.almetix.iappoffice.file.UtilBase64;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Stateless apart from the constant tag names, so one instance can serve any number of createXML
 * and parseXml calls.
 */
public class XMLFileUtil {

    /**
     * Root tag; parseXml builds its lookup path from this and basicElementWord, so both must match
     * what createXML writes.
     */
    private final String rootISignature = "iSignature";
    /**
     * Only this section carries values; the WPS section below is written with empty elements and
     * is never read back.
     */
    private final String basicElementWord = "WORDiSignature";
    private final String basicElementWPS = "WPSiSignature";

    /**
     * Child tag names, written in createXML in a fixed order and looked up by name in parseXml,
     * where order does not matter.
     */
    private final String flag = "Flag";
    private final String appName = "AppName";
    private final String docID = "DocID";
    private final String docName = "DocName";
    private final String signatureName = "SignatureName";
    private final String signatureUserName = "SignatureUserName";
    private final String signatureUnitName = "SignatureUnitName";
    private final String signatureKeySN = "SignatureKeySN";
    private final String signatureTime = "SignatureTime";
    private final String computerIP = "ComputerIP";
    private final String computerMACAddr = "ComputerMACAddr";
    private final String picExt = "PicExt";
    private final String picWidth = "PicWidth";
    private final String picHeight = "PicHeight";
    private final String signedContext = "SignedContext";
    private final String signatureValue = "SignatureValue";
    private final String signedLength = "SignedLength";
    private final String signatureOrder = "SignatureOrder";
    private final String version = "Version";
    private final String imageDC = "ImageDC";
    private final String formateFlag = "Formate_Flag";
    private final String sigNatureType = "SigNatureType";
    private final String offlineToTrue = "OfflineToTrue";
    private final String atomizationFlag = "Atomization_Flag";
    private final String protectDocument = "ProtectDocument";
    private final String barCodeandiSignatureFlag = "BarCodeandiSignatureFlag";
    private final String fServiceSN = "FServiceSN";
    private final String printVisible = "PrintVisible";
    private final String sSignState = "sSignState";
    private final String md5 = "Md5";
    private final String proFlag = "Pro_Flag";
    private final String imageTransMode = "ImageTransMode";
    private final String sealSerial = "SealSerial";
    /**
     * The element is named UseJavaMD5 but carries the SealInfo JavaFlag value in both directions.
     */
    private final String javaFlag = "UseJavaMD5";

    /**
     * 添加签章信息
     *
     * @param SignedContext 已签名信息
     * @param sealInfo      签章信息
     * @return 生成的XML字符串
     */
    public String createXML(String SignedContext, SealInfo sealInfo) {
        Log.d("bb", "createXML");
        // Runs before any element is built, so SignedLength is the length of the SignedContext
        // parameter, not of sealInfo's stored signed context. A null argument throws
        // NullPointerException here.
        sealInfo.setSignedLength(SignedContext.length());
        DocumentFactory factory = new DocumentFactory();
        Document document = factory.createDocument();
        Element root = document.addElement(rootISignature);
        // --根节点的子节点
        Element eleOne = root.addElement(basicElementWord);
        // Created right after the WORD section, so WPSiSignature always follows WORDiSignature in
        // the output regardless of when its children are added.
        Element eleTwo = root.addElement(basicElementWPS);
        // 添加元素
        Element ee1 = eleOne.addElement(flag);
        // Appending to an empty string turns the numeric getter result into text, for example 1
        // becomes "1", which parseXml later reads with Integer.parseInt.
        ee1.setText(sealInfo.getFlag() + "");
        Element ee2 = eleOne.addElement(appName);
        ee2.setText(sealInfo.getAppName());
        Element ee3 = eleOne.addElement(docID);
        ee3.setText(sealInfo.getDocID());
        Element ee4 = eleOne.addElement(docName);
        ee4.setText(sealInfo.getDocName());
        Element ee5 = eleOne.addElement(signatureName);
        ee5.setText(sealInfo.getSignatureName());
        Element ee6 = eleOne.addElement(signatureUserName);
        ee6.setText(sealInfo.getSignatureUserName());
        Element ee7 = eleOne.addElement(signatureUnitName);
        ee7.setText(sealInfo.getSignatureUnitName());
        Element ee8 = eleOne.addElement(signatureKeySN);
        ee8.setText(sealInfo.getSignatureKeySN());
        Element ee9 = eleOne.addElement(signatureTime);
        ee9.setText(sealInfo.getSignatureTime());
        Element ee10 = eleOne.addElement(computerIP);
        ee10.setText(sealInfo.getComputerIP());
        Element ee11 = eleOne.addElement(computerMACAddr);
        ee11.setText(sealInfo.getComputerMACAddr());
        // Written right after ComputerMACAddr, though parseXml reads it last; position here only
        // affects the output layout.
        Element ee12 = eleOne.addElement(javaFlag);
        ee12.setText(sealInfo.getJavaFlag());

        Element ee13 = eleOne.addElement(picExt);
        ee13.setText(sealInfo.getPicExt());
        Element ee14 = eleOne.addElement(picWidth);
        ee14.setText(sealInfo.getPicWidth() + "");
        Element ee15 = eleOne.addElement(picHeight);
        ee15.setText(sealInfo.getPicHeight() + "");
        Element ee16 = eleOne.addElement(signedContext);
        // The encoded text comes from sealInfo.getSignedContext(), not the method parameter, and
        // getBytes() uses the platform default charset before UtilBase64.encode receives the "GBK"
        // argument.
        ee16.setText(UtilBase64.encode(sealInfo.getSignedContext().getBytes(), "GBK"));
        Element ee17 = eleOne.addElement(signatureValue);
        ee17.setText(sealInfo.getSignatureValue());
        Element ee18 = eleOne.addElement(signedLength);
        // Holds the value set at the start of this method, the character count of the
        // SignedContext argument.
        ee18.setText(sealInfo.getSignedLength() + "");
        Element ee19 = eleOne.addElement(signatureOrder);
        ee19.setText(sealInfo.getSignatureOrder());
        Element ee20 = eleOne.addElement(version);
        ee20.setText(sealInfo.getVersion());
        Element ee21 = eleOne.addElement(imageDC);
        ee21.setText(sealInfo.getImageDC());

        Element ee22 = eleOne.addElement(formateFlag);
        ee22.setText(sealInfo.getFormateFlag());
        Element ee23 = eleOne.addElement(sigNatureType);
        ee23.setText(sealInfo.getSigNatureType() + "");
        // 离线标记节点保持为空
        Element ee24 = eleOne.addElement(offlineToTrue);
        Element ee25 = eleOne.addElement(atomizationFlag);
        ee25.setText(sealInfo.getAtomizationFlag() + "");
        Element ee26 = eleOne.addElement(protectDocument);
        ee26.setText(sealInfo.getProtectDocument() + "");
        Element ee27 = eleOne.addElement(barCodeandiSignatureFlag);
        ee27.setText(sealInfo.getBarCodeandiSignatureFlag() + "");
        // 服务序列号节点保持为空
        Element ee28 = eleOne.addElement(fServiceSN);
        Element ee29 = eleOne.addElement(printVisible);
        ee29.setText(sealInfo.getPrintVisible() + "");
        Element ee30 = eleOne.addElement(sSignState);
        ee30.setText(sealInfo.getsSignState() + "");
        Element ee31 = eleOne.addElement(md5);
        ee31.setText(sealInfo.getMd5());
        Element ee32 = eleOne.addElement(proFlag);
        ee32.setText(sealInfo.getProFlag() + "");

        Element ee33 = eleOne.addElement(imageTransMode);
        ee33.setText(sealInfo.getImageTransMode() + "");
        Element ee34 = eleOne.addElement(sealSerial);
        ee34.setText(sealInfo.getSealSerial());

        // The WPS section has 25 empty elements. It omits UseJavaMD5, ProtectDocument,
        // BarCodeandiSignatureFlag, FServiceSN, PrintVisible, sSignState, Md5, Pro_Flag and
        // ImageTransMode, which appear only under WORDiSignature.
        Element eee1 = eleTwo.addElement(flag);
        Element eee2 = eleTwo.addElement(appName);
        Element eee3 = eleTwo.addElement(docID);
        Element eee4 = eleTwo.addElement(docName);
        Element eee5 = eleTwo.addElement(signatureName);
        Element eee6 = eleTwo.addElement(signatureUserName);
        Element eee7 = eleTwo.addElement(signatureUnitName);
        Element eee8 = eleTwo.addElement(signatureKeySN);
        Element eee9 = eleTwo.addElement(signatureTime);
        Element eee10 = eleTwo.addElement(computerIP);
        Element eee11 = eleTwo.addElement(computerMACAddr);
        Element eee12 = eleTwo.addElement(picExt);
        Element eee13 = eleTwo.addElement(picWidth);
        Element eee14 = eleTwo.addElement(picHeight);
        Element eee15 = eleTwo.addElement(signedContext);
        Element eee16 = eleTwo.addElement(signatureValue);
        Element eee17 = eleTwo.addElement(signedLength);
        Element eee18 = eleTwo.addElement(signatureOrder);
        Element eee19 = eleTwo.addElement(version);
        Element eee20 = eleTwo.addElement(imageDC);
        Element eee21 = eleTwo.addElement(formateFlag);
        Element eee22 = eleTwo.addElement(sigNatureType);
        Element eee23 = eleTwo.addElement(offlineToTrue);
        Element eee25 = eleTwo.addElement(atomizationFlag);
        Element eee35 = eleTwo.addElement(sealSerial);

        // The GBK argument only sets the declared encoding, because formatXML writes into a
        // StringWriter, not to bytes.
        return formatXML(document, "GBK");
    }


    /**
     * 对传递过来的XML解析
     *
     * @param XML      需要解析的XML
     * @param sealInfo 加密传递的信息
     */
    public void parseXml(String XML, SealInfo sealInfo) {
        try {
            SAXReader reader = new SAXReader();
            // 不加载外部实体
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity reference resolves to an empty reader, so no file or
                    // network resource is fetched while parsing.
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = reader.read(new StringReader(XML));
            // Absolute path /iSignature/WORDiSignature; if the input has a different root or no
            // WORD section, node is null and sealInfo is left untouched.
            Node node = document.selectSingleNode("/" + rootISignature + "/" + basicElementWord);
            if (node != null) {
                // Logs the same Flag text that the next line parses.
                Log.d("bb", "flag=" + node.selectSingleNode(flag).getText());
                // Each setter call is applied immediately. If a later child is missing,
                // selectSingleNode returns null and getText throws. If numeric text is empty or
                // non-numeric, parseInt throws. Either way the catch below stops parsing, and the
                // fields set before that point stay in sealInfo.
                sealInfo.setFlag(Integer.parseInt(node.selectSingleNode(flag).getText()));
                sealInfo.setAppName(node.selectSingleNode(appName).getText());
                sealInfo.setDocID(node.selectSingleNode(docID).getText());

                sealInfo.setDocName(node.selectSingleNode(docName).getText());
                sealInfo.setSignatureName(node.selectSingleNode(signatureName).getText());
                sealInfo.setSignatureUserName(node.selectSingleNode(signatureUserName).getText());

                sealInfo.setSignatureUnitName(node.selectSingleNode(signatureUnitName).getText());
                sealInfo.setSignatureKeySN(node.selectSingleNode(signatureKeySN).getText());
                sealInfo.setSignatureTime(node.selectSingleNode(signatureTime).getText());

                sealInfo.setComputerIP(node.selectSingleNode(computerIP).getText());
                sealInfo.setComputerMACAddr(node.selectSingleNode(computerMACAddr).getText());
                sealInfo.setPicExt(node.selectSingleNode(picExt).getText());

                // Width and height are passed as text here, while createXML writes them from the
                // getters by string concatenation.
                sealInfo.setPicWidth(node.selectSingleNode(picWidth).getText());
                sealInfo.setPicHeight(node.selectSingleNode(picHeight).getText());
                // Stores the element text exactly as found; nothing in this method reverses the
                // Base64 encoding applied by createXML.
                sealInfo.setSignedContext(node.selectSingleNode(signedContext).getText());

                sealInfo.setSignatureValue(node.selectSingleNode(signatureValue).getText());
                sealInfo.setSignedLength(Integer.parseInt(node.selectSingleNode(signedLength).getText()));
                sealInfo.setSignatureOrder(node.selectSingleNode(signatureOrder).getText());

                sealInfo.setVersion(node.selectSingleNode(version).getText());
                sealInfo.setImageDC(node.selectSingleNode(imageDC).getText());
                sealInfo.setFormateFlag(node.selectSingleNode(formateFlag).getText());
                // SigNatureType, OfflineToTrue and Atomization_Flag are written by createXML but
                // never read back, so those SealInfo fields keep their earlier values after
                // parsing.
                sealInfo.setProtectDocument(Integer.parseInt(node.selectSingleNode(protectDocument).getText()));
                sealInfo.setBarCodeandiSignatureFlag(Integer.parseInt(node.selectSingleNode(barCodeandiSignatureFlag).getText()));
                sealInfo.setfServiceSN(node.selectSingleNode(fServiceSN).getText());
                sealInfo.setPrintVisible(Integer.parseInt(node.selectSingleNode(printVisible).getText()));
                sealInfo.setsSignState(Integer.parseInt(node.selectSingleNode(sSignState).getText()));
                sealInfo.setMd5(node.selectSingleNode(md5).getText());
                sealInfo.setProFlag(Integer.parseInt(node.selectSingleNode(proFlag).getText()));
                sealInfo.setImageTransMode(Integer.parseInt(node.selectSingleNode(imageTransMode).getText()));
                sealInfo.setSealSerial(node.selectSingleNode(sealSerial).getText());
                // Read last, so any failure above leaves JavaFlag unchanged.
                sealInfo.setJavaFlag(node.selectSingleNode(javaFlag).getText());
            }
        } catch (Exception e) {
            // Every exception, including malformed XML and parse failures, is only logged, so
            // callers cannot tell a partial fill from a complete one.
            Log.e("bb", "xmlparse: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 格式化XML文档,并解决中文问题
     *
     * @param document 需要格式化的XML文档
     * @param encoding 输出编码
     * @return 返回格式化的文档
     */
    public static String formatXML(Document document, String encoding) {

        // 格式化输出格式
        OutputFormat format = OutputFormat.createPrettyPrint();
        // With a Writer target this sets the encoding named in the XML declaration; the characters
        // themselves stay Java strings.
        format.setEncoding(encoding);
        // Keeps empty nodes such as OfflineToTrue and the whole WPS skeleton as open/close tag
        // pairs instead of self-closing tags.
        format.setExpandEmptyElements(true);
        format.setNewlines(true);
        // Puts the first element on the same line as the XML declaration instead of starting it on
        // a new line.
        format.setNewLineAfterDeclaration(false);

        StringWriter strWtr = new StringWriter();
        XMLWriter xmlWriter = new XMLWriter(strWtr, format);
        try {
            // Flushed and closed only on success; on an IOException the close is skipped and the
            // writer is abandoned.
            xmlWriter.write(document);
            xmlWriter.flush();
            xmlWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("格式化XML文档发生异常，请检查！", e.toString());
        }
        // Returns whatever text reached the StringWriter, which after a write failure may be
        // partial or empty, never null.
        return strWtr.toString();
    }

}
