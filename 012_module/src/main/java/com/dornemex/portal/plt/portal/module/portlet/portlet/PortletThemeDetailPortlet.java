/*
 * Receives a portlet event and copies its payload, converted with toString, into the "themeID"
 * render parameter, so the next render of this portlet can read the theme id. No render methods
 * are overridden here.
 */
package com.dornemex.portal.plt.portal.module.portlet.portlet;

import java.io.IOException;

import javax.portlet.Event;
import javax.portlet.EventRequest;
import javax.portlet.EventResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortletThemeDetailPortlet extends GenericPortlet
{
    
    private Logger logger = LoggerFactory.getLogger(getClass());
    
    private static final String THEME_ID = "themeID";
    
    @Override
    public void processEvent(EventRequest eventRequest, EventResponse eventResponse)
        throws PortletException, IOException
    {
        
        Event event = eventRequest.getEvent();
        eventResponse.setRenderParameter(THEME_ID, event.getValue().toString());
        
    }
    
}
