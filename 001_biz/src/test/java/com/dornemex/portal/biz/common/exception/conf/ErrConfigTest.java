/*
 * Checks that an error fetched from ErrConfig twice gives the same texts both times. It also
 * checks that context parameters set on a clone fill only the clone's suggestions, while the
 * source keeps its placeholders.
 */
package com.dornemex.portal.biz.common.exception.conf;

import static org.junit.Assert.assertEquals;

import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrDesc;
import com.dornemex.portal.biz.common.exception.model.ErrLevelEnum;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;
import java.util.Collections;
import org.junit.Test;

/** A registered error's texts stay as configured however often it is handed out. */
public class ErrConfigTest {
    /**
     * Joins the English message, the simplified Chinese description and the first suggestion's
     * traditional Chinese text with bars, so one comparison covers all three. It needs at least
     * one suggestion.
     */
    private static String texts(Err err) {
        return err.getMsg().getEn() + "|" + err.getDesc().getZh_CN() + "|" + err.getSuggests()[0].getZh_TW();
    }

    @Test
    public void everyUseGetsTheSameText() {
        String first = texts(ErrConfig.getError("001"));
        assertEquals(first, texts(ErrConfig.getError("001")));
        assertEquals("Unknown error |未知错误 |請聯繫管理員處理 ", first); // the one merge of the reading getter adds its blank
    }

    @Test
    public void cloneKeepsTheSourceSuggestions() {
        Err source = new Err("022", new ErrMsg("Failed", "Failed", "Failed"), new ErrDesc("Failed", "Failed", "Failed"), ErrLevelEnum.BIZ,
                new ErrSuggest[] {new ErrSuggest("Ask {who}", "Ask {who}", "Ask {who}")});
        // The clone must hold its own suggestion objects; if it shared the source's, filling the
        // placeholder below would change both.
        Err err = source.clone();
        err.setContextParams(Collections.<String, Object>singletonMap("who", "Ann"));
        // trim drops the trailing blank that merging appends.
        assertEquals("Ask Ann", err.getSuggests()[0].getEn().trim());
        assertEquals("Ask {who}", source.getSuggests()[0].getEn().trim());
    }
}
