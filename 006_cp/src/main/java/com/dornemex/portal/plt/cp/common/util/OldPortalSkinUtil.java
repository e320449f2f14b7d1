/*
 * Looks up the CMColorInfo whose number equals the skin code among all colors from the remote
 * CMColor service.
 */
package com.dornemex.portal.plt.cp.common.util;

import com.dornemex.bos.BOSException;
import com.dornemex.eas.cp.eip.cm.CMColorCollection;
import com.dornemex.eas.cp.eip.cm.CMColorFactory;
import com.dornemex.eas.cp.eip.cm.CMColorInfo;
import com.dornemex.eas.cp.eip.cm.ICMColor;

/**
 * @see 皮肤颜色工具类
 */
public class OldPortalSkinUtil {
	
	
	public static CMColorInfo getUserColor(String skin){
		
		CMColorInfo colorInfo = new CMColorInfo();
		try {
			ICMColor cmColor = CMColorFactory.getRemoteInstance();
			CMColorCollection cmCollection = cmColor.getCMColorCollection();
			if(cmCollection!=null&&cmCollection.size()>0){
				for(int i=0;i<cmCollection.size();i++){
					colorInfo = cmCollection.get(i);
					if(colorInfo.getNumber().equals(skin)){
						return colorInfo;
					}
				}
			}
		} catch (BOSException e) {
			e.printStackTrace();
		} 
		// With no match, this is the last color scanned. A new empty CMColorInfo comes back only
		// when the collection is empty or loading fails.
		return colorInfo;
	}
}
