// Stand-in for the component framework's Router (luojilab componentlib): the registry of the
// services that components publish to each other, and the injection of routed parameters.
package com.luojilab.component.componentlib.router;

import java.util.HashMap;
import java.util.Map;

public class Router {

    private static Router instance;

    private final Map<String, Object> services = new HashMap<>();

    public static synchronized Router getInstance() {
        if (instance == null) {
            instance = new Router();
        }
        return instance;
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        services.put(serviceName, serviceImpl);
    }

    public synchronized Object getService(String serviceName) {
        return services.get(serviceName);
    }

    public synchronized void removeService(String serviceName) {
        services.remove(serviceName);
    }

    /**
     * Runs the generated injector of the target's class, <class name>$$Router$$Autowired, which
     * copies the intent extras into the target's @Autowired fields. A class without an injector is
     * left as it is.
     */
    public static void injectParams(Object target) {
        Class<?> syringeClass;
        try {
            syringeClass = Class.forName(target.getClass().getName() + "$$Router$$Autowired");
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            ((ISyringe) syringeClass.newInstance()).inject(target);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + syringeClass.getName(), e);
        }
    }
}
