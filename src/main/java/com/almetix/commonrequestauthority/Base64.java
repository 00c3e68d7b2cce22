/*
 * Converts between bytes and Base64 text using a 65-character table held in a static field, which
 * defaults to the standard alphabet plus '=' for padding. encode and encodeByte split each 3-byte
 * group into four 6-bit indexes and look each one up in the table. The two decode methods reverse
 * that lookup and rebuild the bytes. Because every method reads the same static table, a
 * setBase64Table call on any instance changes the result of every later static call. readBytes and
 * getFileFromBytes move raw bytes between files and memory.
 */
package com.almetix.commonrequestauthority;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * base64、二进制与字符串之间的转换
 */
class Base64 {

	/**  base64 编码表，未经修改之前的base64 编码表  */
	public static final String commonBase64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	
	/**
	 * 当前使用的base64编码表
	 */
	private static String base64Table = commonBase64;
	
	/** 
	 * 获取base64 编码表
	 * @return [String] base64 编码表
	 */
	public String getBase64Table() {
		return base64Table;
	}

	/** 
	 * 设置base64 编码表
	 * @param base64 [String] : base64 编码表字符串，必须为65位
	 * @throws IllegalArgumentException 编码表长度不是65位
	 */
	public void setBase64Table(String base64) throws IllegalArgumentException{
		// The table needs 64 digit characters plus a padding character at index 64, which encode
		// writes and decode skips.
		if(base64.length() != 65){
			throw new IllegalArgumentException("base64必须65位");
		}
		// The field is static, so the new table also applies to later encode and decode calls made
		// through the class, and it stays until the next set.
		Base64.base64Table = base64;
	}

    /**
     * 字符串按照base64编码
     */
    public static String encode(byte[] input){
    	int count = input.length;						//加密串字符数
    	StringBuffer buffer = new StringBuffer();		//装载加密串
    	byte temp[] = new byte[4];						//暂时存储3个字节加密串
    	// Each pass turns one 3-byte group into four characters. Switching on j % 3 uses the
    	// absolute index, which works because i always steps by 3.
    	for (int i = 0; i < count; i+=3) {
    		int cur = -1;								//记录结尾字符
    		for (int j = i; j < i + 3 && j < count; j++) {
				byte b = input[j];
				switch (j % 3) {
				case 0:
					// Each byte's bits are spread across the 6-bit slots. For example, byte 0x4D
					// gives temp[0] = 0x4C >> 2 = 19 and temp[1] = 0x01 << 4 = 16, which the
					// standard table turns into "TQ".
					temp[0] = (byte) ((b & 0xfc) >> 2);
					temp[1] = (byte) ((b & 0x03) << 4);
					cur = 1;
					break;
				case 1:
					temp[1] += (b & 0xf0) >> 4;
					temp[2] = (byte) ((b & 0x0f) << 2);
					cur = 2;
					break;
				case 2:
					temp[2] += (b & 0xc0) >> 6;
					temp[3] = (byte) (b & 0x3f);
					cur = 3;
					break;
				default:
					break;
				}
			}
    		 // cur is the index of the last slot that was filled. Later slots become 64, the
    		 // padding character, which also overwrites values left in temp by the previous group.
    		 // One trailing byte (cur = 1) gives two pads, and two trailing bytes give one pad.
    		 for (int j = 0; j < 4; j++) {
    		      if (j > cur) {
    		        temp[j] = 64;
    		      }
    		      // 加密字符是base64表中对应的索引
    		      buffer.append(base64Table.charAt(temp[j]));
    		    }
		}
    	return buffer.toString();
    }
    
    /**
     * 字符串按照base64编码
     */
    public static byte[] encodeByte(byte[] input){
    	int count = input.length;						//加密串字符数
    	StringBuffer buffer = new StringBuffer();		//装载加密串
    	byte temp[] = new byte[4];						//暂时存储3个字节加密串
    	for (int i = 0; i < count; i+=3) {
    		int cur = -1;								//记录结尾字符
    		for (int j = i; j < i + 3 && j < count; j++) {
				byte b = input[j];
				switch (j % 3) {
				case 0:
					temp[0] = (byte) ((b & 0xfc) >> 2);
					temp[1] = (byte) ((b & 0x03) << 4);
					cur = 1;
					break;
				case 1:
					temp[1] += (b & 0xf0) >> 4;
					temp[2] = (byte) ((b & 0x0f) << 2);
					cur = 2;
					break;
				case 2:
					temp[2] += (b & 0xc0) >> 6;
					temp[3] = (byte) (b & 0x3f);
					cur = 3;
					break;
				default:
					break;
				}
			}
    		 for (int j = 0; j < 4; j++) {
    		      if (j > cur) {
    		        temp[j] = 64;
    		      }
    		      // 加密字符是base64表中对应的索引
    		      buffer.append(base64Table.charAt(temp[j]));
    		    }
		}
    	// Runs the same steps as encode, then converts the text to bytes with the platform default
    	// charset.
    	return buffer.toString().getBytes();
    }
    
