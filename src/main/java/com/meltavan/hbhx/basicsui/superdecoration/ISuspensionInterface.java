/*
 * Item contract for the grouped list: whether the item takes part in group headers, and its group
 * tag.
 */
package com.meltavan.hbhx.basicsui.superdecoration;

/**
 * 悬停分组头的数据项：是否显示分组头，分组头的文字
 */
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
