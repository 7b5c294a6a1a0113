/*
 * Static file helpers: reading and writing certificate files, with fallback paths, copying an
 * asset into the app folder, and reading the address key from cer.ini in the certificate folder.
 * I/O errors are printed and give a null result or an early return instead of being thrown.
 */
package com.meltavan.cloudsign.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltavan.cloudsign.model.Setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
	/**
	 * KEY_ADDRESS is the key getDataByCer matches in cer.ini lines.
	 */
	public final static String KEY_ADDRESS = "address";
	public final static String KEY_PROXYNAME = "proxyName";

	/**
	 * readCer and writeCer fall back to these paths when given a null path.
	 */
	public static String readFilePath = "/sdcard/En_123456.cer";
	
	public static String writeFilePath = "/sdcard/cloudsign.txt";

	public static String readCer(String path) {
		FileInputStream fin = null;
		byte[] buffer = null;
		String res = null;
		int size = -1;

		try {
			if (path == null) {
				path = readFilePath;
			}
			
			File file = new File(path);
			// A missing file returns null without opening a stream.
			if (!file.exists()) {
				return res;
			}
			
			fin = new FileInputStream(file);
			// The buffer is sized by available(); for an empty file that is 0, read returns 0, the
			// loop never runs and the method returns null.
			buffer = new byte[fin.available()];

			while ((size = fin.read(buffer)) > 0) {
				// Each chunk is decoded with the platform default charset and appended to what was
				// read so far.
				String a = new String(buffer, 0, size);
				if (null != res) {
					a =res + a;
				}
				res = a;
			}

			fin.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			res = null;
		} catch (IOException e) {
			e.printStackTrace();
			res = null;
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * 证书写入写入文件路径
	 * 
	 * @param cer
	 * @param path
	 */
	public static void writeCer(byte[] cer, String path) {
		FileOutputStream fout = null;

		try {
			if (path == null) {
				path = writeFilePath;
			}
			// Creates the file or truncates an existing one; a missing parent folder ends in
			// FileNotFoundException, which is only printed.
			fout = new FileOutputStream(path);

			try {
				fout.write(cer, 0, cer.length);
				fout.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies asset configFile to strAppPath/configFile in 1 KB chunks, overwriting any existing
	 * file; an IOException partway through can leave a partial file.
	 */
	public static void copyConfigFile(Context context , String configFile, String strAppPath) {
		
		InputStream fis = null;
		FileOutputStream fos = null;
		try{
			// 创建要输出的文件
			String fileName = strAppPath + File.separator + configFile;
	        // The asset is opened before the output file, so a missing asset creates no output
	        // file.
	        fis = context.getAssets().open(configFile);
	        fos = new FileOutputStream(fileName);
	        int len; 
	        byte[] buffer = new byte[1024];
	        while (-1 != (len = fis.read(buffer))) {
	            fos.write(buffer, 0, len);
	        }

	        if (null != fis) {
	        	fis.close();
	        }
	        
	        if (null != fos) {
	        	fos.close();
	        }
	        
		}catch(IOException e){
			e.printStackTrace();
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}


    /**
     * 读取cer配置
     * @param activity
     */
	public static String getCerIniConfig(Activity activity) {
		
        String strType = null;
        // cer.ini is read from the certificate folder as GB2312 text.
        String filePath = Setting.cerFilePath + File.separator + Setting.cerIni;
        File file = new File(filePath);

        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),"GB2312"));
                int line = 0;
                String lineString = null;
				while ((lineString = reader.readLine()) != null) {
					if (!TextUtils.isEmpty(lineString) && !isAnnotation(lineString)) {
						// strType takes the result of every non-empty, non-# line, so the last
						// such line decides: with address=a then proxyName=b, the result is null.
						strType = getDataByCer(lineString);
					}
					line += 1;
				}
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strType;
	}
	
	private static String getDataByCer(String comLine) {

		String strType =null;
		// A line with no '=' gives null.
		if (comLine.indexOf("=") <= -1)
			return strType;

		// 字符串处理
		String[] splits = comLine.split("=");
		if (FileUtil.KEY_ADDRESS.equals(splits[0])) {
			strType = splits.length > 1 ? splits[1] : null;
			return strType;
		}
		return strType;
	}

	/**
	 * True only when the first character is '#': "#x" and "#" give true, while "" and " #x" give
	 * false; every call writes two info log lines.
	 */
	public static boolean isAnnotation(String record) {
		Log.i("test API0725", "isAnnotation:" + record);
		String start = record;
		if (start.length() > 1)
			start = start.substring(0, 1);
		Log.i("test API0725", "isAnnotation first:" + start);
		if (!start.equals("#"))
			return false;
		return true;
	}


}
