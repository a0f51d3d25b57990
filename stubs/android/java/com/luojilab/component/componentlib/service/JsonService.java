// Stand-in for the component framework's JsonService (luojilab componentlib): JSON conversion
// shared by the components. JsonServiceImpl beside the project's sources implements it.
package com.luojilab.component.componentlib.service;

import java.util.List;

public interface JsonService {

    <T> T parseObject(String json, Class<T> clazz);

    <T> List<T> parseArray(String json, Class<T> clazz);

    String toJsonString(Object object);

    class Factory {

        private static Factory instance;

        public static synchronized Factory getInstance() {
            if (instance == null) {
                instance = new Factory();
            }
            return instance;
        }

        public JsonService create() {
            return new JsonServiceImpl();
        }
    }
}
