// Stand-in for the host class com.dornemex.eas.base.reportmeta.ireport.SolutionCollection.
package com.dornemex.eas.base.reportmeta.ireport;

public class SolutionCollection extends com.dornemex.stub.HostCollection<SolutionInfo> {
}
