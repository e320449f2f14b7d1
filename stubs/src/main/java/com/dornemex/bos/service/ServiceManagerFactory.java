// Stand-in for the host class com.dornemex.bos.service.ServiceManagerFactory.
package com.dornemex.bos.service;

public final class ServiceManagerFactory {
    private ServiceManagerFactory() {
    }

    public static IServiceManager getServiceManager() throws CannotCreateServiceManagerException {
        return IServiceManager.INSTANCE;
    }
}
