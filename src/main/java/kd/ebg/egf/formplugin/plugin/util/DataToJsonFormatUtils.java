/*
 * Turns a flat collection of tree nodes into nested maps and lists, and optionally into
 * pretty-printed JSON. Each node has a pid holding its parent's primary key, 0 at the top, and the
 * caller names the properties that hold a node's type, name and value. The two public methods pick
 * the top nodes and pass them to the first packageJsonFormat. From there, structure nodes become
 * maps through the second packageJsonFormat, and repeat nodes become lists through
 * getArrayFormatData, the two calling each other down the tree. Every child lookup scans the whole
 * collection, comparing the parent's key and the child's pid as strings.
 */
package kd.ebg.egf.formplugin.plugin.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.util.StringUtils;

/**
 * 功能描述: 生成表单json
 *
 */
public class DataToJsonFormatUtils {
    //复杂表单类型
    private static String ARRAY = "repeat_node";
    /**
     * Together with ARRAY these are the type values that select a map, a list or an attribute
     * entry; any other type is a plain leaf.
     */
    private static String OBJECT = "structure_node";
    private static String ATTR = "attribute_node";

    public static Map<String,Object> getFormatDataMap(DynamicObjectCollection collection,String typeKey,String nameKey,String valueKey){
        Iterator<DynamicObject> iterator = collection.iterator();
        List<DynamicObject> tops = new ArrayList<>(10);

        //装载顶层节点
        while (iterator.hasNext()){
            DynamicObject dynamicObject = iterator.next();
            Long pid = dynamicObject.getLong("pid");

            // Only nodes whose pid is 0 start the tree; all others are reached as children of
            // these.
            if(0L == pid){
                tops.add(dynamicObject);
            }
        }

        return packageJsonFormat(collection, tops,typeKey,nameKey,valueKey);
    }



    public static String getJsonFormatData(DynamicObjectCollection collection,String typeKey,String nameKey,String valueKey){

        Iterator<DynamicObject> iterator = collection.iterator();
        List<DynamicObject> tops = new ArrayList<>(10);

        //装载顶层节点
        while (iterator.hasNext()){
            DynamicObject dynamicObject = iterator.next();
            Long pid = dynamicObject.getLong("pid");

            if(0L == pid){
                tops.add(dynamicObject);
            }
        }

        Map<String,Object> resultMap = packageJsonFormat(collection, tops,typeKey,nameKey,valueKey);

        // Null values are written as explicit nulls and dates use the library's default date
        // pattern.
        return JSON.toJSONString(resultMap,SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteDateUseDateFormat);

    }

    /**
     * 封装顶层节点的json格式数据
     */
    private static Map<String, Object> packageJsonFormat(DynamicObjectCollection dynamicObjects, List<DynamicObject> tops,
                                                         String typeKey,String nameKey,String valueKey){
        Map<String, Object> responseMap = new LinkedHashMap<>(16);
        for (DynamicObject top : tops) {
            String key = top.getString(nameKey);
            String type = top.getString(typeKey);

            if(!ARRAY.equals(type) && !OBJECT.equals(type)){

                // A leaf's value is an empty string when no value property is named; unlike the
                // nested builder, a top-level leaf is never expanded into its children, and a
                // repeated name overwrites the earlier value but keeps its first position.
                String value = StringUtils.isEmpty(valueKey)?"":top.getString(valueKey);
                responseMap.put(key,value);

            }else{

                if(ARRAY.equals(type)){

                    responseMap.put(key,getArrayFormatData(dynamicObjects,typeKey,nameKey,valueKey, top));

                }else{
                    responseMap.put(key,packageJsonFormat(dynamicObjects, top,typeKey,nameKey,valueKey));
                }

            }
        }
        return responseMap;
    }

