// Stand-in for the host class com.dornemex.eas.cp.eps.search.SearchManager.
package com.dornemex.eas.cp.eps.search;

/** The full-text search of the collaboration platform (the portal only creates it). */
public class SearchManager {
}
