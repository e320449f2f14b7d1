package com.dornemex.portal.biz.module.page.common.enums;

/**
 * Kinds of nodes in the portal tree; values are referenced by name, so renaming one changes stored
 * or compared text.
 */
public enum NodeTypeEnum {

    // 普通门户的页面、目录节点
    PLAN, // 方案节点
    NEW_PAGE, // 新页面
    SPACE, // 目录 + 页面
    FOLDER, // 目录
    PAGE, // 页面
    EXTERNAL_LINK, // 外部链接
    /**
     * LINK carries no comment; it is distinct from EXTERNAL_LINK.
     */
    LINK,
    BIZ_PAGE, // 导航
    EXTERNAL_LINK_G, // 外部链接追溯标识
    YOUSHANG,
    SYS_NAV, // 默认系统页面
    SYS_TMPL, // 默认系统页面
    EXTERNAL_LINK_OA, // 外部链接 OA同步
    EXTERNAL_LINK_SHR; // 外部链接 共享中心同步

}
