package edu.bravinix.securitylib.keystore.util;

public class CommonUtil {

    /**
     * @brief convert the byte array to a hex string
     * @param bytes bytes
     * @return hex string
     * */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        String hex = null;
        // Null or empty input returns null, not an empty string. Output is lowercase with two
        // digits per byte: {0x0A, (byte)0xFF} gives "0aff".
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking keeps the value in 0..255, so a negative byte gives two digits and not a
                // sign-extended int.
                int var = bytes[i] & 0xFF;
                String str = Integer.toHexString(var);
                if (str.length() < 2) {
                    sb.append(0);
                }
                sb.append(str);
            }
            hex = sb.toString();
        }
        return hex;
    }

    /**
     * Expects an uppercase hex digit; any other char gives -1.
     */
    public static byte hexDigitValue(char ch)   {
        String chs = "0123456789ABCDEF";
        return (byte)chs.indexOf(ch);
    }

    /**
     * @brief convert hex string to a byte array
     * @param hex String
     * @return bytes array
     * */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = null;
        if (hex != null && !hex.equals("")) {
            // Uppercased first so the lowercase output of bytesToHex decodes. An odd length drops
            // the last digit: "ABC" gives {0xAB}.
            hex = hex.toUpperCase();
            int len = hex.length() / 2;
            bytes = new byte[len];
            char[] hs = hex.toCharArray();
            for (int i = 0; i < len; i++) {
                byte r = (byte) (hexDigitValue(hs[2*i]) << 4);
                r |= hexDigitValue(hs[2*i + 1]);
                bytes[i] = r;
            }
        }
        return bytes;
    }
}
