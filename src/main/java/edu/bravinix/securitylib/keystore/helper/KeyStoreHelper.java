/*
 * Loads the persisted key store from a private app directory into the inherited key map, once per
 * process, and writes a given map back to the same file. getInstance builds the single instance.
 * Its constructor either creates an empty file or parses the existing one through readKeys, and
 * records success in loaded. save serializes through writeKeys and refuses to write when the file
 * could not be created or parsed, so such a file is never overwritten by this instance.
 */
package edu.bravinix.securitylib.keystore.helper;

import android.content.Context;
import android.util.Xml;

import edu.bravinix.securitylib.keystore.mode.BaseKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Describe:
 * KeyStore管理类(主要为了创建和维护KeyStore)
 * <p>
 * 此类继承了KeyXmlFileHelper,所以拥有XML文件读写的能力,
 * 此类使用单例模式,只要能获取到上下文对象,那么就可以得到一个key管理类实例.
 * 创建实例时,此类将会从文件系统中读取存在的keyStore文件或者创建该文件,
 * 如果文件读取异常,那么将无法加载已存在的key,也无法保存key
 */

@SuppressWarnings("all")
public class KeyStoreHelper extends KeyXmlFileHelper {

    /**
     * volatile makes the fully constructed instance visible to threads that pass the unlocked null
     * check in getInstance.
     */
    private static volatile KeyStoreHelper instance;

    //保存密钥库文件
    private File keyFile;

    private static final String charset = "UTF-8";
    private static final String fileName = "keyStore";
    private static final String dirName = "key_dir";
    private boolean loaded;


    /**
     * 因为此类被设计成单例,所以使用此方法获取一个KeyStoreHelper实例
     * <p>
     * 此方法为单例获取方法(双重加锁机制),在创建实例时需要当前应用的Context对象(上下文),
     * 此实例在应用程序中只有一个,并且应该在应用启动时调用一次此方法创建此实例,以在整个
     * 应用中使用单一的状态
     *
     * @param context 上下文对象
     * @return KeyStoreHelper
     */
    public static KeyStoreHelper getInstance(Context context) {
        if (instance == null) {
            //线程安全
            synchronized (KeyStoreHelper.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // building two helpers with separate maps.
                if (instance == null) {
                    instance = new KeyStoreHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * 构造方法(通过对context的获取得到当前应用程序路径下的相应文件,
     * 如果文件存在那么将不再创建文件,只是读取文件相应数据)
     *
     * @param context 上下文
     */
    private KeyStoreHelper(Context context) {

        //目录创建
        File file = context.getDir(dirName, Context.MODE_PRIVATE);

        //文件创建
        keyFile = new File(file, fileName);
        FileInputStream fis = null;

        try {
            // A newly created file holds no keys to parse, so save() may write it.
            if (!keyFile.exists()) {
                loaded = keyFile.createNewFile();
            } else {
                fis = new FileInputStream(keyFile);

                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(fis, charset);

                //开始读取文件,封装keys
                readKeys(parser);

                // Set only after readKeys returns; a parse or IO exception leaves loaded false, so
                // save returns false for the life of the singleton.
                loaded = true;
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }

    }

    /**
     * 将Map中的keys存储到文件中(已存在的keyXml将被覆盖)
     *
     * @return TRUE:存储成功 / FALSE:存储失败(文件未加载或写入异常)
     */
    public boolean save(ConcurrentHashMap<String, BaseKey> map) {
        if (keyFile == null || !loaded) return false;

        OutputStream os = null;
        try {
            XmlSerializer serializer = Xml.newSerializer();

            // FileOutputStream truncates the file, so the whole store is rewritten from the given
            // map, which may be a filtered copy rather than the inherited map.
            os = new FileOutputStream(keyFile);
            serializer.setOutput(os, charset);

            writeKeys(serializer, map, charset);

            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure while closing is only printed, so save still returns true after a
            // successful flush.
            closeQuietly(os);
        }

        return true;
    }



    private void closeQuietly(OutputStream output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    private void closeQuietly(InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
}
