// Stand-in for the host class com.dornemex.bos.metadata.query.util.ConstDataType.
package com.dornemex.bos.metadata.query.util;

public enum ConstDataType {
    STRING, NUMBER, INT
}
