/*
 * Stamps an office document with an electronic seal and later checks that seal, working on the
 * ae_2 document passed to the constructor. Stamping gathers the body and shape text, hashes it
 * with MD5 together with the seal fields of a SealInfo, and signs that hash in one of two ways:
 * with a key container through SignTask, or with a certificate and key file through
 * KGOpenSSLSignature. The signed seal data goes into a new text box as DOCBZ plus XML,
 * Base64-encoded in GBK, and pictures are added at the same spot. Verifying finds a group shape
 * named DOCBZ, decodes its text back into a SealInfo, rebuilds the hash from the current document
 * and has SignTask check the signature against it. Both paths must build the hash the same way, so
 * getShapesText, getContentText and getISignatureResult together define the signed content.
 */
package com.almetix.iappoffice.isignature;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import cn.norvavio.moffice.service.Variant;
import cn.norvavio.moffice.service.doc.MsoShapeType;
import cn.norvavio.moffice.service.doc.MsoTextOrientation;
import cn.norvavio.moffice.service.doc.MsoTriState;
import cn.norvavio.moffice.service.doc.WdInformation;
import cn.norvavio.moffice.service.doc.WrapType;
import cn.norvavio.moffice.service.doc.ae_2;
import cn.norvavio.moffice.service.doc.bd_2;
import cn.norvavio.moffice.service.doc.bm_2;
import cn.norvavio.moffice.service.doc.cv_2;
import cn.norvavio.moffice.service.doc.cy_2;

