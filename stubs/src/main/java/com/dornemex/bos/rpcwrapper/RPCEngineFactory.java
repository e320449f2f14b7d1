// Stand-in for the host class com.dornemex.bos.rpcwrapper.RPCEngineFactory.
package com.dornemex.bos.rpcwrapper;

/** Remote objects: the stand-in host runs in this process, so an object is made from its class. */
public class RPCEngineFactory {
    public static RPCEngineFactory getEngine(String url) {
        return new RPCEngineFactory();
    }

    public Object createObject(String className, Class<?> type) throws ReflectiveOperationException {
        return type.cast(Class.forName(className).newInstance());
    }
}
