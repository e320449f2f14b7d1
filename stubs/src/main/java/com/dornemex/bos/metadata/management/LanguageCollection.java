// Stand-in for the host class com.dornemex.bos.metadata.management.LanguageCollection.
package com.dornemex.bos.metadata.management;

public class LanguageCollection extends java.util.ArrayList<LanguageInfo> {
}