import com.almetix.iappoffice.file.UtilBase64;
import com.almetix.openssl.signature.KGOpenSSLSignature;
import com.longmai.mtoken.k5.sof.SOF_K5AppLib;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class ISignature {
	/**
	 * 签章标识：写在签章XML之前，也用作签章组合图形的名称
	 */
	private final String DOCBZ = "iSignature for word and wps";
	/**
	 * Cached by getShapesText on every call. doSignatureVerify and getShapesCount fetch their own
	 * shape list from document.q() and do not read this field.
	 */
	private cy_2 shapes = null;
	private bm_2 inlineShapes = null;
	private ae_2 document = null;
	
	private final String TAG = "ISignature";
	/**
	 * The document is kept for the life of the object and every method works on it. Nothing is
	 * read from it until a public method runs.
	 */
	public  ISignature(ae_2 document){
		this.document = document;
	};
	
	
	/**
	 * 文档正文加上艺术字名称和文本框文字，最后附上艺术字个数和嵌入图形个数
	 */
	private String getShapesText() {
		// Body text comes first, then text from each shape in index order, then the two counts. If
		// a RemoteException occurs, whatever was gathered so far is returned.
		String result = "";
		try {
			shapes = this.document.q();
			inlineShapes = this.document.O();
			result = this.document.bf().be();
			int shapesCount = getShapesCount();
			int inLineShapeCount;
			long inLineShapeCount1 = 0;
			inLineShapeCount = 0;

			inLineShapeCount1 = this.inlineShapes.b();
			
			// Shape indexes run from 1 to shapesCount inclusive, not from 0.
			for (int i = 1; i <= shapesCount; i++) {
				MsoShapeType sty = shapes.a(i).Z();
				sty = MsoShapeType.msoPicture;

				// Each type test calls shapes.a(i).Z() afresh. A shape can enter at most one of
				// the three branches because the enum values differ.
				if (shapes.a(i).Z() == MsoShapeType.msoTextEffect) {
					inLineShapeCount = inLineShapeCount + 1;
					result += shapes.a(i).b();
				}

				if (shapes.a(i).Z() == MsoShapeType.msoTextBox) {
					result += (shapes.a(i).T()).s().be();
				}

				if (shapes.a(i).Z() == MsoShapeType.msoAutoShape) {
					String iText="";
					// An autoshape's text is taken only when T().f() returns true; otherwise it
					// adds nothing to the result.
					if(shapes.a(i).T().f()){
						iText = (shapes.a(i).T())
								.s().be();
					}else{
						iText ="";
					}
					
					result += iText;
				}

				sty = shapes.a(i).Z();
				sty = MsoShapeType.msoGroup;

			}
			
			// Counts are appended as decimal text, and only when nonzero. For example, one
			// text-effect shape plus 2 from inlineShapes.b() appends "1" then "2", giving "...12";
			// with none, nothing is appended.
			if(inLineShapeCount!=0){
				result += inLineShapeCount;
			}
			if(inLineShapeCount1!=0){
				result += inLineShapeCount1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/***
	 * 增加文本框
	 */
	private cv_2 addTextBox() {
		// Returns null if any remote call throws. The callers then hit a NullPointerException on
		// textBox.T(), which their own catch turns into a false result.
		cv_2 textBox = null;

		try {
			Variant verticalPos = document.g().a(
					WdInformation.wdVerticalPositionRelativeToPage);
			float hStart = (Float) document.g().a(
					WdInformation.wdHorizontalPositionRelativeToPage).a;
			float vStart = (Float) verticalPos.a;
			int hw = (int) hStart;
			int vw = (int) vStart;
			// 在文档的固定位置(350, 550)新增大小为50×30的文本框
			textBox = document
					.q()
					.b(
							MsoTextOrientation.msoTextOrientationDownward, 350,
							550, 50, 30,
							document.g().l());
			textBox.y().b(MsoTriState.msoFalse);
			textBox.l().c(MsoTriState.msoFalse);
			textBox.b(MsoTriState.msoFalse);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return textBox;
	}


	/**
	 * Maps select to msoTrue or msoFalse for the shape's b() call. A RemoteException is swallowed
	 * without logging, so the caller cannot tell the call failed.
	 */
	private void shapeSelect(cv_2 textBox, boolean select) {
		try {
			if(select){
				textBox.b(MsoTriState.msoTrue);
			}else{
				textBox.b(MsoTriState.msoFalse);
			}
		} catch (RemoteException e) {
			
		}
	}

	/***
	 * 插入图片
	 * 
	 * @param imagePath
	 * @return
	 */
	private cv_2 addPicture(String imagePath, boolean select) {
		// Uses the same origin (350, 550) as the text box from addTextBox, with a size of 160 by
		// 160. Returns null if a remote call throws.
		cv_2 picture = null;
		try {
			document.aM().b()
					.a(WdInformation.wdVerticalPositionRelativeToPage);
			document.aM().b()
					.a(WdInformation.wdHorizontalPositionRelativeToPage);
			picture = document.q().a(imagePath,false,false,350.0F,550.0F,160.0F,160.0F,0,WrapType.TopOfText);
			shapeSelect(picture, select);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return picture;
	}
	
	
	/**
	 * 得到HashResult
	 */
	private String getHashResult(SealInfo si, String docText) {
		// The hash is MD5(MD5(docText) + MD5(seal fields)), with each MD5 given as 32 lowercase
		// hex characters, so the outer digest covers a 64-character string. doSignatureVerify
		// recomputes it with these same steps from the parsed SealInfo, so any change here breaks
		// verification of existing seals.
		String result = "";
		String iSigResult = getISignatureResult(si);
		Log.d("bb", "iSigResult=" + iSigResult);
		String docTextHash = digest(docText);
		Log.d("bb", "docTextHash=" + docTextHash);
		result = digest(docTextHash + digest(iSigResult));

		return result;
	}

	/**
	 * 关联印章的信息
	 */
	private String getISignatureResult(SealInfo si) {

		// Fields are joined with no separator in this fixed order, with picExt sitting between
		// width and height. A null field becomes the text "null" under Java string concatenation.
		// signatureValue and md5 are left out, so setting them after hashing does not change this
		// string.
		String iSignatureResult = "";

		iSignatureResult += si.getSignatureName();
		iSignatureResult += si.getSignatureUserName();
		iSignatureResult += si.getSignatureUnitName();
		iSignatureResult += si.getSignatureKeySN();
		iSignatureResult += si.getSignatureOrder();
		iSignatureResult += si.getSignatureTime();
		iSignatureResult += si.getComputerIP();
		iSignatureResult += si.getComputerMACAddr();
		iSignatureResult += si.getPicWidth();
		iSignatureResult += si.getPicExt();
		iSignatureResult += si.getPicHeight();

		return iSignatureResult;
	}

	/**
	 * 得到iSignatureText
	 * 
	 * @param hashResult
	 * @return
	 */
	private String getISignatureText(String hashResult, SealInfo si) {
		// The output is Base64 of the GBK bytes of DOCBZ followed by the XML. doSignatureVerify
		// decodes with GBK and strips the DOCBZ prefix by its length, so the charset and the
		// prefix must stay in step with that method.
		Log.d("bb", "getISignatureText");
		// 将信息写成XML
		String myXML = "";

		try {
			XMLFileUtil xmlFileUtil = new XMLFileUtil();
			myXML = DOCBZ
					+ xmlFileUtil.createXML(hashResult, si);
					
			myXML = UtilBase64.encode2Str(myXML.getBytes("GBK"), "GBK");
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return myXML;
	}
	
	/**
	 * Returns true unless an exception escapes one of the steps. The text is gathered before
	 * addTextBox, so the new box is not part of the hashed content. signatureValue first holds the
	 * hash and doSignatureByKey then replaces it with the Base64 signature, while md5 keeps the
	 * hash.
	 */
	public boolean doInsertISignatureByKey(SealInfo si,SOF_K5AppLib appLib,String keyContainer) {
		// 插入电子签章
		boolean isSuccess = true;
		try {
			String docText = getShapesText();
			docText = getContentText(docText);
			cv_2 textBox = addTextBox();
			String hashResult = getHashResult(si, docText);
			si.setSignatureValue(hashResult);
			// 写MD5
			si.setMd5(hashResult);
			doSignatureByKey(si,appLib,keyContainer);
			String iSignatureText = getISignatureText(hashResult, si);
			// 写xml
			textBox.T().s().d(iSignatureText);
			// -----------插入图片-------------
			addPicture("/sdcard/testSignature.png", true);
			addPicture("/sdcard/testSignature.png", false);
			addPicture("/sdcard/testError.png", false);
			addPicture("/sdcard/testQuestion.png", false);
			
			document.g().ah().ag();
			document.g().ah().a(DOCBZ);

		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 根据证书签名
	 * @param si
	 * @param cerPath
	 * @param keyPath
	 * @return
	 */
	public boolean doInsertISignatureByFile(SealInfo si,String cerPath,String keyPath) {
		// 插入电子签章
		boolean isSuccess = false;
		// Unlike the key path, success starts false and becomes true only if signing returned a
		// non-empty value and every later step finished. If signing fails, the text box from
		// addTextBox stays in the document without XML.
		try {
			String docText = getShapesText();
			docText = getContentText(docText);
			
			cv_2 textBox = addTextBox();
			String hashResult = getHashResult(si, docText);
			si.setSignatureValue(hashResult);
			// 写MD5
			si.setMd5(hashResult);
		
			if(doSignatureByFile(si,cerPath,keyPath)){
				String iSignatureText = getISignatureText(hashResult, si);
				// 写xml
				textBox.T().s().d(iSignatureText);
				// -----------插入图片-------------
				addPicture("/sdcard/testSignature.png", true);
				addPicture("/sdcard/testSignature.png", false);
				addPicture("/sdcard/testError.png", false);
				addPicture("/sdcard/testQuestion.png", false);
				
				document.g().ah().ag();
				document.g().ah().a(DOCBZ);
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return isSuccess;
	}

	private SealInfo parseText(String text) {
		SealInfo si = new SealInfo();
		XMLFileUtil xmlFileUtil = new XMLFileUtil();
		xmlFileUtil.parseXml(text, si);
		return si;
	}

	/**
	 * 使用key对数据进行签名
	 * @param si
	 * @param appLib
	 * @param keyContainer
	 */
	private void doSignatureByKey(SealInfo si,SOF_K5AppLib appLib,String keyContainer){
		// Signs the bytes of the hash text in the platform default charset. doSignatureVerify
		// passes hashData.getBytes() the same way, so both sides depend on the same default
		// charset.
		SignTask signTask = new SignTask();
		byte[] signData = signTask.getP7SignatureDataByKey(appLib,keyContainer,si.getSignatureValue().getBytes());
		si.setSignatureValue(UtilBase64.encode(signData, "GBK"));
	}
	
	/**
	 * 根据证书对数据进行签名
	 * @param si
	 * @param cerPath
	 * @param keyPath
	 * @return 签名成功返回true，失败返回false
	 */
	private boolean doSignatureByFile(SealInfo si,String cerPath,String keyPath){
		// TextUtils.isEmpty treats both null and an empty string as failure. On success, the
		// certificate file's bytes from readByte are stored Base64-encoded in signedContext. An
		// unreadable file yields an empty array rather than an exception.
		String signData = KGOpenSSLSignature.GetPKCS7Sign(cerPath, keyPath, si.getSignatureValue());
		if(TextUtils.isEmpty(signData)){
			return false;
		}else{
			si.setSignatureValue(signData);
			si.setSignedContext(UtilBase64.encode(readByte(cerPath),"GBK"));
			return true;
		}
	}

	/**
	 * Returns false when no seal text is found, when the decoded text lacks DOCBZ, when the
	 * signature check fails, or on any exception.
	 */
	public boolean doSignatureVerify(Context context) {
		boolean isSuccess = false;
		try {
			String docText = getShapesText();

			docText = getContentText(docText);
			String base64Value = "";
			int shapesCount = getShapesCount();
			cy_2 shapes = this.document.q();
			// 得到有印章的部分
			for (int i = 1; i <= shapesCount; i++) {
				// The outer loop does not stop at a match, so if there are several seal groups the
				// text of the last one is used.
				if (shapes.a(i).Z() == MsoShapeType.msoGroup&&shapes.a(i).b().equals(DOCBZ)) {
					bd_2 shape = shapes.a(i).n();
					int count = (int)(long)shape.b();
					Log.i("bb","shape.getCount()=" + count);
					
					// Only groups with four or five members are searched. The first member whose
					// type is not msoPicture is taken as the box holding the Base64 data.
					if (count  == 4 || count == 5) {
						for (int j = 1; j <= count; j++) {//查找签章文本框
							if (shape.a(j).Z() != MsoShapeType.msoPicture) {
								base64Value = shape.a(j).T().s().be();
								break;
							}
						}
					}
				}
			}
			if(!base64Value.equals("")){
				base64Value = UtilBase64.decode2Str(base64Value, "GBK");
				if(!base64Value.contains(DOCBZ)){
					return isSuccess;
				}
				// The prefix is assumed to sit at index 0, as getISignatureText writes it.
				// Example: DOCBZ has 27 characters and the closing tag has 13; if the tag is
				// missing, indexOf gives -1, endIndex becomes 12, and substring(27, 12) throws,
				// which the outer catch turns into false.
				int startIndex = DOCBZ.length();
				int endIndex = base64Value.indexOf("</iSignature>")+"</iSignature>".length();
				base64Value = base64Value.substring(startIndex,endIndex);
				
				SealInfo si = parseText(new String(base64Value));
				Log.d("bb", "signData=" + si.getSignatureValue());
				Log.d("bb", "Md5Data=" + si.getMd5());
				byte[] signData = UtilBase64.decode(si.getSignatureValue(),"GBK");
				// The hash is rebuilt from the document's current text and the parsed seal fields,
				// so any edit to the body or shapes since signing yields a different hash.
				String hashData = getHashResult(si, docText);
				Log.d("bb", "hashData=" + hashData);
				SignTask signTask = new SignTask(context);
				signTask.setSignatureData(signData);
				signTask.setFileData(hashData.getBytes());
				isSuccess = signTask.verifyP7SignData();
				if (!isSuccess) {
					// This pass looks at every group, not only those named DOCBZ. It acts on
					// groups with exactly five members, passing msoTrue to member 4 and to the
					// group itself.
					for (int i = 1; i <= shapesCount; i++) {
						if (shapes.a(i).Z() == MsoShapeType.msoGroup) {
							bd_2 shape = shapes.a(i).n();
							int count = (int)(long)shape.b();
							if(count  == 5){// 已经盖进去的印章可见
								shape.a(4).b(MsoTriState.msoTrue);
								shapes.a(i).b(MsoTriState.msoTrue);
							}
							
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}


	/**
	 * Each control character is built by toStringHex from its hex code; for example, "07" becomes
	 * the one-character string with code 7.
	 */
	private String getContentText(String text) {
		// 去除字符 07、01、08、15、2f，并把 0c 替换为字符串 "0f"
		if (text.contains(toStringHex("07")))
			text = text.replace(toStringHex("07"), "");
		if (text.contains(toStringHex("01")))
			text = text.replace(toStringHex("01"), "");
		if (text.contains(toStringHex("08")))
			text = text.replace(toStringHex("08"), "");
		if (text.contains(toStringHex("15")))
			text = text.replace(toStringHex("15"), "");
		if (text.contains(toStringHex("2f")))
			text = text.replace(toStringHex("2f"), "");
		
		return text.replace(toStringHex("0c"), "0f");
	}

	/**
	 * Reads the count afresh from document.q() on each call and narrows the b() result to int.
	 */
	private int getShapesCount() throws RemoteException {
		int result;
		cy_2 shapes = document.q();
		result =  (int) shapes.b();
		return result;
	}

	/**
	 * Returns the MD5 of the GBK bytes of value as 32 lowercase hex digits, or null if the
	 * encoding or the digest lookup throws.
	 */
	private String digest(String value) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] filedata = value.getBytes("GBK");
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(filedata);
			byte[] mdbytes = messagedigest.digest();
			
			Log.d("bb", "md=" + new String(mdbytes));
			// 16进制字符
			int j = mdbytes.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = mdbytes[i];
				// The & 0xf is needed because the byte is sign-extended. For 0xA7 (-89) the int is
				// 0xFFFFFFA7, >>> 4 gives 0x0FFFFFFA, and the mask leaves 0xA, so the pair is
				// "a7".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the file into memory in 16 KB chunks and never returns null. If opening or reading
	 * throws, the bytes gathered so far, possibly none, are returned.
	 */
	private byte[] readByte(String path) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] byteData = null;
		try {
			FileInputStream is = new FileInputStream(path);
			BufferedInputStream in = new BufferedInputStream(is);
			byte[] buf = new byte[16 * 1024];
			int size = 0;
			while ((size = in.read(buf)) != -1) {
				if (size > 0) {
					baos.write(buf, 0, size);
				}
			}
			in.close();
		} catch (Exception e) {

		}
		byteData = baos.toByteArray();
		return byteData;
	}

	/**
	 * Each pair of hex digits becomes one byte, and the bytes are decoded as UTF-8. An odd
	 * trailing digit is ignored because of the length / 2 sizing, and a pair that fails to parse
	 * leaves that byte at 0.
	 */
	private String toStringHex(String s)
	{
	    byte[] baKeyword = new byte[s.length()/2];
	    for(int i = 0; i < baKeyword.length; i++)
	    {
	        try
	        {
	            baKeyword[i] = (byte)(0xff & Integer.parseInt(s.substring(i*2, i*2+2),16));
	        }
	        catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
	    }
	    try
	    {
	        s = new String(baKeyword, "utf-8");
	    }
	    catch(Exception e1)
	    {
	    	e1.printStackTrace();
	    }
	    return s;
	}
	
}
