/*
 * The create method always returns null, so callers receive no DataHandle.
 */
package edu.bravinix.securitylib.keystore.handle;

/*数据处理的工厂类，目前不提供任何实现，始终返回 null
* */
public class DataHandleFactory {
    public static DataHandle create(){
        return null;
    }
}
