/*
 * Filter settings holder for the pending portlet, with no members of its own.
 */
package com.dornemex.portal.plt.wfpc.pendingassign.dto;

import com.dornemex.portal.plt.wfpc.notice.FilterDTO;

public class PendingFilterDTO extends FilterDTO{

}
