package com.dornemex.portal.biz.module.personal.facade.impl;

/**
 * 描述：　个性化套餐服务门面实现类。<br>
 */
public class PersonalServiceFacadeImpl {
}
