/*
 * Wraps the JDK GZIP streams to compress or decompress byte arrays, files and arbitrary streams.
 * The byte-array and file helpers all route through compressStream or decompressStream, which copy
 * data in BUFFER_SIZE chunks. The file variants write next to the source, appending or stripping
 * the .gz suffix, and the one-argument overloads delete the source afterwards.
 */
package com.meltavan.hbhx.couple.util.dec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩和解压缩工具类
 */
public class GizpUtil {

	/**
	 * GZIP压缩文件后缀
	 */
	public static final String GZIP_SUFFIX = ".gz";
	/**
	 * 缓冲大小，默认1024个字节
	 */
	public static final int BUFFER_SIZE = 1024;

	/**
	 * 压缩二进制
	 * @param in - 要压缩二进制
	 * @throws IOException
	 */
	public static byte[] compress(byte[] in) throws IOException {
		// compressStream closes out through its GZIP wrapper, but a ByteArrayOutputStream still
		// returns its bytes after close, so the result can be read afterwards.
		ByteArrayInputStream input = new ByteArrayInputStream(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		compressStream(input, out);
		byte[] result = out.toByteArray();
		out.flush();
		out.close();
		input.close();
		return result;
	}

	/**
	 * 压缩文件
	 * @param file - 要压缩的文件
	 * @throws Exception
	 */
	public static void compressFile(File file) throws Exception {
		compressFile(file, true);
	}

	public static void compressFile(File file, boolean isDelete) throws Exception {
		FileInputStream in = new FileInputStream(file);
		// Output goes to the source path plus .gz, e.g. report.txt becomes report.txt.gz.
		FileOutputStream out = new FileOutputStream(file.getPath() + GZIP_SUFFIX);
		compressStream(in, out);
		in.close();
		out.flush();
		out.close();
		if (isDelete) {
			file.delete();
		}
	}

    /**
     * Copies with reads of up to 1024 bytes until read returns -1, e.g. 2500 input bytes are
     * written as 1024, 1024 and 452. It leaves in open, but closing the GZIP wrapper also closes
     * output.
     */
    public static void compressStream(InputStream in, OutputStream output) throws IOException {
        GZIPOutputStream out = new GZIPOutputStream(output);
        byte[] buffer = new byte[BUFFER_SIZE];
        int n=0;
        while ((n = in.read(buffer, 0,BUFFER_SIZE)) != -1) {
            out.write(buffer, 0, n);
        }
        // finish writes the GZIP trailer; without it the result would not be a complete archive.
        out.finish();
        out.flush();
        out.close();
    }

	/**
	 * 压缩文件
	 * @param path - 要压缩的文件路径
	 * @throws Exception
	 */
	public static void compressFile(String path) throws Exception {
		compressFile(path, true);
	}

	public static void compressFile(String path, boolean isDelete) throws Exception {
		File file=new File(path);
		compressFile(file, isDelete);
	}

	/**
	 * 解压缩二进制
	 * @param in - 要解压缩二进制
	 * @throws IOException
	 */
	public static byte[] decompress(byte[] in) throws IOException {
		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		decompressStream(byteInputStream, out);
		byte[] result = out.toByteArray();
		out.flush();
		out.close();
		byteInputStream.close();
		return result;
	}

	/**
	 * 解压缩文件
	 * @param file - 要解压缩文件
	 * @throws Exception
	 */
	public static void decompressFile(File file) throws Exception {
		decompressFile(file, true);
	}

	public static void decompressFile(File file, boolean isDelete)throws Exception {
		FileInputStream in=new FileInputStream(file);
		// The output path is the input path with the .gz text removed, e.g. report.txt.gz becomes
		// report.txt.
		FileOutputStream out= new FileOutputStream(file.getPath().replace(GZIP_SUFFIX, ""));
		decompressStream(in, out);
		in.close();
		out.flush();
		out.close();
		if (isDelete) {
			file.delete();
		}
	}

	public static void decompressStream(InputStream input, OutputStream output) throws IOException {
		// The GZIPInputStream constructor reads the header, so input that is not GZIP data throws
		// before anything is written. Closing the wrapper closes input too, while output stays
		// open for the caller.
		GZIPInputStream in=new GZIPInputStream(input);
		byte[] buffer=new byte[BUFFER_SIZE];
		int len;
		while((len= in.read(buffer, 0, BUFFER_SIZE))!=-1){
			output.write(buffer, 0, len);
		}
		in.close();
	}

	/**
	 * 解压缩文件
	 * @param path - 要解压文件的路径
	 * @param isDelete - 是否删除原始文件
	 * @throws Exception
	 */
	public static void decompressFile(String path) throws Exception {
		decompressFile(path, true);
	}

	public static void decompressFile(String path, boolean isDelete) throws Exception {
		File file = new File(path);
		decompressFile(file, isDelete);
	}

}