    /**
     * 封装数组的json格式数据
     */
    private static List<Object> getArrayFormatData(DynamicObjectCollection dynamicObjects,String typeKey,
                                                   String nameKey,String valueKey,DynamicObject parent){
        // Counts every child of parent and, among them, the unnamed ones, which become list
        // elements as they are found.
        List<Object> list = new ArrayList<>(1);

        int filedCount = 0;
        int subFiledCount = 0;

        for (DynamicObject response : dynamicObjects) {
            String type = response.getString(typeKey);
            String key = response.getString(nameKey);
            String value = StringUtils.isEmpty(valueKey)?"":response.getString(valueKey);
            if( parent.getPkValue().toString().equals(response.getString("pid"))){

                subFiledCount += 1;

                if(StringUtils.isBlank(key)){
                    //无名称的子节点作为数组元素
                    filedCount += 1;
                    if(!ARRAY.equals(type) && !OBJECT.equals(type)){
                        list.add(value);
                    }else{

                        if(OBJECT.equals(type)){
                            Map<String, Object> data = new LinkedHashMap<>(16);
                            data.putAll(packageJsonFormat(dynamicObjects,response,typeKey,nameKey,valueKey));

                            list.add(data);
                        }else{
                            //数组递归
                            list.add(getArrayFormatData(dynamicObjects, typeKey,nameKey,valueKey, response));
                        }
                    }
                }
            }
        }

        // If every child is unnamed the collected elements stand, and zero children give an empty
        // list; if any child has a name, the elements are discarded and the list holds one map of
        // the parent's children by name, e.g. children a=1 and b=2 give [{a:1,b:2}].
        if(filedCount == subFiledCount){
            //全部是数组

        }else{

            list.clear();

            list.add(packageJsonFormat(dynamicObjects,parent,typeKey,nameKey,valueKey));
        }
        return list;
    }


    private static Map<String, Object> packageJsonFormat(DynamicObjectCollection dynamicObjects, DynamicObject object,
                                                         String typeKey,String nameKey,String valueKey){
        // Walks the collection by index because a leaf-typed child is expanded only by looking at
        // the element right after it.
        Map<String, Object> result = new LinkedHashMap<>(16);
        for(int i = 0; i< dynamicObjects.size(); i++){
            DynamicObject response = dynamicObjects.get(i);

            if(object.getPkValue().toString().equals(response.getString("pid"))){

                String type = response.getString(typeKey);
                String key = response.getString(nameKey);
                String value = StringUtils.isEmpty(valueKey)?"":response.getString(valueKey);

                if(!ARRAY.equals(type) && !OBJECT.equals(type) ){

                    //遇到属性
                    if(ATTR.equals(type)){
                        // An attribute entry stores the node's pid, the key of the object holding
                        // it, as a number instead of its value.
                        result.put(key,response.getLong("pid"));

                    }else{

                        // A leaf whose directly following element is its own child becomes a map
                        // of its children, so this relies on the collection listing a child
                        // straight after its parent: for rows b then c, with c's pid equal to b's
                        // key, b maps to {c: value}. Otherwise, and for the last element, the
                        // plain value is stored.
                        if(i < (dynamicObjects.size() - 1)){

                            DynamicObject next = dynamicObjects.get(i+1);

                            if(response.getPkValue().toString().equals(next.getString("pid"))){
                                Map<String, Object> data = new LinkedHashMap<>(1);
                                data.putAll(packageJsonFormat(dynamicObjects,response,typeKey,nameKey,valueKey));

                                result.put(key,data);
                            }else{
                                result.put(key,value);
                            }

                        }else{
                            //最后一个
                            result.put(key,value);
                        }
                    }

                }else{
                    // Structure children become maps and repeat children become lists, each built
                    // from its own children.
                    if(OBJECT.equals(type)){

                        Map<String, Object> data = new LinkedHashMap<>(16);
                        data.putAll(packageJsonFormat(dynamicObjects,response,typeKey,nameKey,valueKey));

                        result.put(key,data);

                    }else{
                        result.put(key,getArrayFormatData(dynamicObjects, typeKey,nameKey,valueKey, response));
                    }
                }
            }
        }
        return result;
    }
}
