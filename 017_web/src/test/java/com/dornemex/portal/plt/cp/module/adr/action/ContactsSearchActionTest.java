/*
 * Searches contacts by a word across the private book and the public book. Two private contacts
 * are added first, then one query finds them together with the seeded public person. Paging, an
 * empty word and a quoted word are then checked.
 */
package com.dornemex.portal.plt.cp.module.adr.action;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import com.dornemex.portal.plt.cp.CpCase;
import org.junit.Test;

public class ContactsSearchActionTest extends CpCase {
    /**
     * Posts the query action with the word and paging values, all as strings.
     */
    private JSONObject query(String word, String pageNo, String size) throws Exception {
        return call("/plt_cp/adr/query.action", "action", "query", "queryword", word, "pagingParam.pageNo", pageNo, "pagingParam.pageSize", size);
    }

    @Test
    public void privateThenPublicBook() throws Exception { // two contacts made in 003's private book, then the seeded person Uli in the public book
        admin();
        for (String name : new String[] {"Uli Alpha", "Uli Beta"}) {
            assertTrue(call("/plt_adr/personAdr/addContact.action", "id", "", "name", name, "sex", "1", "company", "ACME", "ugId", "").getBooleanValue("success"));
        }
        JSONObject all = query("Uli", "1", "10");
        // Three hits: the two private contacts, then the public person, in that order.
        assertEquals(3, all.getIntValue("total"));
        assertEquals(java.util.Arrays.asList("Uli Alpha", "Uli Beta", "Uli User"), col(all.getJSONArray("rows"), "name"));
        // The third row, the public person, carries flag true and a department name.
        assertEquals(Boolean.TRUE, all.getJSONArray("rows").getJSONObject(2).get("flag"));
        assertEquals("Sales", all.getJSONArray("rows").getJSONObject(2).get("depName"));
        // Page 2 with size 2 holds only the third hit.
        JSONObject second = query("Uli", "2", "2");
        assertEquals(1, second.getJSONArray("rows").size());
        assertEquals("Uli User", second.getJSONArray("rows").getJSONObject(0).get("name"));
        // An empty word yields an empty body rather than JSON.
        assertEquals("", body("/plt_cp/adr/query.action", "action", "query", "queryword", ""));
        // A trailing quote in the word finds nothing and does not fail.
        assertEquals(0, query("Uli'", "1", "10").getIntValue("total"));
    }
}
