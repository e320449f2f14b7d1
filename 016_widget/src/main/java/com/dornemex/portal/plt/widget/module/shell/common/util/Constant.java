package com.dornemex.portal.plt.widget.module.shell.common.util;

/**
 * <p>Title:Constant.java</p>
 * <p>Description:系统门户设计器页面常量<／p>
 */
public class Constant {
    /**
     * 浏览模式
     */
    public static String MODE_VIEW_PAGE = "ViewPage";
    /**
     * 编辑模式
     */
    public static String MODE_EDIT_PAGE = "EditPage";
    /**
     * 帮助模式
     */
    public static String MODE_HELP_PAGE = "HelpPage";
}
