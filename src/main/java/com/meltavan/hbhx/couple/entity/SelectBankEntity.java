/*
 * Holds a list of banks, and each bank supplies a grouping letter for a list with suspended
 * headers through ISuspensionInterface. The tag comes from the first character of the short name.
 * Chinese characters go through PinyinUtil to their first pinyin letter, Latin letters are
 * upper-cased, and anything else is grouped under "#".
 */
package com.meltavan.hbhx.couple.entity;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basicsui.superdecoration.ISuspensionInterface;
import com.meltavan.hbhx.couple.util.PinyinUtil;

import java.util.List;

public class SelectBankEntity {

    public List<BankEntity> banks;


    public static class BankEntity implements ISuspensionInterface {

        /** 银行代码 */
        public String bank_code;

        /** 银行全称 */
        public String bank_fullname;

        public String bank_shortname;

        @Override
        public boolean isShowSuspension() {
            return !StringUtils.isEmpty(getSuspensionTag());
        }

        @Override
        public String getSuspensionTag() {
            return getFirstLetter();
        }

        /**
         * Starts as null and stays null when the short name is empty. The Chinese range checked is
         * 19968 to 40891 inclusive, and the letter branch covers ASCII A to Z and a to z. For
         * example, "abc" gives "A", and a name starting with a digit, such as "1st", gives "#".
         */
        private String getFirstLetter() {
            String firstLetter = null;
            if (!StringUtils.isEmpty(bank_shortname)) {
                char firstChar = bank_shortname.charAt(0);
                // 汉字
                if (firstChar >= 19968 && firstChar <= 40891) {
                    firstLetter = PinyinUtil.getFirstPinyinLetter(String.valueOf(firstChar)).toUpperCase();
                }
                // 字母
                else if ((firstChar >= 65 && firstChar <= 90) || (firstChar >= 97 && firstChar <= 122)) {
                    firstLetter = String.valueOf(firstChar).toUpperCase();
                }
                // 其他
                else {
                    firstLetter = "#";
                }
            }

            return firstLetter;
        }
    }

}
