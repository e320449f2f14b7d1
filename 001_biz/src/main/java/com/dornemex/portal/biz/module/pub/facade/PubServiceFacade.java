/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package com.dornemex.portal.biz.module.pub.facade;

public interface PubServiceFacade {

}
