/*
 * Serializes key objects to XML and rebuilds them from XML into the inherited key map. writeKeys
 * emits one key element per entry, with the numeric type as an attribute and child elements for
 * the id, the user-level fields when the type is 2, and the value. readKeys walks the same layout
 * with a pull parser, fills one key object per element and adds it to the map on the closing tag.
 * Both methods must agree on the tag names and on the type numbers 0, 1 and 2.
 */
package edu.bravinix.securitylib.keystore.helper;

import edu.bravinix.securitylib.keystore.mode.AppKey;
import edu.bravinix.securitylib.keystore.mode.BaseKey;
import edu.bravinix.securitylib.keystore.mode.TemporaryKey;
import edu.bravinix.securitylib.keystore.mode.UserKey;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Describe:
 * <p>
 * KeyStore文件读写助手类。此类基于 {@link KeyMapHelper} 类实现,所以
 * 拥有基于{@link BaseKey}对象的Map操作
 * <p>
 * 此类提供将BaseKey序列化到XML和从XML反序列化BaseKey的能力,
 * {@link KeyStoreHelper}中使用此类的XML文件操作
 */

public class KeyXmlFileHelper extends KeyMapHelper<BaseKey> {

    /**
     * 将Map写到XML文件中
     *
     * @param map
     */
    public synchronized void writeKeys(XmlSerializer serializer, ConcurrentHashMap<String, BaseKey> map, String charset) throws IOException {

        // Declares the given charset and standalone=true; the caller must already have set the
        // serializer's output with the same charset.
        serializer.startDocument(charset, true);
        // The entry's map key is not written; the id comes from the key object itself, and
        // readKeys re-keys each entry by getKeyId.
        for (Map.Entry<String, BaseKey> i : map.entrySet()) {
            BaseKey value = i.getValue();
            serializer.startTag(null, "key");
            serializer.attribute(null, "key", String.valueOf(value.getKeyType()));
            serializer.startTag(null, "key_id");
            serializer.text(value.getKeyId());
            serializer.endTag(null, "key_id");
            // Only type 2 gets the three extra elements, and the casts rely on a type-2 key being
            // a UserKey.
            switch (value.getKeyType()) {
                //用户级key
                case 2:
                    serializer.startTag(null, "export_key_value");
                    serializer.text(((UserKey) value).getExportKeyValue());
                    serializer.endTag(null, "export_key_value");

                    serializer.startTag(null, "export_value");
                    serializer.text(((UserKey) value).getExportValue());
                    serializer.endTag(null, "export_value");

                    serializer.startTag(null, "execute_value");
                    serializer.text(((UserKey) value).getExecuteValue());
                    serializer.endTag(null, "execute_value");
                    break;
                default:
                    break;
            }
            serializer.startTag(null, "key_value");
            serializer.text(value.getKeyValue());
            serializer.endTag(null, "key_value");

            serializer.endTag(null, "key");
        }
        serializer.endDocument();
    }

    /**
     * 从文件中读取封装 {@link BaseKey}
     *
     * @param parser 使用了指定XML文件的解析器
     * @throws XmlPullParserException
     * @throws IOException
     */
    public void readKeys(XmlPullParser parser) throws XmlPullParserException, IOException {

        int eventType = parser.getEventType();
        BaseKey key = null;
        // Starts from the parser's current event, so the parser must sit at the document start, as
        // it does right after setInput.
        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    switch (parser.getName()) {
                        case "key":
                            //2:用户级 1:应用级 0:临时级
                            switch (Integer.parseInt(parser.getAttributeValue(0))) {
                                case 2:
                                    key = new UserKey();
                                    break;
                                case 1:
                                    key = new AppKey();
                                    break;
                                case 0:
                                    key = new TemporaryKey();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "key_id":
                            // Child elements assume the enclosing key element has already created
                            // key; nextText advances the parser to the element's end tag.
                            key.setKeyId(parser.nextText());
                            break;
                        case "key_value":
                            key.setKeyValue(parser.nextText());
                            break;
                        // These casts hold only inside a type-2 element, which is the only place
                        // writeKeys emits these tags.
                        case "export_value":
                            String ev = parser.nextText();
                            ((UserKey) key).setExportValue(ev);
                            break;
                        case "export_key_value":
                            String ekv = parser.nextText();
                            ((UserKey) key).setExportKeyValue(ekv);
                            break;
                        case "execute_value":
                            String exev = parser.nextText();
                            ((UserKey) key).setExecuteValue(exev);
                            break;
                        default:
                            break;


                    }
                    break;
                case XmlPullParser.END_TAG:
                    switch (parser.getName()) {
                        case "key":
                            // add replaces any earlier key with the same id and ignores null;
                            // resetting key keeps the next element from reusing this object.
                            add(key);
                            key = null;
                            break;
                    }
                    break;
            }
        }
    }

}
