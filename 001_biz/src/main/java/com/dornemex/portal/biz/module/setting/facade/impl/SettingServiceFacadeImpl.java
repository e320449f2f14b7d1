/*
 * Declares an empty class with no members and no supertypes.
 */
package com.dornemex.portal.biz.module.setting.facade.impl;

public class SettingServiceFacadeImpl  {

}
