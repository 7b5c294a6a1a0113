package com.king.view.slidebar;

public final class R {
	public static final class attr {
		/**
		 * sidebar背景色
		 */
		public static final int slideBar_backgroundColor=0x7f040211;
		/**
		 * 选中背景色
		 */
		public static final int slideBar_chooseBackgroundColor=0x7f040212;
		/**
		 * 选中字体色
		 */
		public static final int slideBar_chooseTextColor=0x7f040213;
		/**
		 * 样式:正常，圆形，拉伸
		 */
		public static final int slideBar_style=0x7f040214;
	}
	public static final class id {
		/**
		 * 圆形背景
		 */
		public static final int circle=0x7f090052;
		/**
		 * 普通单色背景
		 */
		public static final int default_=0x7f090085;
		public static final int none=0x7f0901e7;
		/**
		 * 拉伸背景
		 */
		public static final int stretch=0x7f09026b;
	}
	public static final class string {
		public static final int app_name=0x7f10003d;
	}
	public static final class styleable {
		/**
		 * <p>Attributes that can be used with a SlideBar.
		 * <p>Includes the android attributes android:textSize and android:textColor,
		 * and slideBar_backgroundColor, slideBar_chooseBackgroundColor,
		 * slideBar_chooseTextColor and slideBar_style.
		 */
		public static final int[] SlideBar={
			0x1010095, 0x1010098,
			0x7f040211, 0x7f040212,
			0x7f040213, 0x7f040214
		};
		public static final int SlideBar_android_textColor=1;
		public static final int SlideBar_android_textSize=0;
		public static final int SlideBar_slideBar_backgroundColor=2;
		public static final int SlideBar_slideBar_chooseBackgroundColor=3;
		public static final int SlideBar_slideBar_chooseTextColor=4;
		public static final int SlideBar_slideBar_style=5;
	}
}
