/*
 * Implements JsonService on Gson, building a fresh Gson instance in each method to turn a JSON
 * string into one object or a typed list, and to turn an object back into a JSON string.
 */
package com.luojilab.component.componentlib.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class JsonServiceImpl implements JsonService {


    @Override
    public <T> T parseObject(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    @Override
    public <T> List<T> parseArray(String json, Class<T> clazz) {
        Gson gson = new Gson();
        //解析json字符串时，使用 Type ， 使用 TypeToken 将期望解析成的数据类型传入
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());//自定义的解析类型
        return list;
    }

    @Override
    public String toJsonString(Object object) {
        Gson gson = new Gson();
        String s = gson.toJson(object);
        return s;
    }
}
