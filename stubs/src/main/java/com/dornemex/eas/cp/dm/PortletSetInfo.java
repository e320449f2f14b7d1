// Stand-in for the host class com.dornemex.eas.cp.dm.PortletSetInfo (row of T_DM_PortletSet).
package com.dornemex.eas.cp.dm;

import com.dornemex.stub.HostDm;
import java.util.Locale;

/** A documents block published as a portlet: its columns (T_DM_PortletSetCat) and display options. */
public class PortletSetInfo extends com.dornemex.stub.HostInfo {
    /** How the block scrolls; the value is stored (FScrollType). */
    public static class ScrollType implements java.io.Serializable {
        private final int value;

        ScrollType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The name in the language l1, l2 or l3 (FName_L1..3). */
    public String getName(Locale locale) {
        String l = locale == null ? "l2" : locale.toString().toLowerCase();
        return "l2".equals(l) ? getName() : getString("name_" + l);
    }

    public int getShowColumns() {
        return getInt("showColumns");
    }

    public int getShowRows() {
        return getInt("showRows");
    }

    public ScrollType getScrollType() {
        return new ScrollType(getInt("scrollType"));
    }

    public boolean isIsIncludeSub() {
        return getBoolean("isIncludeSub");
    }

    public boolean isIsShowAuthor() {
        return getBoolean("isShowAuthor");
    }

    public boolean isIsShowCat() {
        return getBoolean("isShowCat");
    }

    public boolean isIsShowDate() {
        return getBoolean("isShowDate");
    }

    public int getDisplayCount() {
        return getInt("displayCount");
    }

    public PortletSetCatCollection getCat() {
        return HostDm.entries(this, "cat", new PortletSetCatCollection(), PortletSetCatInfo.class, "T_DM_PortletSetCat");
    }
}
