// Stand-in for the host class com.dornemex.eas.cp.eip.pc.web.service.SendUrgentService.
package com.dornemex.eas.cp.eip.pc.web.service;

/** Base of the host's urgent-message senders; its subclasses bring their own sending. */
public class SendUrgentService {
}
