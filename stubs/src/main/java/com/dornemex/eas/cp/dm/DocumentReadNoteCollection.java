// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentReadNoteCollection.
package com.dornemex.eas.cp.dm;

public class DocumentReadNoteCollection extends com.dornemex.stub.HostCollection<DocumentReadNoteInfo> {
}
