/*
 * Contract for turning a value into wrapped bytes under a key, and back.
 */
package edu.bravinix.securitylib.keystore.handle;

public interface DataHandle {

    public byte[] wrap(byte[] inputkey, byte[] inputvalue);
    public byte[] unwrap(byte[] hkey, byte[] input);
}
