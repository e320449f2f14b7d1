package com.dornemex.portal.plt.widget.module.shell.portlet;

import com.dornemex.portal.common.util.StringUtil;
import com.dornemex.portal.plt.widget.module.shell.common.util.Constant;

import java.io.IOException;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Shell template portlet: the portlet a shell portlet (ShellServiceImpl.saveShellPortlet) is a definition of. Each mode
 * shows the page its preference names (ViewPage, EditPage, HelpPage); the designer turns a mode on only with its page.
 */
public class ShellTmplPortlet extends GenericPortlet {

	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		include(request, response, Constant.MODE_VIEW_PAGE);
	}

	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		include(request, response, Constant.MODE_EDIT_PAGE);
	}

	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		include(request, response, Constant.MODE_HELP_PAGE);
	}

	private void include(RenderRequest request, RenderResponse response, String pagePreference) throws PortletException, IOException {
		// The content type is set before the include writes any output.
		response.setContentType("text/html");
		// A missing preference gives null. A null or empty page renders an empty portlet instead
		// of failing.
		String page = request.getPreferences().getValue(pagePreference, null);
		if (!StringUtil.isEmpty(page)) {
			// The page must be a path starting with "/", relative to this portlet application's
			// context.
			getPortletContext().getRequestDispatcher(page).include(request, response);
		}
	}
}
