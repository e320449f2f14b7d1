/*
 * Renders a portlet in the three standard modes and five custom ones by including JSP fragments
 * from /WEB-INF/fragments/mode. doDispatch intercepts each render: unless the window is minimized,
 * a custom mode goes to doCustomMode, which builds the JSP path from the mode name. Every other
 * case falls through to GenericPortlet, which routes view, edit and help to the doView, doEdit and
 * doHelp overrides. Action requests are accepted and change nothing.
 */
package com.dornemex.portal.plt.sp.module.mode.portlet;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CustomModePortlet
 * 
 */
public class CustomModePortlet extends GenericPortlet {

	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Each name must match both the mode the portal requests and a JSP suffix, because
	 * doCustomMode builds the file name from the mode's string form.
	 */
	private static final PortletMode MODE_ABOUT = new PortletMode("about");
	private static final PortletMode MODE_CONFIG = new PortletMode("config");
	private static final PortletMode MODE_EDIT_DEFAULTS = new PortletMode("edit_defaults");
	private static final PortletMode MODE_PREVIEW = new PortletMode("preview");
	private static final PortletMode MODE_PRINT = new PortletMode("print");

	@Override
	public void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher(
						"/WEB-INF/fragments/mode/CustomModePortlet_view.jsp");
		dispatcher.include(request, response);
	}
	
	@Override
	public void doEdit(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher(
						"/WEB-INF/fragments/mode/CustomModePortlet_edit.jsp");
		dispatcher.include(request, response);
	}
	
	@Override
	public void doHelp(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher(
						"/WEB-INF/fragments/mode/CustomModePortlet_help.jsp");
		dispatcher.include(request, response);
	}
	
	@Override
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
	}

	@Override
	public void doDispatch(RenderRequest request, RenderResponse response)
			throws IOException, PortletException {

		// A minimized window skips the custom branch and goes to GenericPortlet, whose own
		// dispatch renders nothing for a minimized window.
		if (!WindowState.MINIMIZED.equals(request.getWindowState())) {
			PortletMode mode = request.getPortletMode();
			if (isCustomMode(mode)) {
				doCustomMode(request, response);
				return;
			}
		}
		// Standard modes and any mode not listed above land here; GenericPortlet raises a
		// PortletException for a mode it cannot route.
		super.doDispatch(request, response);
	}

	/**
	 * Returns true only for the five modes declared as constants; view, edit and help return
	 * false.
	 */
	private boolean isCustomMode(PortletMode mode) {
		if (MODE_ABOUT.equals(mode) || MODE_CONFIG.equals(mode)
				|| MODE_EDIT_DEFAULTS.equals(mode) || MODE_PREVIEW.equals(mode)
				|| MODE_PRINT.equals(mode)) {
			return true;
		}
		return false;
	}

	private void doCustomMode(RenderRequest request, RenderResponse response)
			throws PortletException, IOException {
		PortletMode mode = request.getPortletMode();
		logger.info("当前自定义模式为：" + mode.toString());
		// For the print mode this resolves to /WEB-INF/fragments/mode/CustomModePortlet_print.jsp,
		// and edit_defaults keeps its underscore, giving CustomModePortlet_edit_defaults.jsp.
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher("/WEB-INF/fragments/mode/CustomModePortlet_"
						+ request.getPortletMode().toString() + ".jsp");
		dispatcher.include(request, response); 
	}

}
