package com.dornemex.portal.biz.module.personal.facade;

/**
 * 描述：　个性化套餐服务门面定义。<br>
 */
public interface PersonalServiceFacade {
}