    /**
     * base64字符串解码，返回解码后的数据
     */
    public static byte[] decode(String input){
    	// The text is turned into bytes with the platform default charset before each byte is
    	// looked up in the table.
    	byte[] arrayInput = input.getBytes();
    	int count = arrayInput.length;
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	byte temp[] = new byte[3];						//暂存3个字节无符号数
    	byte b = 0;										
    	for (int i = 0; i < count; i+=4) {				//base64加密串中的字符数为四的倍数
    		int cur = -1;								//该次循环最后一个有效字符
    		for (int j = i; j < i+4 && j < count; j++) {
				// Padding sits at index 64, so it adds nothing to the output and does not advance
				// cur.
				b = (byte) base64Table.indexOf(arrayInput[j]);
				if(64 == b){							//如果字符为base64表中的最后一个字符返回为64，掠过不记
					continue;
				}
				switch (j % 4) {
				case 0:
					// For "TQ==": T (19) gives temp[0] = 76. Q (16) adds 16 >> 4 = 1, giving 77,
					// with cur = 0. Both pads are skipped, so one byte, 77, is written.
					temp[0] = (byte) (b << 2);
					break;
				case 1:
					temp[0] += (b & 0xf0) >> 4;
					temp[1] = (byte) ((b & 0x0f) << 4);
					cur = 0;
					break;
				case 2:
					temp[1] += (b & 0xfc) >> 2;
					temp[2] = (byte) ((b & 0x03) << 6);
					cur = 1;
					break;
				case 3:
					temp[2] += b;
					cur = 2;
					break;
				default:
					break;
				}
			}
    		// 解码后的二进制
    		for (int l = 0; l <= cur; l++) {
    			// cur is the index of the last complete byte. Two characters give one byte, three
    			// give two, and four give three.
    			baos.write(temp[l]);
    		}
    	}
    	return baos.toByteArray();
    }
    
    /**
     * base64字符串解码，返回解码后的数据
     */
    public static byte[] decode(byte[] arrayInput){
    	// Same logic as decode(String), but each raw input byte is looked up in the table
    	// directly.
    	int count = arrayInput.length;
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	byte temp[] = new byte[3];						//暂存3个字节无符号数
    	byte b = 0;										
    	for (int i = 0; i < count; i+=4) {				//base64加密串中的字符数为四的倍数
    		int cur = -1;								//该次循环最后一个有效字符
    		for (int j = i; j < i+4 && j < count; j++) {
				b = (byte) base64Table.indexOf(arrayInput[j]);
				if(64 == b){							//如果字符为base64表中的最后一个字符返回为64，掠过不记
					continue;
				}
				switch (j % 4) {
				case 0:
					temp[0] = (byte) (b << 2);
					break;
				case 1:
					temp[0] += (b & 0xf0) >> 4;
					temp[1] = (byte) ((b & 0x0f) << 4);
					cur = 0;
					break;
				case 2:
					temp[1] += (b & 0xfc) >> 2;
					temp[2] = (byte) ((b & 0x03) << 6);
					cur = 1;
					break;
				case 3:
					temp[2] += b;
					cur = 2;
					break;
				default:
					break;
				}
			}
    		// 解码后的二进制
    		for (int l = 0; l <= cur; l++) {
    			baos.write(temp[l]);
    		}
    	}
    	return baos.toByteArray();
    }
    
    /**
     * 读文件出来
     */
    public static byte[] readBytes(File file) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
        	FileInputStream fis = new FileInputStream(file);
			InputStream in = new BufferedInputStream(fis);
			// Reads in 16 KB chunks and appends only the count each read reports.
			byte[] buf = new byte[16 * 1024];
			int b = 0;
			while ((b = in.read(buf)) != -1) {
				if(b>0){
					baos.write(buf, 0, b);
				}
			}
			in.close();
        } catch (Exception e) {
			// On failure the bytes read so far are returned; if the file could not be opened, the
			// array is empty.
			e.printStackTrace();
		}
     
        return baos.toByteArray();
	}
    
    /** 
     * 将二进制流写入文件
     * @param [byte[] byteString : 二进制字符串]
     * @param [String str : 文件路径]
     */
    public void getFileFromBytes(byte[] byteString,String str){
    	BufferedOutputStream out = null;
    	try {
    		File file = new File(str);
    		// FileOutputStream creates the file or truncates an existing one.
    		FileOutputStream fos = new FileOutputStream(file);
			out = new BufferedOutputStream(fos);
			out.write(byteString);
		} catch (Exception e) {  
            e.printStackTrace();  
        } finally {  
            if (out != null) {  
                try {  
                    // Closing flushes the buffered stream, so without this call bytes could stay
                    // unwritten.
                    out.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        } 
	}
}
