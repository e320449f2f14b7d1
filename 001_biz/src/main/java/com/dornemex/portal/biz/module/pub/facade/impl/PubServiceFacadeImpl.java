/*
 * Declares no members and implements no interfaces; instances hold no state.
 */
package com.dornemex.portal.biz.module.pub.facade.impl;

public class PubServiceFacadeImpl {

}
