// Stand-in for the host class com.dornemex.eas.cp.odm.FileWordsCollection.
package com.dornemex.eas.cp.odm;

public class FileWordsCollection extends com.dornemex.stub.HostCollection<FileWordsInfo> {
}
