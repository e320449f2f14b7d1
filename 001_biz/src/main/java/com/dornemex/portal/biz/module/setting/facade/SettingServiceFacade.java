/*
 * Declares a setting facade interface that has no methods.
 */
package com.dornemex.portal.biz.module.setting.facade;

public interface SettingServiceFacade {

}
