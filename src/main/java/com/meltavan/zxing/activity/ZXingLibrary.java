/*
 * Holds the decode hints shared by every CodeUtils decode: QR, Code 128 and EAN-13 only, UTF-8
 * text, and the slower, more thorough search. hints() builds them on first use, so calling init is
 * optional.
 */
package com.meltavan.zxing.activity;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码库初始化：准备解码参数（二维码及常见条码，UTF-8）
 */
public final class ZXingLibrary {

    private static Map<DecodeHintType, Object> hints;

    private ZXingLibrary() {
    }

    /**
     * context is not read, which is why hints() can call init(null).
     */
    public static void init(Context context) {
        Map<DecodeHintType, Object> map = new EnumMap<>(DecodeHintType.class);
        map.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_128, BarcodeFormat.EAN_13));
        map.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        map.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // The field is assigned only after the map is complete.
        hints = map;
    }

    /** 解码参数；尚未 init 时先 init */
    static synchronized Map<DecodeHintType, Object> hints() {
        if (hints == null) {
            init(null);
        }
        return hints;
    }
}
